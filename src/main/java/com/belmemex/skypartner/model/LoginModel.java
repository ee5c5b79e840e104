/*
 * Login response: a token, a display name, a picture and the user's unique key.
 */
package com.belmemex.skypartner.model;

public class LoginModel {

    public Result result;
    public class Result {
        public String Token;
        public String FullName;
        public String ProfilePic;
        public String UniqueKey;
    }
}
