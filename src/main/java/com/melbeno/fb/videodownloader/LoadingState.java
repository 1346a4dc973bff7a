/*
 * Observable loading flag for data binding. setLoading notifies listeners of the loading property,
 * and the flag starts true before any page loads.
 */
package com.melbeno.fb.videodownloader;

import android.databinding.BaseObservable;

public class LoadingState extends BaseObservable {
    public boolean loading = true;

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(BR.loading);
    }

    public boolean isLoading() {
        return loading;
    }
}
