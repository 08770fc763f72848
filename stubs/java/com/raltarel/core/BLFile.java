// Stand-in for the feed SDK (not served): file name helper.
package com.raltarel.core;

import android.net.Uri;

public class BLFile {

    /** The last path segment of the URL, e.g. "app.apk" for "http://h/d/app.apk?x=1". */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? String.valueOf(url.hashCode()) : name;
    }
}
