/*
 * Holds three text views, mobile, total and wifi, for an included upload layout. There are no
 * variables, so the code holding the binding writes values to the views directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NetworkUploadBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView mobileView;
    @NonNull
    public final android.widget.TextView totalView;
    @NonNull
    public final android.widget.TextView wifiView;

    /**
     * The parameter order is mobile, total, wifi, and the subclass casts its slots to match.
     */
    protected NetworkUploadBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView mobileView
            , android.widget.TextView totalView
            , android.widget.TextView wifiView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mobileView = mobileView;
        this.totalView = totalView;
        this.wifiView = wifiView;
    }
}
