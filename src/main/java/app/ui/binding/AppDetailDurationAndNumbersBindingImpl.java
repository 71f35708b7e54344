/*
 * Binds a label string and two ints onto the views of a grid layout. Each setter stores its value,
 * sets a dirty bit and requests a rebind. executeBindings later reads the bits once and updates
 * only the views whose inputs changed. The label goes to titleText, the formatted duration to
 * usageText and the formatted period to unitText, and a period of zero hides both unitText and
 * durationView. Every read and write of the dirty bits happens under the instance lock, so a
 * setter and a binding pass never see a half-updated flag word.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.DurationFormatter;

public class AppDetailDurationAndNumbersBindingImpl extends AppDetailDurationAndNumbersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The launch title view is found by its id and lands in slot 5 of the bindings array, one
        // of the six slots counted in mapBindings.
        sViewsWithIds.put(R.id.app_detail_launch_title, 5);
    }
    // views
    @NonNull
    private final GridLayout rootLayout;
    @NonNull
    private final TextView durationView;
    // 0x1: label, 0x2: duration, 0x4: period, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public AppDetailDurationAndNumbersBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and five views at 1 to 5, which the private constructor casts
        // in base-class parameter order rather than slot order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AppDetailDurationAndNumbersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
        );
        // The tags used to locate these views during mapping are cleared, so they do not stay on
        // the views afterwards.
        this.titleText.setTag(null);
        this.usageText.setTag(null);
        this.unitText.setTag(null);
        this.rootLayout = (android.widget.GridLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationView = (android.widget.TextView) bindings[4];
        this.durationView.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because 0x8 is part of every mask in
            // executeBindings (0x9, 0xa and 0xc), so it alone triggers every branch.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a setter or invalidateAll has set a bit that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the same id that setVariable routes to setLabel.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setDuration(int Duration) {
        this.duration = Duration;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setPeriod(int Period) {
        this.period = Period;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged, and an unknown id
        // returns false and changes nothing. Integer arguments are unboxed, so passing null for id
        // 1 or 5 throws.
        if (2 == variableId) {
            setLabel((String) variable);
        } else if (1 == variableId) {
            setDuration((Integer) variable);
        } else if (5 == variableId) {
            setPeriod((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter that runs during this pass
            // sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean periodIsEmpty = false;
        String durationFormatNumberString = null;
        java.lang.String Label = this.label;
        int Duration = this.duration;
        int Period = this.period;
        String periodFormatNumberString = null;

        // Mask 0xa is duration or full rebind. For example, after only setDuration(42) dirtyFlags
        // is 0x2, so this branch runs while the label and period branches are skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            durationFormatNumberString = DurationFormatter.formatNumber(Duration);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Example: setPeriod(0) makes this true, so unitText still gets the formatted 0 but is
            // hidden together with durationView. Any non-zero period, even a negative one, shows
            // both.
            periodIsEmpty = (Period == 0) ? true : false;

            periodFormatNumberString = DurationFormatter.formatNumber(Period);

            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= periodIsEmpty ? 0x20L : 0x10L;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, Label);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.usageText, durationFormatNumberString);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.unitText, periodFormatNumberString);

            this.unitText.setVisibility((periodIsEmpty) ? View.GONE : View.VISIBLE);
            this.durationView.setVisibility((periodIsEmpty) ? View.GONE : View.VISIBLE);
        }
    }
}
