/*
 * Maps the root, the included app_limit binding and the edit-categories text. setAppLimit and
 * invalidateAll raise dirty bits and schedule a pass. executeBindings takes and clears the bits
 * under the lock, calls setUsage when the value changed or a full rebind is due, and always runs
 * the include's pending bindings.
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
 * Binding for adapter_group_detail_bottom. appLimit is handed to the included app_limit binding as
 * its usage.
 */
public class GroupDetailBottomBindingImpl extends GroupDetailBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The app_limit include sits directly under the root (slot 0) and takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // There are three slots in all, matching the size passed to IncludedLayouts and to
        // mapBindings: slot 1 holds the include's binding and slot 2 the text view.
        sIncludes.setIncludes(0
                , new String[]{"app_limit"}, new int[]{1}
                , new int[]{R.layout.app_limit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_categories, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1: the include (local field 0, never observed), 0x2: appLimit, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public GroupDetailBottomBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GroupDetailBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 is the include.
        super(bindingComponent, root, 1
                , (AppLimitBinding) bindings[1]
                , (android.widget.TextView) bindings[2]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so a full rebind also rebinds the limit view.
        appLimitBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, since its pass runs inside this one.
        if (appLimitBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 10 is appLimit.
        boolean variableSet = true;
        if (10 == variableId) {
            setAppLimit((AppLimit) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAppLimit(@Nullable AppLimit appLimit) {
        // The field is written before the bit is raised, so a pass that sees 0x2 reads the new
        // value.
        this.appLimit = appLimit;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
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
        AppLimit appLimitValue = this.appLimit;

        // 0x6 covers 0x2 and 0x4. After setAppLimit alone the flags are 0x2, and 0x2 & 0x6 is 2,
        // so setUsage runs. A lone 0x1 gives 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.appLimitBinding.setUsage(appLimitValue);
        }
        // Runs on every pass, whether or not setUsage was called, so pending changes inside the
        // include are applied too.
        ViewDataBinding.executeBindingsOn(appLimitBinding);
    }
}
