/*
 * Holds two server result codes as string constants to compare responses against.
 */
package com.zendera.rili.net;

public class Ku6Code {
    public static String CODE_ERROR_USERNAME_REGISTED="400126";
    public static String CODE_ERROR_VIDEO_PLAYERROR="406005";
}
