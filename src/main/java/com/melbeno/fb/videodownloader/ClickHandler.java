/*
 * Marker interface with no methods; FacebookBrowseActivity implements it and passes itself to its
 * layout as the click handler.
 */
package com.melbeno.fb.videodownloader;

public interface ClickHandler {
}
