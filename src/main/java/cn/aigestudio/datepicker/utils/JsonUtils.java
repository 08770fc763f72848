/*
 * Loads an Android raw resource as a single string, which HuangLiUtils passes to Gson.
 */
package cn.aigestudio.datepicker.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonUtils {

    public static String getRawJson(Context context, int rawId) {
        String result = "";
        try {
            InputStream in = context.getResources().openRawResource(rawId);

            InputStreamReader bis = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(bis);
            String line = null;
            // Lines are concatenated with their line breaks dropped. On IOException the stack
            // trace is printed and "" is returned.
            while ((line = br.readLine()) != null) {
                result += line;
            }
            in.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
