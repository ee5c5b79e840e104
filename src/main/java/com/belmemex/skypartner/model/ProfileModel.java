/*
 * Holds a profile-list response: a status code, plus a result split into new, declined and
 * accepted lists that all use the same CompleteData entry type. Every value is a String, including
 * ages, heights and ids.
 */
package com.belmemex.skypartner.model;

import java.util.List;

public class ProfileModel {

    public String status_code;
    public ProfileResult result;

    public class ProfileResult {
        public List<CompleteData> NewProfilelist;
        public List<CompleteData> DeclineProfilelist;
        public List<CompleteData> AcceptProfilelist;

        /**
         * CompleteData is a non-static inner class, so creating one directly in code needs an
         * enclosing ProfileResult instance.
         */
        public class CompleteData {
            public String pkProfileId;
            public String pkMatchProfiles;
            public String ProfileId;
            public String MatchUniqueKey;
            public String ProfileConnectionStatus;
            public String ProfileEncryptDecryptID;
            public String UniqueKey;
            public String FullName;
            /**
             * Height is split into feet and inch strings, matching the two height fields that
             * ApiService sends.
             */
            public String ProfileHeightFeet;
            public String ProfileHeightInch;
            public String Age;
            public String Caste;
            public String CityName;
            public String StateName;
            public String CountryName;
            public String MaritalStatus;
            public String Religion;
            public String Education;
            public String AnnualIncome;
            public String PrimaryProfilePic;
            public String PicIsShow;
            public String OccupationDetail;

        }
    }
}
