/*
 * Concrete binding for the summary row at the top of the usage list. The constructor maps the
 * root, two included bindings and two views into five slots and then invalidates everything.
 * setSummary stores the limit, sets bit 0x4 and requests a rebind. executeBindings passes summary
 * on as the included app_limit binding's usage, then runs any pending bindings of both includes.
 * invalidateAll and hasPendingBindings also act on the two includes, so the row stays pending
 * while either child is.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.detail.AppLimit;
import phosphorus.app.usage.screen.time.R;

/**
 * Binding for adapter_statistics_total. summary (the daily "total" limit, may be null) is handed
 * to the included app_limit binding as its usage; the adapter fills the rest.
 */
public class StatisticsTotalBindingImpl extends StatisticsTotalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both includes sit directly under the root (slot 0), in this order, and take slots 1
        // and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // setIncludes(0, ...) places both includes under slot 0. Their tags are the layout names,
        // they take slots 1 and 2, and the last array gives the layouts to inflate.
        sIncludes.setIncludes(0
                , new String[]{"total_app_unlock_notification", "app_limit"}, new int[]{1, 2}
                , new int[]{R.layout.total_app_unlock_notification, R.layout.app_limit});
        sViewsWithIds = new SparseIntArray();
        // The views found by id take the slots after the includes, 3 and 4.
        sViewsWithIds.put(R.id.total_container, 3);
        sViewsWithIds.put(R.id.usage_text, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1, 0x2: the includes (local fields 0 and 1, never observed), 0x4: summary, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public StatisticsTotalBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, two includes and two views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 1 becomes unlockNotification, 3 totalContainer, 2 appLimit and 4 usageText.
     */
    private StatisticsTotalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 is the two includes.
        super(bindingComponent, root, 2
                , (NotificationUnlockBinding) bindings[1]
                , (LinearLayout) bindings[3]
                , (AppLimitBinding) bindings[2]
                , (android.widget.TextView) bindings[4]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // setRootTag lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit; executeBindings tests the mask 0xc, so this alone forces
            // setUsage on the next pass.
            mDirtyFlags = 0x8L;
        }
        // The includes have their own dirty flags, so they are invalidated as well; otherwise
        // their first pass would depend on their own construction alone.
        unlockNotification.invalidateAll();
        appLimit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Child bindings keep separate pending state, so it is checked after this binding's own
        // flags.
        if (unlockNotification.hasPendingBindings()) {
            return true;
        }
        if (appLimit.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 9 is summary.
        boolean variableSet = true;
        // Id 9 is summary; any other id returns false.
        if (9 == variableId) {
            setSummary((AppLimit) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSummary(@Nullable AppLimit Summary) {
        this.summary = Summary;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The two local fields are the includes, which are never observed, so no field change
        // causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppLimit Summary = this.summary;

        // 0xc is 0x4 | 0x8. After setSummary the flags are 0x4, so setUsage runs; the include bits
        // 0x1 or 0x2 alone would skip it.
        if ((dirtyFlags & 0xcL) != 0) {
            // A null summary is passed on unchanged, which the base class documents as the limit
            // include's empty state.
            this.appLimit.setUsage(Summary);
        }
        // The children run after setUsage, so the new usage reaches their views in this same pass.
        ViewDataBinding.executeBindingsOn(unlockNotification);
        ViewDataBinding.executeBindingsOn(appLimit);
    }
}
