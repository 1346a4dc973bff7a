/*
 * Loads an image from a path or URL into an ImageView using Glide, scoped to the view's context.
 */
package com.melbeno.fb.videodownloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    public static void load(ImageView view, String path) {
        Glide.with(view.getContext()).load(path).into(view);
    }
}
