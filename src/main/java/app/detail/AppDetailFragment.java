/*
 * Shows one app's details for the package named in the fragment arguments: icon, label, a usage
 * bar chart, session totals, mobile and Wi-Fi traffic, a time limit, a whitelist switch and a
 * category spinner. onCreateView wires every view to AppDetailViewModel, whose LiveData results
 * drive the bindings, and starts the first load with the time range held by the hosting
 * MainActivity, which the code requires as host. While registered as a TimeRangeListener, each
 * range change reruns loadUsageStats. Traffic figures need READ_PHONE_STATE; without it a hint
 * asks for the permission, and a grant comes back through onRequestPermissionsResult.
 */
package app.detail;

import android.Manifest;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.log.Logger;
import app.ui.binding.FragmentAppDetailBinding;

import com.github.mikephil.charting.data.BarData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.TimeRangeListener;
import phosphorus.appusage.utils.AppUsageUtils;
import phosphorus.appusage.utils.ChartUtils;
import phosphorus.appusage.utils.DurationFormatter;
import phosphorus.appusage.utils.GlideAccess;
import phosphorus.appusage.utils.LoadState;
import phosphorus.appusage.utils.NetworkUsageReader;

/**
 * Shows usage chart and basic app info.
 */
public class AppDetailFragment extends Fragment
        implements TimeRangeListener {

    /**
     * Bundle key under which newInstance stores the package name and onCreateView reads it back.
     */
    public static String EXTRA_APP_PACKAGE_NAME = "extra_app_package_name";
    public static String TAG = "AppDetailFragment";

    String packageName;
    private FragmentAppDetailBinding binding;
    /**
     * Request code sent with the phone-state permission request; onRequestPermissionsResult
     * ignores results that carry any other code.
     */
    private final int permissionRequestCode = 11;
    AppDetailViewModel viewModel;
    /**
     * Grey filter built in onCreateView and laid over the icon while the package is whitelisted.
     */
    private ColorMatrixColorFilter grayscaleFilter;
    /**
     * Last category delivered by loadAppCategory in setupCategorySpinner.
     */
    AppCategory selectedCategory;

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        binding = FragmentAppDetailBinding.inflate(inflater, container, false);

        // A colour matrix with saturation 0 maps every colour to its grey, which gives the
        // whitelisted icon its look.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(matrix);

        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // returned across configuration changes.
        viewModel =
                ViewModelProviders.of(this).get(AppDetailViewModel.class);

        ChartUtils.setupChart(binding.usageChart);

        // Without arguments packageName stays null, and the icon, title and first usage load are
        // skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            packageName = bundle.getString(EXTRA_APP_PACKAGE_NAME);
            try {
                // If the package is not installed the lookup throws, the icon stays empty, and the
                // title and usage load below still run.
                ApplicationInfo ai = requireContext().getPackageManager().getApplicationInfo(packageName, 0);
                GlideAccess.getGlide(requireContext())
                        .load(ai)
                        .into(binding.appIcon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            binding.titleView.setText(viewModel.getAppLabel(packageName));

            // The current range seeds the first load, before any range-change callback can arrive.
            loadUsageStats(((MainActivity) requireActivity()).getSelectedTimeRange());
        }

        binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());

        // Posting defers the entry animations until the root has been laid out. The title fades
        // and slides to translationX 0 at once over 300 ms, the icon does the same from 250 ms
        // over 300 ms, and the back button fades in after 550 ms.
        binding.getRoot().post(() -> {
            binding.backButton.animate().alpha(1f).setStartDelay(550);

            binding.titleView.animate().alpha(1f)
                    .translationX(0)
                    .setDuration(300);

            binding.appIcon.animate().alpha(1f)
                    .translationX(0)
                    .setStartDelay(250)
                    .setDuration(300);
        });

        // The traffic rows stay hidden until a successful load reveals them through
        // showMobileUsage.
        setMobileVisibility(View.GONE);

        binding.limitInclude.removeLimitButton.setOnClickListener(
                view -> viewModel.deleteLimit(packageName));
        // Both the current value and the empty placeholder open the same duration picker.
        binding.limitInclude.valueView.setOnClickListener(
                view -> showTimePicker());
        binding.limitInclude.emptyView.setOnClickListener(
                view -> showTimePicker());
        // Whatever limit the DAO emits is bound to the view; showTimePicker reads it back from the
        // binding.
        viewModel.getLimit(packageName).observe(this, limit -> binding.setUsage(limit));

        // A null entry means the package is not whitelisted, so the switch is off and the icon in
        // full colour; otherwise the switch is on and the icon grey.
        viewModel.getWhitelistEntry(packageName).observe(this, pkg -> {
            if (pkg == null) {
                binding.whitelistSwitch.setChecked(false);
                binding.appIcon.clearColorFilter();
            } else {
                binding.whitelistSwitch.setChecked(true);
                binding.appIcon.setColorFilter(grayscaleFilter);
            }
        });

        // Each toggle adds or removes the package through the view model on its disk executor.
        binding.whitelistSwitch.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> {
                    if (isChecked) {
                        viewModel.addToWhitelist(packageName);
                    } else {
                        viewModel.removeFromWhitelist(packageName);
                    }
                });

        setupCategorySpinner();

        return binding.getRoot();
    }

    /**
     * Order matters: the adapter is attached first, the observer later places the loaded category,
     * and the selection listener, which receives both this fragment and the adapter, is attached
     * last.
     */
    private void setupCategorySpinner() {
        CategoryAdapter adapter = new CategoryAdapter(requireContext());
        binding.categorySpinner.setAdapter(adapter);
        // Integer.MIN_VALUE with animate set to false selects no valid position. The real
        // selection comes later from loadAppCategory.
        binding.categorySpinner.setSelection(Integer.MIN_VALUE, false);
        viewModel.loadAppCategory(packageName)
                .observe(this, appCategory -> {
                    selectedCategory = appCategory;
                    // The enum ordinal is used as the spinner position, so the adapter's items are
                    // assumed to follow AppCategory's declaration order.
                    binding.categorySpinner.setSelection(selectedCategory.ordinal(), false);
                });
        binding.categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this, adapter));
    }

    /**
     * permissions and grantResults are parallel arrays; for this request code a granted
     * READ_PHONE_STATE entry loads the traffic rows for the activity's current range, while a
     * denial leaves the hint showing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    showMobileUsage(((MainActivity) requireActivity()).getSelectedTimeRange());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared-element enter transition is set in onCreate, before the view exists, so it is
        // in place when the fragment's views enter.
        super.onCreate(savedInstanceState);
        Transition transition =
                TransitionInflater.from(requireContext())
                        .inflateTransition(R.transition.shared_transition_app_icon);
        setSharedElementEnterTransition(transition);
    }

    /**
     * Called by MainActivity while this fragment is registered between onResume and onPause;
     * reloads the screen for the new range.
     */
    @Override
    public void onTimeRangeChanged(long[] range) {
        loadUsageStats(range);
    }

    /**
     * Each call starts a fresh query and observes the returned LiveData for this fragment's
     * lifecycle. The first value is always loading, so the content hides, the progress bar shows
     * and the counters reset; a success with data then fills the chart, traffic rows, duration and
     * counts. An error, or a success without data, leaves the loading view in place.
     */
    private void loadUsageStats(long[] range) {
        // Guards against a fragment created without arguments, where packageName is null.
        if (packageName != null && viewModel != null) {
            viewModel.loadUsageEvents(packageName, range)
                    .observe(this, resource -> {
                        if (resource != null
                                && resource.status == LoadState.SUCCESS
                                && resource.data != null) {
                            binding.progressBar.setVisibility(View.GONE);
                            updateChart(resource.data.getUsageEntries(), range);
                            updateMobileDataSection(range);
                            binding.contentScroll.setVisibility(View.VISIBLE);

                            // The displayed duration is the sum of all entry durations, formatted
                            // by DurationFormatter.
                            binding.setDurationText(DurationFormatter.formatDuration(AppUsageUtils.sumDuration(resource.data.getUsageEntries()), requireContext(), true));
                            binding.setOpenedCount(resource.data.getOpenedCount());
                            binding.setNotificationCount(resource.data.getNotificationCount());
                        } else {
                            binding.contentScroll.setVisibility(View.GONE);
                            binding.progressBar.setVisibility(View.VISIBLE);
                            binding.setOpenedCount(0);
                            binding.setNotificationCount(0);
                            binding.setDurationText("");
                        }
                    });
        }
    }

    /**
     * A null list clears the chart; otherwise the view model turns the entries into bars in its
     * icon colour and ChartUtils applies them for the same range.
     */
    private void updateChart(List<AppUsageEntry> usageList, long[] range) {
        if (usageList == null) {
            binding.usageChart.clear();
            return;
        }
        BarData data = viewModel.buildChartData(usageList, range);
        ChartUtils.applyData(binding.usageChart, data, range, requireContext(), false);
    }

    /**
     * Without the phone-state permission only the hint shows and tapping it asks for the
     * permission; with it, traffic is read straight away.
     */
    private void updateMobileDataSection(long[] range) {
        if (!hasPhoneStatePermission()) {
            binding.permissionHint.setVisibility(View.VISIBLE);
            binding.permissionHint.setOnClickListener(view -> requestPhoneStatePermission());
        } else {
            showMobileUsage(range);
        }
    }

    private void showMobileUsage(long[] range) {
        // NetworkStatsManager exists only from API 23, so older devices hide both the hint and the
        // traffic rows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.permissionHint.setVisibility(View.GONE);
            setMobileVisibility(View.GONE);
        } else {
            binding.permissionHint.setVisibility(View.GONE);
            int uid = AppUsageUtils.getPackageUid(requireContext(), packageName);
            // A uid of -1 is treated as no uid for the package, and the traffic rows stay hidden.
            if (uid != -1) {
                setMobileVisibility(View.VISIBLE);
                NetworkStatsManager networkStatsManager =
                        (NetworkStatsManager) requireContext().getSystemService(Context.NETWORK_STATS_SERVICE);
                // Reads byte counts for that uid over the same range as the chart.
                NetworkUsageReader networkUsageReader =
                        new NetworkUsageReader(networkStatsManager, uid, range);

                long mobileRx = networkUsageReader.getMobileRxBytes(requireContext());
                long wifiRx = networkUsageReader.getWifiRxBytes();
                binding.downloadInclude.mobileView.setText(
                        Formatter.formatShortFileSize(requireContext(), mobileRx));
                binding.downloadInclude.wifiView.setText(
                        Formatter.formatShortFileSize(requireContext(), wifiRx));
                // The total adds both counts before formatting, so 1,500,000 mobile and 500,000
                // Wi-Fi bytes show as the short size of 2,000,000 bytes.
                binding.downloadInclude.totalView.setText(
                        Formatter.formatShortFileSize(requireContext(),
                                mobileRx + wifiRx));

                // Upload counts follow the same pattern as the download counts above.
                long mobileTx = networkUsageReader.getMobileTxBytes(requireContext());
                long wifiTx = networkUsageReader.getWifiTxBytes();
                binding.uploadInclude.mobileView.setText(
                        Formatter.formatShortFileSize(requireContext(), mobileTx));
                binding.uploadInclude.wifiView.setText(
                        Formatter.formatShortFileSize(requireContext(), wifiTx));
                binding.uploadInclude.totalView.setText(
                        Formatter.formatShortFileSize(requireContext(),
                                mobileTx + wifiTx));
            } else {
                setMobileVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the fragment with the package name in its arguments, the only place onCreateView
     * reads it from.
     */
    public static AppDetailFragment newInstance(String packageName) {
        AppDetailFragment fragment = new AppDetailFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_APP_PACKAGE_NAME, packageName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment receives time-range changes only between resume and pause; onPause removes
     * the listener again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).addListener(this);
        ((MainActivity) requireActivity()).setSpinnerVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) requireActivity()).removeListener(this);
    }

    /**
     * The outcome arrives in onRequestPermissionsResult tagged with permissionRequestCode.
     */
    private void requestPhoneStatePermission() {
        requestPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
    }

    /**
     * Any state other than PERMISSION_DENIED counts as granted.
     */
    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Download and upload rows always share one visibility.
     */
    private void setMobileVisibility(int visibility) {
        binding.downloadInclude.getRoot().setVisibility(visibility);
        binding.uploadInclude.getRoot().setVisibility(visibility);
    }

    /**
     * Opens the picker at the bound limit, or at 0 ms when none is bound; the chosen duration
     * overwrites that limit object, which is then saved.
     */
    private void showTimePicker() {
        AppLimit limit = binding.getUsage();
        if (limit == null) {
            limit = new AppLimit(packageName, 0L);
        }

        DurationPickerFragment fragment = DurationPickerFragment
                .newInstance(limit.getLimitInMillisecond());
        // The lambda needs an effectively final reference to the limit.
        AppLimit finalLimit = limit;
        fragment.setDurationListener((hours, minutes) -> {
            Logger.debug("selected " + hours + " hr" + minutes + " min");
            // The hours and minutes become milliseconds. For example, 1 hour and 30 minutes give
            // 3,600,000 + 1,800,000 = 5,400,000 ms.
            finalLimit.setLimitInMillisecond(
                    TimeUnit.HOURS.toMillis(hours)
                            + TimeUnit.MINUTES.toMillis(minutes));
            // Saving runs on the disk executor, off the main thread.
            viewModel.saveLimit(finalLimit);
        });
        fragment.show(getFragmentManager(), DurationPickerFragment.class.getName());
    }
}
