/*
 * Holds the single title view of more_apps_water_reminder and creates the binding through inflate.
 * No variables are declared, so callers set the text and the click on title directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for the last row of the usage list, which suggests a water reminder app; the
 * adapter makes title open its store page.
 */
public abstract class MoreAppsWaterReminderBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    protected MoreAppsWaterReminderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    @NonNull
    public static MoreAppsWaterReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent, which stays null unless the app registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MoreAppsWaterReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is typed to this class through inflateInternal's type parameter, so the
        // layout must map to a subclass of it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.more_apps_water_reminder, root, attachToRoot, component);
    }
}
