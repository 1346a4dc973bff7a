/*
 * Shows a splash screen for five seconds while an interstitial ad loads, then opens MainActivity.
 * If the ad is ready when the delay ends, it is shown first and MainActivity starts when the ad is
 * closed; otherwise MainActivity starts at once. Pending callbacks on the handler are cleared on
 * back press and in onDestroy, so a splash that has been left does not launch MainActivity later.
 */
package com.melbeno.fb.videodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends AppCompatActivity {
    InterstitialAd interstitialAd;
    Handler handler;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        });
        handler = new Handler();
        // 5000 ms delay. The splash finishes in both branches, so pressing back in MainActivity
        // does not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
