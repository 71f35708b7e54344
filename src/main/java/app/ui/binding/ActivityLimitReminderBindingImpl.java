/*
 * Connects the portrait reminder layout's ratio text, explanation and two buttons to the base
 * class fields, and tracks one dirty flag. No view content is set here. The constructor maps the
 * views, tags the root and calls invalidateAll, which schedules a binding pass. That pass only
 * clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Binding for the portrait activity_limit_reminder (tag layout/activity_limit_reminder_0).
 */
public class ActivityLimitReminderBindingImpl extends ActivityLimitReminderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.usage_ratio, 1);
        sViewsWithIds.put(R.id.usage_expl, 2);
        sViewsWithIds.put(R.id.button_ignore_today, 3);
        sViewsWithIds.put(R.id.remind_in_15_min, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // 0x1: full rebind
    private long mDirtyFlags = -1L;

    public ActivityLimitReminderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: the root at index 0 plus the four ids at 1 to 4. The array size
        // must grow with every id added above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityLimitReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must equal the value its id was given above; for example usage_ratio was
        // put at 1, so bindings[1] fills usageRatio.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag that mapping matched on; setRootTag then records this binding on
        // the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until the first pass clears the flag, and again after each
        // invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; the callers fill the views themselves.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
