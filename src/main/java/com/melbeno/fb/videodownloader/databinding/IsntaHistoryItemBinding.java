/*
 * Fills a saved-video row from a VideoItem and routes taps back to a VideoActionListener. setItem
 * registers the item as observable field 0, so a change to the item itself, such as setName, marks
 * the row dirty and triggers a rebind, after which executeBindings rewrites the four texts and
 * reloads the thumbnail from the item's path. The click listeners are attached once in the
 * constructor and only call onItemClick, which reads item and listener at tap time, so both must
 * be set before the row is tapped.
 */
package com.melbeno.fb.videodownloader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbeno.fb.videodownloader.BR;
import com.melbeno.fb.videodownloader.ImageLoader;
import com.melbeno.fb.videodownloader.R;
import com.melbeno.fb.videodownloader.VideoActionListener;
import com.melbeno.fb.videodownloader.VideoItem;
import com.melbeno.fb.videodownloader.listener.PositionClickListener;

/**
 * Binding of a saved-video row. The thumbnail (position 1) plays the item and the menu button
 * (position 2) opens its actions, both through the listener variable.
 */
public class IsntaHistoryItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    public final ImageView thumbnail;
    public final TextView name, size, date, time;
    public final Button menuButton;
    private VideoItem item;
    private VideoActionListener listener;
    private boolean dirty;

    public IsntaHistoryItemBinding(DataBindingComponent component, View root) {
        // One local field slot, used for item.
        super(component, root, 1);
        thumbnail = root.findViewById(R.id.thumbnail);
        name = root.findViewById(R.id.name);
        size = root.findViewById(R.id.size);
        date = root.findViewById(R.id.date);
        time = root.findViewById(R.id.time);
        menuButton = root.findViewById(R.id.menuButton);
        // Both listeners call back into this binding; the number passed tells onItemClick which
        // view fired.
        thumbnail.setOnClickListener(new PositionClickListener(this, 1));
        menuButton.setOnClickListener(new PositionClickListener(this, 2));
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(VideoItem item) {
        // Moves the change listener from the previous item to this one; null only unregisters.
        updateRegistration(0, item);
        this.item = item;
        invalidateAll();
    }

    public void setListener(VideoActionListener listener) {
        // Not observed and not part of the bind, so it takes effect on the next tap without a
        // rebind.
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (position == 1) {
            // Throws NullPointerException if no listener was set; a null item is passed on as is.
            listener.onPlayClick(view, item);
        } else {
            listener.onMenuClick(view, item);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.item) {
            setItem((VideoItem) value);
        } else if (variableId == BR.listener) {
            setListener((VideoActionListener) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field change of the item marks the row dirty; returning true lets the base class
        // request the rebind.
        dirty = true;
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Without an item the views keep whatever they showed before.
        if (item != null) {
            name.setText(item.getName());
            size.setText(item.getSize());
            date.setText(item.getDate());
            time.setText(item.getTime());
            // Runs on every rebind, so a rename also reloads the thumbnail.
            ImageLoader.load(thumbnail, item.getPath());
        }
    }
}
