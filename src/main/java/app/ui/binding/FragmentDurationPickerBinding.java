/*
 * Declares the seven views of a duration picker as public final fields: two number pickers with
 * their titles, a cancel button, a set button and a top layout. The static inflate methods build
 * the binding from the picker layout. The binding has no variables, so the code holding it
 * configures the pickers and buttons directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public abstract class FragmentDurationPickerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView cancelButton;
    @NonNull
    public final android.widget.TextView setButton;
    @NonNull
    public final android.widget.NumberPicker hourPicker;
    @NonNull
    public final android.widget.NumberPicker minutePicker;
    @NonNull
    public final android.widget.TextView hourTitle;
    @NonNull
    public final android.widget.TextView minuteTitle;
    @NonNull
    public final android.widget.RelativeLayout topLayout;

    /**
     * Arguments must come in the field order below; the subclass casts each one from its mapped
     * slot to match.
     */
    protected FragmentDurationPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView cancelButton
            , android.widget.TextView setButton
            , android.widget.NumberPicker hourPicker
            , android.widget.NumberPicker minutePicker
            , android.widget.TextView hourTitle
            , android.widget.TextView minuteTitle
            , android.widget.RelativeLayout topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.setButton = setButton;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.hourTitle = hourTitle;
        this.minuteTitle = minuteTitle;
        this.topLayout = topLayout;
    }

    @NonNull
    public static FragmentDurationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDurationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the duration picker layout; attachToRoot decides whether the inflated hierarchy
        // is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_duration_picker, root, attachToRoot, bindingComponent);
    }
}
