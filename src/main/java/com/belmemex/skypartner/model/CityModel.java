/*
 * City list response; each city links to its state through fkStateID.
 */
package com.belmemex.skypartner.model;

import java.util.List;

public class CityModel {
    public List<CityList> result;
    public class CityList {
        public String CityName;
        public String pkCityID;
        public String fkStateID;
    }
}
