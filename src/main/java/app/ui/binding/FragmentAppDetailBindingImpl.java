/*
 * Drives the app-detail screen by holding four values and handing them to included bindings.
 * durationText, openedCount and notificationCount become the label, duration and period of the
 * duration-and-numbers include, and usage becomes the limit include's AppLimit. Each setter stores
 * a value, sets a dirty bit and requests a rebind. executeBindings then forwards only the changed
 * values and runs each include's pending bindings in turn. invalidateAll and hasPendingBindings
 * act on all four includes as well as on this binding's own bits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.detail.AppLimit;
import phosphorus.app.usage.screen.time.R;

/**
 * Binding for the app-detail screen. It sends durationText, openedCount, notificationCount and
 * usage to the included bindings.
 */
public class FragmentAppDetailBindingImpl extends FragmentAppDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty slots: the root at 0, the container at 1, the includes at 2 to 5 and the
        // id-mapped views at 6 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // All four includes sit inside slot 1, the LinearLayout, and fill slots 2 to 5 in the
        // order listed. The constructor relies on that order when it casts each one to its binding
        // type.
        sIncludes.setIncludes(1
                , new String[]{"app_detail_duration_and_numbers", "app_limit", "app_detail_network_download", "app_detail_network_upload"}, new int[]{2, 3, 4, 5}
                , new int[]{R.layout.app_detail_duration_and_numbers, R.layout.app_limit, R.layout.app_detail_network_download, R.layout.app_detail_network_upload});
        sViewsWithIds = new SparseIntArray();

        // These views are found by id, and each number is the slot that the constructor reads
        // back.
        sViewsWithIds.put(R.id.back_button, 6);
        sViewsWithIds.put(R.id.app_icon, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.content, 10);
        sViewsWithIds.put(R.id.chart, 11);
        sViewsWithIds.put(R.id.category_container, 12);
        sViewsWithIds.put(R.id.app_category_title, 13);
        sViewsWithIds.put(R.id.category_spinner, 14);
        sViewsWithIds.put(R.id.whitelist_container, 15);
        sViewsWithIds.put(R.id.white_list_title, 16);
        sViewsWithIds.put(R.id.white_list_explanation, 17);
        sViewsWithIds.put(R.id.white_list_switch, 18);
        sViewsWithIds.put(R.id.permission_hint, 19);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout containerLayout;
    // 0x10: durationText, 0x20: openedCount, 0x40: notificationCount, 0x80: usage, 0x100: full rebind
    private long mDirtyFlags = -1L;

    public FragmentAppDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private FragmentAppDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, one per include. The view arguments follow the
        // base-class parameter order, not slot order; for example, slot 13 comes first as
        // appCategoryTitle.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.Spinner) bindings[14]
                , (com.github.mikephil.charting.charts.BarChart) bindings[11]
                , (android.widget.ScrollView) bindings[10]
                , (NetworkDownloadBinding) bindings[4]
                , (AppDetailDurationAndNumbersBinding) bindings[2]
                , (AppLimitBinding) bindings[3]
                , (android.widget.TextView) bindings[19]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (NetworkUploadBinding) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (android.widget.Switch) bindings[18]
                , (android.widget.TextView) bindings[16]
                , (android.widget.RelativeLayout) bindings[15]
        );


        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // The includes are invalidated too, so a full rebind redraws them even when none of this
        // binding's variables changed.
        durationInclude.invalidateAll();
        limitInclude.invalidateAll();
        downloadInclude.invalidateAll();
        uploadInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's own bits first, then each include in sIncludes order, and returns
        // at the first one with work left.
        if (durationInclude.hasPendingBindings()) {
            return true;
        }
        if (limitInclude.hasPendingBindings()) {
            return true;
        }
        if (downloadInclude.hasPendingBindings()) {
            return true;
        }
        if (uploadInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setDurationText(@Nullable String DurationText) {
        this.durationText = DurationText;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Id 2 is also the id the duration include uses for its label, which receives this value.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setOpenedCount(int OpenedCount) {
        this.openedCount = OpenedCount;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Id 1 is shared with the duration include's duration, which receives this count.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setNotificationCount(int NotificationCount) {
        this.notificationCount = NotificationCount;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Id 5 is shared with the duration include's period, which receives this count.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setUsage(@Nullable AppLimit Usage) {
        this.usage = Usage;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Id 3 is shared with the limit include's usage, which receives this value unchanged.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids match the setters' notifyPropertyChanged ids. Integer arguments are unboxed, so
        // null for id 1 or 5 throws, and an unknown id returns false.
        if (2 == variableId) {
            setDurationText((String) variable);
        } else if (1 == variableId) {
            setOpenedCount((Integer) variable);
        } else if (5 == variableId) {
            setNotificationCount((Integer) variable);
        } else if (3 == variableId) {
            setUsage((AppLimit) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 3 are the includes in sIncludes order (duration, limit, download,
        // upload); a change to any of their properties (field id 0, all) marks bits 0x1 to 0x8.
        switch (localFieldId) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L << localFieldId;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter that runs during this pass set a new bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String durationText = this.durationText;
        int openedCount = this.openedCount;
        int notificationCount = this.notificationCount;
        app.detail.AppLimit usage = this.usage;
        // Each mask pairs one variable bit with the full-rebind bit 0x100; for example, 0x110
        // means durationText changed or a full rebind is due. The include-change bits 0x1 to 0x8
        // select none of these branches.
        if ((dirtyFlags & 0x110L) != 0) {
            this.durationInclude.setLabel(durationText);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // The opened count becomes the include's duration and the notification count its period,
            // so a notification count of 0 hides the unit there.
            this.durationInclude.setDuration(openedCount);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.durationInclude.setPeriod(notificationCount);
        }
        // Forwarding null is allowed, and the limit include shows its empty view for it.
        if ((dirtyFlags & 0x180L) != 0) {
            this.limitInclude.setUsage(usage);
        }
        // Runs after the setters above, so each include applies the values just forwarded within
        // this same pass.
        ViewDataBinding.executeBindingsOn(durationInclude);
        ViewDataBinding.executeBindingsOn(limitInclude);
        ViewDataBinding.executeBindingsOn(downloadInclude);
        ViewDataBinding.executeBindingsOn(uploadInclude);
    }
}
