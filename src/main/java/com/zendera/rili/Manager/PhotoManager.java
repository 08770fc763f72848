package com.zendera.rili.Manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an avatar from the album (result code 2) and crops it square with the system crop
 * (result code 3). From API 30 the crop goes to a new MediaStore image that comes back as the
 * result's data; below, to the file of getPhotoFile(Context).
 */
public class PhotoManager {
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP = 3;
    private static PhotoManager manager = new PhotoManager();
    /**
     * The camera picture that a capture (result code 1) wrote, cropped by cropPictureOld.
     */
    public Uri imageUri;

    private PhotoManager() {
    }

    public static PhotoManager getInstance() {
        return manager;
    }

    public void takePictureFromAlum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void cropPicture(Uri uri, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "avatar_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            crop(uri, activity, activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        } else {
            cropPictureOld(uri, activity);
        }
    }

    /**
     * Crops into the file of getPhotoFile(Context), shared through the app's file provider from
     * API 24.
     */
    public void cropPictureOld(Uri uri, Activity activity) {
        File file = getPhotoFile(activity);
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        crop(uri, activity, output);
    }

    private void crop(Uri uri, Activity activity, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The cropped avatar file that is uploaded.
     */
    public File getPhotoFile(Context context) {
        return new File(context.getCacheDir(), "avatar_crop.jpg");
    }

    /**
     * Copies the cropped image at uri into the file of getPhotoFile(Context) and returns it.
     */
    public File getPhotoFile(Context context, Uri uri) throws IOException {
        File file = getPhotoFile(context);
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
