/*
 * Builds the VideoDownloader path under external storage on every call; it never creates the
 * folder, so writers must.
 */
package com.melbeno.fb.videodownloader;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage: downloads are written here and the saved list reads it.
 */
public final class DownloadFolder {
    public static String getPath() {
        return new File(Environment.getExternalStorageDirectory(), "VideoDownloader").getPath();
    }
}
