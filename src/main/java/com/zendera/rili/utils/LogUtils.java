/*
 * Formats today's date and the current second with Android's DateFormat and uses them to name a
 * daily log file and stamp each line in it. The debug method has an empty body and has no effect.
 */
package com.zendera.rili.utils;

import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class LogUtils {

    public static void debug(String tag, String msg) {
    }

    /**
     * 获取当天日期 格式为 yyyyMMdd
     * @return yyyyMMdd
     */
    public static String getDateToday() {
        // Gives eight digits, year then month then day, which become the log file name.
        CharSequence s = DateFormat.format("yyyyMMdd", System.currentTimeMillis());
        return s.toString();
    }

    /**
     * 获取当前时间 精确到秒
     * @return 精确到秒
     */
    public static String getDateTOSECOND() {
        CharSequence s = DateFormat.format("yyyyMMdd HH:mm:ss", System.currentTimeMillis());
        return s.toString();
    }

    /**
     * Appends one timestamped line to a per-day file under external storage /zendera/logs. Any
     * failure is swallowed, so the message is lost silently.
     */
    public static void logsuync(final String msg){

        try {
            String dateToday = getDateToday();
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zendera" + "/logs";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File logFile = new File(file, dateToday + ".txt");
            // A day's file larger than 10 MB (10 * 1024 * 1024 bytes) is deleted, so the next
            // write starts it over.
            if (logFile.exists() && logFile.length() > 10 * 1024 * 1024) {
                logFile.delete();
            }
            FileOutputStream fos;
            // The file is opened in append mode, so earlier lines from the same day are kept.
            fos = new FileOutputStream(logFile, true);
            PrintWriter writer = new PrintWriter(fos);
            // 日期
            writer.println(getDateTOSECOND() + " " + msg);
            // Writing "\n" through println leaves a blank line after each entry, plus the line
            // separator.
            writer.println("\n");
            writer.flush();
            writer.close();
            fos.close();
        } catch (Exception e) {
        }
    }
}
