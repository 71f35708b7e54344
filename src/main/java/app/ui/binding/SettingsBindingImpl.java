/*
 * Connects the settings screen's views to a SettingsActions handler. The constructor pulls the
 * views out of a fifteen-slot binding array and creates one click listener per clickable view,
 * each with a fixed source id; invalidateAll then schedules the first bind. When the 0x2 bit is
 * dirty, executeBindings attaches those listeners, shows the optional item only on API 26 and
 * above, and selects the theme icon whose mode matches PreferenceUtils.getDayNightMode. A click
 * reaches onItemClick with its source id, which reads the current handler and calls the matching
 * action. setHandler stores the handler and sets bit 0x1; the handler and dirtyFlags are the
 * shared state.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.ui.settings.SettingsActions;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.PreferenceUtils;

/**
 * Binding for the settings screen. Each clickable view gets a ClickListener whose source id is
 * routed through onItemClick to a SettingsActions method.
 */
public class SettingsBindingImpl extends SettingsBinding implements ClickListener.ItemClickHandler {
    private static final ViewDataBinding.IncludedLayouts includes = null ;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // Only these three views are found by id, in slots 12 to 14. Slots 0 to 11 are filled from
        // the layout's binding tags, and those are exactly the views whose tags the constructor
        // clears.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.app_settings_container, 12);
        viewsWithIds.put(R.id.switch_limit_reminder, 13);
        viewsWithIds.put(R.id.tips_container, 14);
    }

    /**
     * Bit 0x2 means a full rebind is due (set by invalidateAll) and bit 0x1 means the handler
     * changed (set by setHandler). -1L keeps the binding pending until the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final android.widget.ScrollView rootScrollView;
    /**
     * These views have no public field in SettingsBinding and are reached only through these
     * private fields during binding.
     */
    private final android.widget.TextView rateText;
    private final android.widget.LinearLayout optionalItem;
    private final android.widget.TextView editCategoriesText;
    private final android.widget.TextView shareText;
    private final android.widget.TextView thirdPartyText;
    /**
     * Each listener is built once in the constructor and reused, so every bind re-attaches the
     * same objects.
     */
    private final View.OnClickListener optionalItemClick;
    private final View.OnClickListener appSettingsClick;
    private final View.OnClickListener rateClick;
    private final View.OnClickListener itemClick;
    private final View.OnClickListener limitClick;
    private final View.OnClickListener autoThemeClick;
    private final View.OnClickListener darkThemeClick;
    private final View.OnClickListener lightThemeClick;
    private final View.OnClickListener editCategoriesClick;
    private final View.OnClickListener shareClick;
    private final View.OnClickListener thirdPartyClick;

    public SettingsBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 15 slots are the root at 0, the tagged views at 1 to 11 and the id-mapped views at
        // 12 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes here must match both viewsWithIds and the source ids used in onItemClick.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.rateText = (android.widget.TextView) bindings[10];
        this.rateText.setTag(null);
        this.optionalItem = (android.widget.LinearLayout) bindings[11];
        this.optionalItem.setTag(null);
        this.editCategoriesText = (android.widget.TextView) bindings[4];
        this.editCategoriesText.setTag(null);
        this.shareText = (android.widget.TextView) bindings[8];
        this.shareText.setTag(null);
        this.thirdPartyText = (android.widget.TextView) bindings[9];
        this.thirdPartyText.setTag(null);
        // These views were cast in the super call and are read back through the parent's fields to
        // clear their tags.
        this.appSettingsText.setTag(null);
        this.itemTitle.setTag(null);
        this.limitItem.setTag(null);
        this.autoThemeIcon.setTag(null);
        this.darkThemeIcon.setTag(null);
        this.lightThemeIcon.setTag(null);
        setRootTag(root);
        // listeners
        optionalItemClick = new ClickListener(this, 11);
        appSettingsClick = new ClickListener(this, 6);
        rateClick = new ClickListener(this, 10);
        itemClick = new ClickListener(this, 5);
        limitClick = new ClickListener(this, 7);
        autoThemeClick = new ClickListener(this, 3);
        darkThemeClick = new ClickListener(this, 2);
        lightThemeClick = new ClickListener(this, 1);
        editCategoriesClick = new ClickListener(this, 4);
        shareClick = new ClickListener(this, 8);
        thirdPartyClick = new ClickListener(this, 9);
        // Sets bit 0x2 and schedules the first bind, which attaches every listener created above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. The full bind still covers a
            // handler change, because the listeners look the handler up at click time.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, 0x1 after setHandler alone still counts as pending, even though
            // executeBindings changes no views for it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6, the handler, is accepted; any other id returns false, telling the
        // caller this layout has no such variable.
        boolean variableSet = true;
        if (6 == variableId) {
            setHandler((SettingsActions) variable);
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
        long localDirtyFlags;
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        SettingsActions handler = this.handler;

        if ((localDirtyFlags & 0x2L) != 0) {
            // mark which API level branch the bindings below take
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                localDirtyFlags |= 0x8L;
            }
            else {
                localDirtyFlags |= 0x4L;
            }
        }
        // Everything below runs only on a full rebind. A handler-only change (0x1) skips it, since
        // the listeners fetch the handler when clicked.
        if ((localDirtyFlags & 0x2L) != 0) {
            this.rateText.setOnClickListener(rateClick);
            this.optionalItem.setOnClickListener(optionalItemClick);
            // Uses the same API 26 threshold. On API 25, for example, the item is GONE and takes
            // no layout space.
            this.optionalItem.setVisibility(android.os.Build.VERSION.SDK_INT >= 26 ? View.VISIBLE : View.GONE);
            this.editCategoriesText.setOnClickListener(editCategoriesClick);
            this.shareText.setOnClickListener(shareClick);
            this.thirdPartyText.setOnClickListener(thirdPartyClick);
            this.appSettingsText.setOnClickListener(appSettingsClick);
            // itemTitle is routed to onBatterySettings and limitItem to onPremium, through source
            // ids 5 and 7.
            this.itemTitle.setOnClickListener(itemClick);
            this.limitItem.setOnClickListener(limitClick);
            this.autoThemeIcon.setOnClickListener(autoThemeClick);
            // The day/night mode values map as follows: 0 selects the auto icon, 2 the dark icon
            // and 1 the light icon. These must stay in line with the values passed to
            // onThemeChanged in onItemClick.
            this.autoThemeIcon.setSelected(PreferenceUtils.getDayNightMode(getRoot().getContext()) == 0);
            this.darkThemeIcon.setOnClickListener(darkThemeClick);
            // The preference is read separately for each icon. Any mode other than 0, 1 or 2
            // leaves all three icons unselected.
            this.darkThemeIcon.setSelected(PreferenceUtils.getDayNightMode(getRoot().getContext()) == 2);
            this.lightThemeIcon.setOnClickListener(lightThemeClick);
            this.lightThemeIcon.setSelected(PreferenceUtils.getDayNightMode(getRoot().getContext()) == 1);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        // A source id with no case falls through the switch and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // The light icon (source 1) sends 1, the value that selects it in
                    // executeBindings. This method sets no dirty bit, so the selected icon changes
                    // only when a later bind runs.
                    handler.onThemeChanged(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // The dark icon (source 2) sends 2, matching the == 2 test for darkThemeIcon.
                    handler.onThemeChanged(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // The auto icon (source 3) sends 0, which is the mode value that marks it
                    // selected in executeBindings.
                    handler.onThemeChanged(0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // Source 4 comes from the editCategoriesText view.
                    handler.onEditCategories();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // Source 5 comes from the itemTitle view.
                    handler.onBatterySettings();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // Source 6 comes from the appSettingsText view.
                    handler.onAppSettings();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // Source 7 comes from the limitItem row.
                    handler.onPremium();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // Source 8 comes from the shareText view.
                    handler.onShare();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // Source 9 comes from the thirdPartyText view.
                    handler.onThirdParty();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // Source 10 comes from the rateText view.
                    handler.onRate();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                SettingsActions handler = this.handler;
                boolean handlerNotNull = (handler) != (null);
                if (handlerNotNull) {
                    // Source 11 comes from optionalItem, which is shown only on API 26 and above,
                    // so taps reach this case only there.
                    handler.onPinWidget();
                }
                break;
            }
        }
    }

    @Override
    public void setHandler(@androidx.annotation.Nullable SettingsActions Handler) {
        // The handler is stored outside the lock. Clicks read the field anew each time, so the new
        // handler applies from the next click.
        this.handler = Handler;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 full rebind if one is already queued.
            dirtyFlags |= 0x1L;
        }
        // Uses the same id 6 that setVariable accepts, so listeners registered on this binding
        // hear that the handler changed.
        notifyPropertyChanged(6);
        // Schedules a bind; with only 0x1 set, executeBindings changes no views.
        super.requestRebind();
    }

}
