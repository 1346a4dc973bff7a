/*
 * Callbacks from a list row for its play button and its menu anchor.
 */
package com.melbeno.fb.videodownloader;

import android.view.View;

public interface VideoActionListener {
    void onPlayClick(View view, VideoItem item);

    void onMenuClick(View anchor, VideoItem item);
}
