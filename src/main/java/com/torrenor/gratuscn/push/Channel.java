/*
 * Assigns each listed phone maker a fixed digit-string code, and gives every other maker a
 * separate shared code.
 */
package com.torrenor.gratuscn.push;

public class Channel {

    public static final String HUAWEI = "1";
    public static final String XIAOMI = "2";
    public static final String SAMSUNG = "3";
    public static final String VIVO = "4";
    public static final String OPPO = "5";
    public static final String MEIZU = "6";
    public static final String OTHER = "";
}
