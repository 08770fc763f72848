// Stand-in for the feed SDK (not served): hands a downloaded package to the system installer.
package com.raltarel.core.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BLPackageManager {

    /** path is a file path or a file:// URI, as the download manager reports it. */
    public static void install(Context context, String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        Uri uri = path.startsWith("file:") || path.startsWith("content:") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        BLUtils.safeStartActivity(context, intent);
    }
}
