/*
 * Holds the browser screen's toolbar, web view and progress bar and shows the bar only while the
 * bound LoadingState reports loading. setLoadingState registers the state object as observable
 * field 0, so a later change inside it reaches onFieldChange, which marks the binding dirty and
 * returns true so the base class requests a rebind. Setting a new state object calls invalidateAll
 * instead. executeBindings then sets the bar visible or gone from the current state.
 */
package com.melbeno.fb.videodownloader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melbeno.fb.videodownloader.BR;
import com.melbeno.fb.videodownloader.ClickHandler;
import com.melbeno.fb.videodownloader.LoadingState;
import com.melbeno.fb.videodownloader.R;

/**
 * Binding of activity_facebook_browse: the progress bar shows while loadingState is loading.
 */
public class ActivityFacebookBrowseBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final WebView webView;
    public final ProgressBar progressBar;
    private ClickHandler clickHandler;
    private LoadingState loadingState;
    private boolean dirty;

    public ActivityFacebookBrowseBinding(DataBindingComponent component, View root) {
        // One local field slot, used for loadingState.
        super(component, root, 1);
        toolbar = root.findViewById(R.id.toolbar);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
        setRootTag(root);
        invalidateAll();
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void setLoadingState(LoadingState loadingState) {
        // Moves the change listener from the old state to the new one; a null state only
        // unregisters.
        updateRegistration(0, loadingState);
        this.loadingState = loadingState;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.clickHandler) {
            setClickHandler((ClickHandler) value);
        } else if (variableId == BR.loadingState) {
            // A value of the wrong type throws ClassCastException.
            setLoadingState((LoadingState) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field of the state counts, whichever one changed.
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
        // A null state counts as not loading, so the bar stays gone until a state is set.
        progressBar.setVisibility(loadingState != null && loadingState.isLoading() ? View.VISIBLE : View.GONE);
    }
}
