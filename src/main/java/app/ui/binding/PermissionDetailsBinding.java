package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for activity_permission: a title, an explanation, the button that opens the
 * usage-access settings and the button that closes the screen.
 */
public abstract class PermissionDetailsBinding extends ViewDataBinding {
    @NonNull
    public final Button buttons;
    @NonNull
    public final TextView explanation;
    @NonNull
    public final Button settings;
    @NonNull
    public final TextView title;

    protected PermissionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button buttons
            , TextView explanation
            , Button settings
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttons = buttons;
        this.explanation = explanation;
        this.settings = settings;
        this.title = title;
    }

    @NonNull
    public static PermissionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PermissionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_permission, root, attachToRoot, component);
    }
}
