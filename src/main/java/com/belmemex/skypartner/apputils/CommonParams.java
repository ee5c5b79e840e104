/*
 * Shared string constants: yes/no labels and an exit prompt, plus short identifier strings, all
 * inlined into callers as compile-time constants.
 */
package com.belmemex.skypartner.apputils;

public class CommonParams {
    public static final String NO = "No";
    public static final String YES = "Yes";
    public static final String ARE_YOU_SURE = "Are you sure you want to exit ?";
    public static final String APP_NAME = "app_naam";
    public static final String STATUS_CODE = "status_code";
    public static final String RESULT = "result";
    public static final String STATUS = "status";

    /**
     * This value is CamelCase, unlike the snake_case values beside it.
     */
    public static final String PROFILE_UNIQUE_KEY = "UniqueKey";

    public static final String POSITION = "position";
    public static final String IMAGE = "image";
}
