/*
 * Resolves a layout resource id and the tag on that layout's root view to the binding class that
 * wraps the view. getDataBinder maps the resource id through LAYOUT_IDS to a local number from 1
 * to 29, switches on it, and checks the root tag against the exact expected string before it
 * constructs the binding. getLayoutId goes the other way, from tag to resource id, and
 * convertBrIdToString names binding variables. All three tables are static, filled once in static
 * initializers and only read afterwards. Adding a layout needs matching entries in LAYOUT_IDS, the
 * switch and TAG_LAYOUT_IDS.
 */
package binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityLimitReminderBindingImpl;
import app.ui.binding.ActivityLimitReminderBindingLandImpl;
import app.ui.binding.AdSpinnerBindingImpl;
import app.ui.binding.AppDetailDurationAndNumbersBindingImpl;
import app.ui.binding.AppLimitBindingImpl;
import app.ui.binding.EditCategoryAppBindingImpl;
import app.ui.binding.FragmentAppDetailBindingImpl;
import app.ui.binding.FragmentDurationPickerBindingImpl;
import app.ui.binding.FragmentGroupDetailBindingImpl;
import app.ui.binding.FragmentLimitBindingImpl;
import app.ui.binding.GroupDetailAppItemBindingImpl;
import app.ui.binding.GroupDetailBottomBindingImpl;
import app.ui.binding.GroupDetailGraphBindingImpl;
import app.ui.binding.LimitItemBindingImpl;
import app.ui.binding.MainBindingImpl;
import app.ui.binding.MoreAppsWaterReminderBindingImpl;
import app.ui.binding.NetworkDownloadBindingImpl;
import app.ui.binding.NetworkUploadBindingImpl;
import app.ui.binding.NotificationTotalUsageReportItemBindingImpl;
import app.ui.binding.NotificationUnlockBindingImpl;
import app.ui.binding.PermissionDetailsBindingImpl;
import app.ui.binding.SettingsBindingImpl;
import app.ui.binding.StatisticsBindingImpl;
import app.ui.binding.StatisticsGroupItemBindingImpl;
import app.ui.binding.StatisticsListItemBindingImpl;
import app.ui.binding.StatisticsTotalBindingImpl;
import app.ui.binding.ThirdPartyBindingImpl;
import app.ui.binding.ToolbarListBindingImpl;
import app.ui.binding.TotalUsageReportBindingImpl;
import app.ui.binding.TotalUsageReportItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import phosphorus.app.usage.screen.time.R;

public class BindingMapper extends DataBinderMapper {
    /**
     * Maps a resource id to a local case number. Local numbers start at 1 because
     * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is unknown here. The
     * capacity of 29 matches the 29 entries.
     */
    private final static SparseIntArray LAYOUT_IDS = new SparseIntArray(29);

    static {
        // Numbers follow the alphabetical order of the layout names, and each one must match one
        // switch case. Reusing a number would send two layouts to the same case, and the tag check
        // would then reject one of them.
        LAYOUT_IDS.put(R.layout.activity_edit_category, 1);
        LAYOUT_IDS.put(R.layout.activity_limit_reminder, 2);
        LAYOUT_IDS.put(R.layout.activity_main, 3);
        LAYOUT_IDS.put(R.layout.activity_permission, 4);
        LAYOUT_IDS.put(R.layout.adapter_edit_category_app, 5);
        LAYOUT_IDS.put(R.layout.adapter_group_detail_app_item, 6);
        LAYOUT_IDS.put(R.layout.adapter_group_detail_bottom, 7);
        LAYOUT_IDS.put(R.layout.adapter_group_detail_graph, 8);
        LAYOUT_IDS.put(R.layout.adapter_limit_item, 9);
        LAYOUT_IDS.put(R.layout.adapter_statistics_group_item, 10);
        LAYOUT_IDS.put(R.layout.adapter_statistics_list_item, 11);
        LAYOUT_IDS.put(R.layout.adapter_statistics_total, 12);
        LAYOUT_IDS.put(R.layout.app_detail_duration_and_numbers, 13);
        LAYOUT_IDS.put(R.layout.app_detail_network_download, 14);
        LAYOUT_IDS.put(R.layout.app_detail_network_upload, 15);
        LAYOUT_IDS.put(R.layout.app_limit, 16);
        LAYOUT_IDS.put(R.layout.fragment_app_detail, 17);
        LAYOUT_IDS.put(R.layout.fragment_duration_picker, 18);
        LAYOUT_IDS.put(R.layout.fragment_group_detail, 19);
        LAYOUT_IDS.put(R.layout.fragment_limit, 20);
        LAYOUT_IDS.put(R.layout.fragment_main, 21);
        LAYOUT_IDS.put(R.layout.fragment_settings, 22);
        LAYOUT_IDS.put(R.layout.fragment_statistics, 23);
        LAYOUT_IDS.put(R.layout.fragment_third_party, 24);
        LAYOUT_IDS.put(R.layout.fragment_total_usage_report, 25);
        LAYOUT_IDS.put(R.layout.fragment_total_usage_report_item, 26);
        LAYOUT_IDS.put(R.layout.more_apps_water_reminder, 27);
        LAYOUT_IDS.put(R.layout.notification_total_usage_report_item, 28);
        LAYOUT_IDS.put(R.layout.total_app_unlock_notification, 29);
    }

