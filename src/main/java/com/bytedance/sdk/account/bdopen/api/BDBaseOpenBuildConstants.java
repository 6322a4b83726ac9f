/*
 * Holds one public static VERSION string, initialised to "1" and reassignable at runtime.
 */
package com.bytedance.sdk.account.bdopen.api;

public class BDBaseOpenBuildConstants {
    
    public static String VERSION = "1";
    
}
