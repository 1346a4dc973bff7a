/*
 * Chooses the binding class for an inflated layout: the single-view getDataBinder switches on the
 * layout id and constructs the matching binding, whose constructor looks up its views and, for the
 * three layouts with variables, schedules a first bind. The multi-root overload and
 * convertBrIdToString give null, and getLayoutId gives 0 for every tag, so only single-root
 * layouts found by id can be bound through this mapper.
 */
package android.databinding;

import android.view.View;

import com.melbeno.fb.videodownloader.R;
import com.melbeno.fb.videodownloader.databinding.ActivityAllHistoryBinding;
import com.melbeno.fb.videodownloader.databinding.ActivityFacebookBrowseBinding;
import com.melbeno.fb.videodownloader.databinding.IsntaHistoryItemBinding;
import com.melbeno.fb.videodownloader.databinding.RenameDialogLayoutBinding;

/**
 * Maps the app's bound layouts to their binding classes for DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_facebook_browse:
                return new ActivityFacebookBrowseBinding(component, view);
            case R.layout.activity_all_history:
                return new ActivityAllHistoryBinding(component, view);
            case R.layout.isnta_history_item:
                return new IsntaHistoryItemBinding(component, view);
            case R.layout.rename_dialog_layout:
                return new RenameDialogLayoutBinding(component, view);
            default:
                // Any other layout id, such as activity_main, gets no binding.
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