    /**
     * Called with the root view of an inflated layout. Each call returns a new binding instance,
     * and nothing is cached here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout missing from LAYOUT_IDS gives 0, skips the tag checks and returns null rather
        // than throwing.
        int localId = LAYOUT_IDS.get(layoutId);
        if (localId > 0) {
            // The root tag names the layout file variant the view came from, such as
            // layout/app_limit_0. An untagged root cannot be matched, so it throws before the
            // switch.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case compares the tag with equals on the exact string. A tag for the right
            // layout but with an unexpected variant or index still throws
            // IllegalArgumentException, and the message includes the received tag.
            switch (localId) {
                // Local id 1 comes from activity_edit_category. Its binding class,
                // ToolbarListBindingImpl, is named unlike the layout, so searching by layout name
                // will not find it. layout/activity_edit_category_0 is the only accepted tag.
                case 1: {
                    if ("layout/activity_edit_category_0".equals(tag)) {
                        return new ToolbarListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_category is invalid. Received: " + tag);
                }
                // The only case with two accepted tags. layout/activity_limit_reminder_0 yields
                // ActivityLimitReminderBindingImpl and layout-land/activity_limit_reminder_0
                // yields ActivityLimitReminderBindingLandImpl. Both share one resource id, so the
                // tag alone picks the class.
                case 2: {
                    if ("layout/activity_limit_reminder_0".equals(tag)) {
                        return new ActivityLimitReminderBindingImpl(component, view);
                    }
                    if ("layout-land/activity_limit_reminder_0".equals(tag)) {
                        return new ActivityLimitReminderBindingLandImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_limit_reminder is invalid. Received: " + tag);
                }
                // activity_main (local id 3) yields AdSpinnerBindingImpl. It is a different layout
                // from fragment_main, local id 21, which yields MainBindingImpl.
                case 3: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new AdSpinnerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // activity_permission yields PermissionDetailsBindingImpl, another class named
                // unlike its layout.
                case 4: {
                    if ("layout/activity_permission_0".equals(tag)) {
                        return new PermissionDetailsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
                }
                // Cases 5 to 12 cover the adapter_ prefixed layouts, each with one default tag and
                // one binding class. The class names drop the adapter_ prefix; for example,
                // adapter_edit_category_app gives EditCategoryAppBindingImpl.
                case 5: {
                    if ("layout/adapter_edit_category_app_0".equals(tag)) {
                        return new EditCategoryAppBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_edit_category_app is invalid. Received: " + tag);
                }
                // adapter_group_detail_app_item, local id 6, gives GroupDetailAppItemBindingImpl.
                // A tag ending in a different index, such as _1, throws.
                case 6: {
                    if ("layout/adapter_group_detail_app_item_0".equals(tag)) {
                        return new GroupDetailAppItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_group_detail_app_item is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/adapter_group_detail_bottom_0".equals(tag)) {
                        return new GroupDetailBottomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_group_detail_bottom is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/adapter_group_detail_graph_0".equals(tag)) {
                        return new GroupDetailGraphBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_group_detail_graph is invalid. Received: " + tag);
                }
                // adapter_limit_item yields LimitItemBindingImpl, separate from app_limit in case
                // 16, which yields AppLimitBindingImpl.
                case 9: {
                    if ("layout/adapter_limit_item_0".equals(tag)) {
                        return new LimitItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_limit_item is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/adapter_statistics_group_item_0".equals(tag)) {
                        return new StatisticsGroupItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_statistics_group_item is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/adapter_statistics_list_item_0".equals(tag)) {
                        return new StatisticsListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_statistics_list_item is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/adapter_statistics_total_0".equals(tag)) {
                        return new StatisticsTotalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_statistics_total is invalid. Received: " + tag);
                }
                // Cases 13 to 15 cover the app_detail_ layouts. The two network layouts drop more
                // of their name: app_detail_network_download gives NetworkDownloadBindingImpl and
                // app_detail_network_upload gives NetworkUploadBindingImpl.
                case 13: {
                    if ("layout/app_detail_duration_and_numbers_0".equals(tag)) {
                        return new AppDetailDurationAndNumbersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_detail_duration_and_numbers is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/app_detail_network_download_0".equals(tag)) {
                        return new NetworkDownloadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_detail_network_download is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/app_detail_network_upload_0".equals(tag)) {
                        return new NetworkUploadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_detail_network_upload is invalid. Received: " + tag);
                }
                // app_limit, local id 16, yields AppLimitBindingImpl; here the class name matches
                // the layout name directly.
                case 16: {
                    if ("layout/app_limit_0".equals(tag)) {
                        return new AppLimitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_limit is invalid. Received: " + tag);
                }
                // Cases 17 to 26 are the fragment_ layouts. Most class names drop the fragment_
                // prefix, but fragment_app_detail, fragment_duration_picker, fragment_group_detail
                // and fragment_limit keep it, as in FragmentAppDetailBindingImpl.
                case 17: {
                    if ("layout/fragment_app_detail_0".equals(tag)) {
                        return new FragmentAppDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_detail is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/fragment_duration_picker_0".equals(tag)) {
                        return new FragmentDurationPickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_duration_picker is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/fragment_group_detail_0".equals(tag)) {
                        return new FragmentGroupDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_group_detail is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/fragment_limit_0".equals(tag)) {
                        return new FragmentLimitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_limit is invalid. Received: " + tag);
                }
                // fragment_main, local id 21, yields MainBindingImpl, a class without the Fragment
                // prefix.
                case 21: {
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new MainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                // fragment_settings yields SettingsBindingImpl; like fragment_statistics in case
                // 23, it drops the prefix.
                case 22: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new SettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/fragment_statistics_0".equals(tag)) {
                        return new StatisticsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
                }
                // fragment_third_party yields ThirdPartyBindingImpl, another class without the
                // fragment_ prefix.
                case 24: {
                    if ("layout/fragment_third_party_0".equals(tag)) {
                        return new ThirdPartyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_third_party is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/fragment_total_usage_report_0".equals(tag)) {
                        return new TotalUsageReportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_total_usage_report is invalid. Received: " + tag);
                }
                // Cases 25 and 26 differ only by the _item suffix. A root tagged for one of them
                // but looked up under the other's resource id throws rather than binding the wrong
                // class.
                case 26: {
                    if ("layout/fragment_total_usage_report_item_0".equals(tag)) {
                        return new TotalUsageReportItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_total_usage_report_item is invalid. Received: " + tag);
                }
                // more_apps_water_reminder, local id 27, yields MoreAppsWaterReminderBindingImpl.
                case 27: {
                    if ("layout/more_apps_water_reminder_0".equals(tag)) {
                        return new MoreAppsWaterReminderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for more_apps_water_reminder is invalid. Received: " + tag);
                }
                // notification_total_usage_report_item yields
                // NotificationTotalUsageReportItemBindingImpl, separate from
                // fragment_total_usage_report_item in case 26.
                case 28: {
                    if ("layout/notification_total_usage_report_item_0".equals(tag)) {
                        return new NotificationTotalUsageReportItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_total_usage_report_item is invalid. Received: " + tag);
                }
                // The last local id, 29, is total_app_unlock_notification, bound by
                // NotificationUnlockBindingImpl. A new layout needs an unused positive id and a
                // case here.
                case 29: {
                    if ("layout/total_app_unlock_notification_0".equals(tag)) {
                        return new NotificationUnlockBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for total_app_unlock_notification is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in LAYOUT_IDS, since every case either returns or
        // throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null before any lookup. For a known layout, the first view
        // must carry a tag, or the method throws.
        if (views == null || views.length == 0) {
            return null;
        }
        int localId = LAYOUT_IDS.get(layoutId);
        if (localId > 0) {
            // Only the first view's tag is read; the other views in the array are not inspected
            // here.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Root tags to layout ids, for binding a view that was inflated without the mapper.
     */
    private final static HashMap<String, Integer> TAG_LAYOUT_IDS = new HashMap<String, Integer>(30);

