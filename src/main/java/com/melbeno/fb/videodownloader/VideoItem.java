/*
 * Data-bound model for one saved file: name, path, display date, display time, display size and a
 * saved flag. Each setter stores its value and notifies bindings of that one property, so a row
 * updates in place after a rename. The fields are also public.
 */
package com.melbeno.fb.videodownloader;

import android.databinding.BaseObservable;

public class VideoItem extends BaseObservable {
    /**
     * Every string here is display text except path, the absolute file path used to play, share,
     * rename and delete the file.
     */
    public String name, path, date, size, time;
    public boolean saved;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
        notifyPropertyChanged(BR.saved);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        notifyPropertyChanged(BR.path);
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(BR.date);
    }

    public boolean isSaved() {
        return saved;
    }

    public String getDate() {
        return date;
    }

    public void setSize(String size) {
        this.size = size;
        notifyPropertyChanged(BR.size);
    }

    public String getSize() {
        return size;
    }

    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(BR.time);
    }

    public String getTime() {
        return time;
    }
}
