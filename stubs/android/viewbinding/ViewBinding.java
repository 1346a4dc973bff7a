package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the unserved viewbinding library: the one interface that ViewDataBinding implements.
 */
public interface ViewBinding {
    View getRoot();
}
