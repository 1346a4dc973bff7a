/*
 * Holds the toolbar, list and ad banner of activity_all_history. Setting the adapter, directly or
 * through setVariable, marks the binding dirty and asks for a rebind; executeBindings then clears
 * the flag and hands the adapter to the RecyclerView. The adapter is not observed, so
 * onFieldChange never schedules work.
 */
package com.melbeno.fb.videodownloader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.melbeno.fb.videodownloader.BR;
import com.melbeno.fb.videodownloader.R;
import com.melbeno.fb.videodownloader.VideoAdapter;

/**
 * Binding of activity_all_history: the list shows the adapter variable.
 */
public class ActivityAllHistoryBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final AdView adView;
    private VideoAdapter adapter;
    private boolean dirty;

    public ActivityAllHistoryBinding(DataBindingComponent component, View root) {
        // Zero local fields: no object is registered for change events.
        super(component, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recyclerView);
        adView = root.findViewById(R.id.adView);
        setRootTag(root);
        // A bind is scheduled even before an adapter is set.
        invalidateAll();
    }

    public void setAdapter(VideoAdapter adapter) {
        this.adapter = adapter;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.adapter) {
            return false;
        }
        // A value that is not a VideoAdapter throws ClassCastException here.
        setAdapter((VideoAdapter) value);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
        // Cleared before applying so that a rebind requested meanwhile shows up as pending again.
        dirty = false;
        // A null adapter leaves the list empty.
        recyclerView.setAdapter(adapter);
    }
}