    static {
        // Keys are the same exact strings the switch compares. The land variant adds a thirtieth
        // entry, so the map holds 30 keys for 29 layouts.
        TAG_LAYOUT_IDS.put("layout/activity_edit_category_0", R.layout.activity_edit_category);
        TAG_LAYOUT_IDS.put("layout/activity_limit_reminder_0", R.layout.activity_limit_reminder);
        TAG_LAYOUT_IDS.put("layout-land/activity_limit_reminder_0", R.layout.activity_limit_reminder);
        TAG_LAYOUT_IDS.put("layout/activity_main_0", R.layout.activity_main);
        TAG_LAYOUT_IDS.put("layout/activity_permission_0", R.layout.activity_permission);
        TAG_LAYOUT_IDS.put("layout/adapter_edit_category_app_0", R.layout.adapter_edit_category_app);
        TAG_LAYOUT_IDS.put("layout/adapter_group_detail_app_item_0", R.layout.adapter_group_detail_app_item);
        TAG_LAYOUT_IDS.put("layout/adapter_group_detail_bottom_0", R.layout.adapter_group_detail_bottom);
        TAG_LAYOUT_IDS.put("layout/adapter_group_detail_graph_0", R.layout.adapter_group_detail_graph);
        TAG_LAYOUT_IDS.put("layout/adapter_limit_item_0", R.layout.adapter_limit_item);
        TAG_LAYOUT_IDS.put("layout/adapter_statistics_group_item_0", R.layout.adapter_statistics_group_item);
        TAG_LAYOUT_IDS.put("layout/adapter_statistics_list_item_0", R.layout.adapter_statistics_list_item);
        TAG_LAYOUT_IDS.put("layout/adapter_statistics_total_0", R.layout.adapter_statistics_total);
        TAG_LAYOUT_IDS.put("layout/app_detail_duration_and_numbers_0", R.layout.app_detail_duration_and_numbers);
        TAG_LAYOUT_IDS.put("layout/app_detail_network_download_0", R.layout.app_detail_network_download);
        TAG_LAYOUT_IDS.put("layout/app_detail_network_upload_0", R.layout.app_detail_network_upload);
        TAG_LAYOUT_IDS.put("layout/app_limit_0", R.layout.app_limit);
        TAG_LAYOUT_IDS.put("layout/fragment_app_detail_0", R.layout.fragment_app_detail);
        TAG_LAYOUT_IDS.put("layout/fragment_duration_picker_0", R.layout.fragment_duration_picker);
        TAG_LAYOUT_IDS.put("layout/fragment_group_detail_0", R.layout.fragment_group_detail);
        TAG_LAYOUT_IDS.put("layout/fragment_limit_0", R.layout.fragment_limit);
        TAG_LAYOUT_IDS.put("layout/fragment_main_0", R.layout.fragment_main);
        TAG_LAYOUT_IDS.put("layout/fragment_settings_0", R.layout.fragment_settings);
        TAG_LAYOUT_IDS.put("layout/fragment_statistics_0", R.layout.fragment_statistics);
        TAG_LAYOUT_IDS.put("layout/fragment_third_party_0", R.layout.fragment_third_party);
        TAG_LAYOUT_IDS.put("layout/fragment_total_usage_report_0", R.layout.fragment_total_usage_report);
        TAG_LAYOUT_IDS.put("layout/fragment_total_usage_report_item_0", R.layout.fragment_total_usage_report_item);
        TAG_LAYOUT_IDS.put("layout/more_apps_water_reminder_0", R.layout.more_apps_water_reminder);
        TAG_LAYOUT_IDS.put("layout/notification_total_usage_report_item_0", R.layout.notification_total_usage_report_item);
        TAG_LAYOUT_IDS.put("layout/total_app_unlock_notification_0", R.layout.total_app_unlock_notification);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map, and an unknown tag also returns 0, so 0
        // means no layout. Both activity_limit_reminder tags give the same resource id.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = TAG_LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * The variable ids passed to notifyPropertyChanged and setVariable; 4 is unused.
     */
    private final static SparseArray<String> BR_NAMES = new SparseArray<String>(11);

    static {
        // Id 0, _all, is the data binding id for a change to every property. The rest name layout
        // variables, such as appLimit at 10.
        BR_NAMES.put(0, "_all");
        BR_NAMES.put(1, "duration");
        BR_NAMES.put(2, "label");
        BR_NAMES.put(3, "usage");
        BR_NAMES.put(5, "period");
        BR_NAMES.put(6, "handler");
        BR_NAMES.put(7, "presenter");
        BR_NAMES.put(8, "item");
        BR_NAMES.put(9, "summary");
        BR_NAMES.put(10, "appLimit");
        BR_NAMES.put(11, "count");
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for ids without a name, such as 4 or 12, so callers may
        // receive null.
        return BR_NAMES.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a fresh list holding one mapper from the library's baseAdapters package, the
        // only dependency this mapper declares.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
