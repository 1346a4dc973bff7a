/*
 * Lists the files in the download folder, newest first, in a data-bound RecyclerView, with a
 * banner ad and an interstitial ad on exit. onCreate starts loading both ads, then runs
 * LoadVideosTask on the thread pool. The task's background step scans the folder into VideoItem
 * objects, and its completion step hands them to showVideos, which builds a VideoAdapter on the UI
 * thread. The back key and the toolbar arrow both go through onBackPressed, which shows the
 * interstitial if it is ready and finishes the activity once it closes.
 */
package com.melbeno.fb.videodownloader;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melbeno.fb.videodownloader.databinding.ActivityAllHistoryBinding;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class SavedVideosActivity extends AppCompatActivity {
    InterstitialAd interstitialAd;
    ActivityAllHistoryBinding binding;

    @Override
    public void onBackPressed() {
        // If the interstitial isn't loaded yet the activity finishes at once; otherwise finishing
        // waits for onAdClosed.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
        interstitialAd.loadAd(new AdRequest.Builder()
                .build());
        // Closing the interstitial finishes the activity, completing the back action that
        // onBackPressed deferred.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        binding.adView.loadAd(adRequest);
        // THREAD_POOL_EXECUTOR runs the scan in parallel with other AsyncTasks instead of on the
        // default serial executor.
        new LoadVideosTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts to the UI thread so it can be called from any thread; the new adapter replaces any
     * earlier one on the binding.
     */
    private void showVideos(final ArrayList<VideoItem> videos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoAdapter videoAdapter = new VideoAdapter(videos, SavedVideosActivity.this);
                binding.setAdapter(videoAdapter);
            }
        });
    }

    /**
     * Static and holding only a weak reference, so the task does not keep the activity alive. If
     * the activity has been collected, both steps skip their work.
     */
    private static class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        WeakReference<SavedVideosActivity> activityRef;
        ArrayList<VideoItem> videos;

        public LoadVideosTask(SavedVideosActivity context) {
            activityRef = new WeakReference<>(context);
        }

        /**
         * Runs on a background thread through doInBackground. It adds to the list created in
         * onPreExecute, which runs earlier on the UI thread.
         */
        protected Void loadInBackground(Void... voids) {
            if (activityRef.get() != null) {
                videos.addAll(scanVideos(DownloadFolder.getPath(), activityRef.get()));
            }
            return null;
        }

        /**
         * Called from onPostExecute on the UI thread, after the background scan has finished.
         */
        protected void deliverResult(Void aVoid) {
            if (activityRef.get() != null) {
                activityRef.get().showVideos(videos);
            }
            super.onPostExecute(aVoid);
        }


        @Override
        protected Void doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            deliverResult(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // The list must exist before doInBackground adds to it; onPreExecute runs first, on
            // the UI thread.
            videos = new ArrayList<>();
            super.onPreExecute();
        }
    }

    /**
     * Builds one VideoItem per regular file, holding its name, formatted size, absolute path, date
     * and time strings, with saved set to true. listFiles returns null when the path is not a
     * readable directory, and that gives an empty list.
     */
    private static ArrayList<VideoItem> scanVideos(String path, Context activity) {
        File folder = new File(path);
        ArrayList<VideoItem> videos = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            // Sorting is skipped for zero or one file.
            if (files.length > 1) {
                // newest first
                Arrays.sort(files, new Comparator<File>() {
                    // The arguments are swapped so later times sort first: comparing a file at 100
                    // with one at 200 gives 1, which places the file at 200 ahead.
                    public int compareByLastModified(File f1, File f2) {
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    }

                    @Override
                    public int compare(File f1, File f2) {
                        return compareByLastModified(f1, f2);
                    }
                });
            }
            for (File f : files) {
                if (f.isFile()) {
                    VideoItem item = new VideoItem();
                    item.setName(f.getName());
                    // Size is stored as display text formatted for the activity's locale, not as a
                    // byte count.
                    item.setSize(Formatter.formatShortFileSize(activity, f.length()));
                    item.setPath(f.getAbsolutePath());
                    // A formatting failure is logged and leaves that field null; the file is still
                    // listed.
                    try {
                        item.setDate(formatDate(false, f.lastModified()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.setTime(formatDate(true, f.lastModified()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    item.setSaved(true);
                    videos.add(item);
                } else if (f.isDirectory())
                    scanVideos(f.getAbsolutePath(), activity);
            }
        }
        return videos;
    }

    /**
     * When time is true the pattern is the hour, minutes and AM/PM marker. Otherwise it is a
     * two-digit day, short month name and four-digit year.
     */
    private static String formatDate(boolean time, long date) {
        return DateFormat.format(time ? "h:mm aa" : "dd-MMM-yyyy", date).toString();
    }
}
