/*
 * Splash response: business and contact details, a logo and a profile type, all as strings.
 */
package com.belmemex.skypartner.model;

public class SplashModel {

    public SplashResult result;

    public class SplashResult {
        public String FullName;
        public String OfficeNumber;
        public String EmailId;
        public String OfficeLogo;
        public String BusinessName;
        public String ProfileType;
    }
}
