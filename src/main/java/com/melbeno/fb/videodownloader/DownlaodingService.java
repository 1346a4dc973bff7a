/*
 * Each start intent is handled to completion before the next: the body is copied in 8 KB chunks
 * from the connection into the target file, the connection is closed in a finally block, and any
 * IOException, including a missing folder or an HTTP error status, is printed and dropped.
 */
package com.melbeno.fb.videodownloader;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the address in the "url" extra on the service's worker thread and saves it in the
 * download folder under the address's last path segment.
 */
public class DownlaodingService extends IntentService {

    public DownlaodingService() {
        super("DownlaodingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            File file = new File(DownloadFolder.getPath(), Uri.parse(url).getLastPathSegment());
            // Both streams close on leaving this block, before the finally below runs.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Runs whether the copy finished or failed.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Nothing reports the failure back to the activity that started the service.
            e.printStackTrace();
        }
    }
}
