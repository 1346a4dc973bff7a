/*
 * Inflates activity_main, requests the storage write permission if it is missing, and wires the
 * two buttons to start the browser and the saved-videos screen. The request does not block: both
 * buttons work whether or not it is granted, and this class handles no permission result.
 */
package com.melbeno.fb.videodownloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen opened by Splash: one button opens the browser, the other the saved videos.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The download folder is on external storage, which needs this permission at runtime.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is what the result callback would carry; nothing in this class reads
            // it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // The home screen does not finish, so back from either screen returns here.
        findViewById(R.id.browseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FacebookBrowseActivity.class));
            }
        });
        findViewById(R.id.savedButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SavedVideosActivity.class));
            }
        });
    }
}
