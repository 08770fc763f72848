/*
 * Static helpers for MD5 hashing and for copying files. getMd5FileName builds a file name from a
 * URL: the URL's MD5 in base 36, followed by its last path segment. getFileMD5 streams a file
 * through MD5 and renders the digest as lowercase hex with bytesToHexString. copyFile copies a
 * readable regular file byte for byte. The file hashing and copying helpers report failure through
 * their return value ("", null or false) after printing the stack trace, instead of throwing.
 */
package com.zendera.rili.downloadlibrary.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtilities {

    private static final String HASH_ALGORITHM = "MD5";
    /**
     * BigInteger.toString with this radix uses the digits and then lowercase a-z, so the name part
     * is alphanumeric.
     */
    private static final int RADIX = 10 + 26; // 10 digits + 26 letters

    public static String getMd5FileName(String url) {
        byte[] md5Bytes = getMD5(url.getBytes());
        BigInteger bi = new BigInteger(md5Bytes);
        // The 16 bytes are read as a signed number, so a hash whose first byte has its top bit set
        // is negative; abs keeps a '-' out of the name.
        bi = bi.abs();
        return bi.toString(RADIX) + url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Returns null when the MD5 algorithm is unavailable.
     */
    private static byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * 计算文件的 MD5 值
     * 如果文件不存在，或者计算的结果为 null，则返回 ""
     *
     * @param filePath 文件路径
     * @return MD5 值，如果出错，则返回 ""
     */
    public static String getFileMD5(String filePath) {
        // A null from the File overload, which signals a read failure, becomes "" here, so this
        // overload never returns null.
        File file = new File(filePath);
        if (file.exists()) {
            String md5 = getFileMD5(file);
            if (md5 != null) {
                return md5.toLowerCase();
            }
        }
        return "";
    }

    /**
     * 求一个文件的 md5 值
     *
     * @return md5 value
     */
    public static String getFileMD5(File file) {
        // A directory or other non-regular path yields "", while an I/O or algorithm failure
        // yields null, so callers of this overload must handle both.
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Only the len bytes actually read are hashed, so a short final chunk doesn't mix in
            // stale bytes from the previous pass.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The 16 digest bytes become 32 hex characters.
        return bytesToHexString(digest.digest());
    }

    /**
     * 字节数组转换成16进制字符串
     *
     * @return hex string
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Empty or null input gives null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking maps a negative byte to 0..255; (byte) -1 becomes 255 and prints "ff" rather
            // than "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // toHexString drops leading zeros, so 10 prints as "a" and is padded to "0a" to keep
            // two characters per byte.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 复制文件
     *
     * @return 成功 true 失败 false
     */
    public static boolean copyFile(String src, String dest) {
        //文件存在时
        try {
            // Each failed check returns false before any stream is opened.
            File srcFile = new File(src);
            if (!srcFile.exists()) {
                return false;
            }
            if (!srcFile.isFile()) {
                return false;
            }
            if (!srcFile.canRead()) {
                return false;
            }
            FileInputStream in = new FileInputStream(src);//读入原文件
            FileOutputStream out = null;
            try {
                // Creates dest or truncates an existing file; a missing parent directory throws
                // and ends in the outer catch as false.
                out = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                out.flush();
            } finally {
                // The nested finally still closes out if in.close() throws; that exception then
                // reaches the outer catch, and the method returns false.
                try {
                    in.close();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
