/*
 * Binds one nullable AppLimit onto a limit row. setUsage stores it, sets bit 0x1 and requests a
 * rebind. executeBindings then switches between an empty state and a filled state and writes the
 * formatted limit into valueView. A null value shows emptyView and hides the title and container,
 * and a non-null value does the reverse. Every dirty bit leads to the same full update, because
 * 0x3 is the only mask the pass tests.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.detail.AppLimit;
import phosphorus.appusage.utils.DurationFormatter;

public class AppLimitBindingImpl extends AppLimitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1: usage, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public AppLimitBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the root plus five tagged views; the title is at slot 4, not at slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AppLimitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[5]
        );

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Each of these views carried a tag used for mapping, and clearing it leaves no tag on the
        // finished views.
        this.titleView.setTag(null);
        this.emptyView.setTag(null);
        this.containerLayout.setTag(null);
        this.valueView.setTag(null);
        this.removeLimitButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough, because the only mask read in executeBindings is 0x3, which
            // includes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUsage(@Nullable AppLimit Usage) {
        this.usage = Usage;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 3 is the same id that setVariable routes to setUsage.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A non-null value that is not an AppLimit throws
        // ClassCastException.
        if (3 == variableId) {
            setUsage((AppLimit) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean usageIsNull = false;
        boolean usageNotNull = false;
        java.lang.String usageDurationText = null;
        int usageVisibility = 0;
        int emptyVisibility = 0;
        app.detail.AppLimit Usage = this.usage;
        // Stays 0 when usage is null. The formatter still runs and valueView receives the text for
        // zero, but its container is hidden.
        long limitInMillisecond = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // read Usage == null
            usageIsNull = (Usage == null) ? true : false;
            // read Usage != null
            usageNotNull = (Usage != null) ? true : false;
            if ((dirtyFlags & 0x3L) != 0) {

                dirtyFlags |= usageIsNull
                        ? 0x20L
                        : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {

                dirtyFlags |= usageNotNull
                        ? 0x8L
                        : 0x4L;
            }

            if (Usage != null) {
                // read Usage.getLimitInMillisecond()
                limitInMillisecond = Usage.getLimitInMillisecond();
            }

            // The two visibilities are always opposite. For example, a non-null usage gives
            // VISIBLE for the title and container and GONE for emptyView.
            emptyVisibility = (usageIsNull) ? View.VISIBLE : View.GONE;
            usageVisibility = (usageNotNull) ? View.VISIBLE : View.GONE;

            // The root view supplies the Context the formatter needs.
            usageDurationText = DurationFormatter
                    .formatDuration(limitInMillisecond, getRoot().getContext(), false);
        }
        // Uses the same condition as the block above, so the views only ever receive values
        // computed in this pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleView.setVisibility(usageVisibility);
            this.emptyView.setVisibility(emptyVisibility);
            this.containerLayout.setVisibility(usageVisibility);
            TextViewBindingAdapter.setText(this.valueView, usageDurationText);
        }
    }
}
