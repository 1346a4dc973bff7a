/*
 * Turns a file into a URI another app can open and, from API 24, grants read access on the intent
 * passed in, so that intent must be the one that carries the URI.
 */
package com.melbeno.fb.videodownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * From API 24 a file is handed to other apps as a content URI of the manifest's FileProvider, and
 * the intent grants them read access. Below that the file URI is used.
 */
public final class UriHelper {
    public static Uri getUri(Context context, File file, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
