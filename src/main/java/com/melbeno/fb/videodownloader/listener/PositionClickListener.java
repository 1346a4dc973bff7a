/*
 * Turns a view click into a callback that also carries an item position fixed at construction, so
 * one handler can serve many items.
 */
package com.melbeno.fb.videodownloader.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ItemClickCallback callback;
    /**
     * Final, so a listener whose item moves must be replaced to report the new position.
     */
    final int position;

    public PositionClickListener(ItemClickCallback itemClickCallback, int position) {
        this.callback = itemClickCallback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.callback.onItemClick(this.position, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
