/*
 * Country list response; each country has a code, a name, an id and a phone code.
 */
package com.belmemex.skypartner.model;

import java.util.List;

public class CountryModel {
    public List<CountryList> result;

    public class CountryList {
        public String CountryCode;
        public String CountryName;
        public String pkCountryID;
        public String CountryPhoneCode;
    }
}
