/*
 * Usage screen that loads a usage summary for the activity's selected time range and passes it to
 * the adapter. It reloads when app categories, the whitelist or the time range change, or on
 * pull-to-refresh. Every load goes through loadStatistics, which allows one load in flight and
 * queues the latest extra request. It also handles row clicks: it opens detail screens, edits or
 * clears the total limit through a duration picker, and sends users to a reminder app's store
 * page. The host must be MainActivity, which supplies the time range and navigation and gets
 * range-change listener registration between onResume and onPause.
 */
package app.ui.usage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.detail.AppLimit;
import app.detail.DurationPickerFragment;
import app.ui.binding.StatisticsBinding;
import app.log.Logger;

import java.util.concurrent.TimeUnit;

import phosphorus.appusage.groupdetail.UsageDetailSheet;
import phosphorus.appusage.main.BillingViewModel;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.TimeRangeListener;
import phosphorus.appusage.utils.DurationFormatter;
import phosphorus.appusage.utils.LoadState;
import phosphorus.appusage.utils.PreferenceUtils;

public class UsageFragment extends Fragment implements UsageAdapter.UsageListener, TimeRangeListener {

    private final String waterReminderPackage = "phosphorus.drink.water.reminder.tracker";
    private StatisticsBinding binding;
    private UsageViewModel viewModel;
    private BillingViewModel mainViewModel;
    private UsageAdapter adapter;
    /**
     * True from the start of a load until it delivers a value other than loading.
     */
    private boolean loading = false;
    /**
     * Latest range requested during a load; null when none is waiting.
     */
    private long[] pendingRange;

    public static UsageFragment newInstance() {
        UsageFragment fragment = new UsageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void loadStatistics(final long[] timeRange) {
        Logger.info("loadStatistics is called");
        // Calls made before onCreateView has created the view model are dropped.
        if (viewModel == null) {
            return;
        }
        // A request made during a load is kept, the latest one only, and loaded when that load
        // ends, so the burst from several observers firing at startup gives one more load.
        if (loading) {
            pendingRange = timeRange;
            return;
        }
        Logger.info("loadStatistics is loading");
        loading = true;
        binding.swipeRefresh.setRefreshing(true);
        // Each load creates a new LiveData observed with this fragment as owner.
        viewModel.loadUsage(timeRange)
                .observe(this, usageResource -> {
                    // Any value other than success, including the first loading value, hides the
                    // list and shifts it down 200 pixels, so a later success animates it back in.
                    if (usageResource != null && usageResource.status == LoadState.SUCCESS) {
                        adapter.setData(usageResource.data);
                        binding.recyclerView.animate().alpha(1.0F).translationY(0.0F).start();
                    } else {
                        binding.recyclerView.setAlpha(0.0F);
                        binding.recyclerView.setTranslationY(200.0F);
                    }
                    // Only a final value ends the load; the loading value set first leaves the
                    // flag on.
                    if (usageResource != null && usageResource.status != LoadState.LOADING) {
                        binding.swipeRefresh.setRefreshing(false);
                        loading = false;
                        if (pendingRange != null) {
                            long[] next = pendingRange;
                            // Cleared before the call so the next load does not find itself still
                            // queued.
                            pendingRange = null;
                            loadStatistics(next);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StatisticsBinding.inflate(inflater, container, false);
        viewModel = ViewModelProviders.of(this).get(UsageViewModel.class);
        mainViewModel = ViewModelProviders.of(this).get(BillingViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // A placeholder summary with null usages gives an empty list until the first load.
        adapter = new UsageAdapter(new UsageSummary(null, null, null, null, null), this);
        binding.recyclerView.setAdapter(adapter);
        // The total limit is stored under the key total and shown in the summary row.
        viewModel.getLimit("total").observe(this, entry -> {
            adapter.setSelectedEntry(entry);
        });
        binding.swipeRefresh.setOnRefreshListener(() -> {
            Logger.info("on refresh %s", savedInstanceState);
            loadStatistics(((MainActivity) requireActivity()).getSelectedTimeRange());
        });
        // Category and whitelist changes affect grouping and totals, so each emission reloads.
        viewModel.getApps().observe(this, list -> {
            Logger.info("allpackages %s", savedInstanceState);

            loadStatistics(((MainActivity) requireActivity()).getSelectedTimeRange());
        });

        viewModel.getWhitelistApps().observe(this, list -> {
            Logger.info("getAllWhitelistApps %s", savedInstanceState);
            loadStatistics(((MainActivity) requireActivity()).getSelectedTimeRange());
        });

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTimeRangeChanged(long[] timeRange) {
        loadStatistics(timeRange);
    }


    @Override
    public void onTotalClicked(UsageSummary summary) {
        UsageDetailSheet sheet = new UsageDetailSheet();
        sheet.setUsage(summary);
        sheet.show(requireActivity().getSupportFragmentManager(), "totalusage");
    }


    /**
     * Opens group detail using the category's enum name.
     */
    @Override
    public void onGroupClicked(AppGroup appGroup, UsageAdapter.UsageListener listener) {
        ((MainActivity) requireActivity()).showGroupDetail(appGroup.getCategory().name());
    }

    @Override
    public void onAppClicked(UsageStatsWrapper wrapper, ImageView transitionView) {
        Logger.info("click :: %s", wrapper.toString());
        ((MainActivity) requireActivity()).showAppDetails(wrapper);
    }

    @Override
    public void onResetClicked() {
        // Removes the limit saved under total, the same key that getLimit observes.
        viewModel.deleteLimit("total");
    }

    /**
     * Range changes reach this screen only while it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) requireActivity()).removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).addListener(this);
        mainViewModel.getIsPremium().observe(this, isPremium -> {
            // The water reminder card is only offered to known non-premium users without the app
            adapter.setReminderInstalled(
                    isPremium == null || isPremium || PreferenceUtils.isPackageAccessible(waterReminderPackage, requireContext()));
        });
    }

    @Override
    public void onInstallReminder() {
        // Logs the tap as a select-content event before opening the store.
        DurationFormatter.logSelectContent("WaterReminderInstall", requireContext());
        try {
            // Tries the store app first and falls back to the web page if starting it fails.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + waterReminderPackage)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + waterReminderPackage)));
        }
    }

    @Override
    public void onPickReminder() {
        AppLimit limit = adapter.getSelectedEntry();
        // With no saved limit, a new total limit of 0 is edited, so the picker starts at zero.
        if (limit == null) {
            limit = new AppLimit("total", 0);
        }
        final AppLimit finalLimit = limit;
        DurationPickerFragment durationPickerFragment = DurationPickerFragment.newInstance(finalLimit.getLimitInMillisecond());
        durationPickerFragment.setDurationListener((hour, minutes) -> {
            Logger.info("selected " + hour + " hr" + minutes + " min");
            // Example: 1 hour 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms.
            finalLimit.setLimitInMillisecond(TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minutes));
            // Saving runs on the disk executor through the view model.
            viewModel.saveLimit(finalLimit);
        });
        // Uses the fragment manager that holds this fragment.
        durationPickerFragment.show(getFragmentManager(), DurationPickerFragment.class.getName());
    }
}
