// Plain stand-in for Umeng share's StatusCode (service that cannot run here): the share result codes.
package com.umeng.socialize.bean;

public class StatusCode {

    /** The share went out. */
    public static final int ST_CODE_SUCCESSED = 200;
}
