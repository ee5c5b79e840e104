/*
 * State list response; each state links to its country through fkCountryID.
 */
package com.belmemex.skypartner.model;

import java.util.List;

public class StateModel {
    public List<StateList> result;

    public class StateList {
        public String StateName;
        public String pkStateID;
        public String fkCountryID;
    }
}
