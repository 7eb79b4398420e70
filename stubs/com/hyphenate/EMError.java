/*
 * Stand-in for the Hyphenate chat SDK's EMError: the error codes the in-process stand-in reports.
 */
package com.hyphenate;

public class EMError {
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int GROUP_INVALID_ID = 600;
    public static final int GROUP_ALREADY_JOINED = 601;
}
