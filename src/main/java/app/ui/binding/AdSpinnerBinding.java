package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import phosphorus.app.usage.screen.time.R;

/**
 * Base binding for activity_main: the time-range spinner and the ad banner. The fragment container
 * of the same layout is found by id, not through this binding.
 */
public abstract class AdSpinnerBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final Spinner spinner;

    protected AdSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AdView adView
            , Spinner spinner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.spinner = spinner;
    }

    @NonNull
    public static AdSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdSpinnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }
}
