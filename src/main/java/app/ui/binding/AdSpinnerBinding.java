package app.ui.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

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
}
