package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
