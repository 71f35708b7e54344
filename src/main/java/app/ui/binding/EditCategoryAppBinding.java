/*
 * Holds the icon, title and category spinner of one list row as public fields, and offers two
 * static inflate methods that build the row from adapter_edit_category_app. The short inflate
 * passes the default component to the long one, which inflates the layout and returns its binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for one row of the edit-category list: the app's icon and name and a spinner that
 * picks its category.
 */
public abstract class EditCategoryAppBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView title;

    protected EditCategoryAppBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon
            , Spinner spinner
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.spinner = spinner;
        this.title = title;
    }

    @NonNull
    public static EditCategoryAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as its default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EditCategoryAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters and, when attachToRoot is true, also receives the
        // inflated row.
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_edit_category_app, root, attachToRoot, component);
    }
}
