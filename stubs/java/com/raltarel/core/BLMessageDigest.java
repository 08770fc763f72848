// Stand-in for the feed SDK (not served): MD5 as lowercase hex.
package com.raltarel.core;

import java.security.MessageDigest;

public class BLMessageDigest {

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            BLLog.e(e);
            return "";
        }
    }
}
