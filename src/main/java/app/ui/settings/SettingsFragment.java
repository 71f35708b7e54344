/*
 * Settings screen that sends each row tap from the bound layout to a system screen, a store page,
 * the share sheet, the purchase flow or an app activity. The limit-reminder switch counts as on
 * only when both the accessibility service is enabled and the saved preference is set. Turning it
 * on while the service is off opens accessibility settings with request code 2135. When that
 * screen returns, onActivityResult saves the service state and syncs the switch again. A billing
 * view model hides the limit row for premium users and starts the purchase.
 */
package app.ui.settings;

import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.ui.binding.SettingsBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.groupdetail.EditCategoryActivity;
import phosphorus.appusage.main.BillingViewModel;
import phosphorus.appusage.utils.LibrariesFragment;
import phosphorus.appusage.utils.MyAccessibilityService;
import phosphorus.appusage.utils.PreferenceUtils;
import phosphorus.appusage.widgets.TotalUsageWidget;

public class SettingsFragment extends Fragment implements SettingsActions {
    private SettingsBinding binding;
    private BillingViewModel viewModel;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsBinding.inflate(inflater, container, false);
        viewModel = ViewModelProviders.of(this).get(BillingViewModel.class);
        // Hides the limit row while premium status is unknown (null) or true; only a known false
        // shows it.
        viewModel.getIsPremium().observe(this, isPremium -> {
            binding.limitItem.setVisibility(isPremium == null || isPremium ? View.GONE : View.VISIBLE);
        });
        binding.setHandler(this);
        // The switch starts checked only when the service is on and the preference is set, so a
        // saved preference with the service off shows unchecked.
        binding.limitReminderSwitch.setChecked(MyAccessibilityService.isServiceEnabled(requireContext()) && PreferenceUtils.isLimitReminderEnabled(requireContext()));
        binding.tipsContainer.setVisibility(binding.limitReminderSwitch.isChecked() ? View.VISIBLE : View.GONE);
        binding.limitReminderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Reads the live service state on every toggle rather than caching it, since the user
            // can change it in system settings at any time.
            boolean enabled = MyAccessibilityService.isServiceEnabled(requireContext());
            if (isChecked && !enabled) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // Request code 2135 must match the check in onActivityResult.
                startActivityForResult(intent, 2135);
            }
            // The preference is written here only while the service is on; otherwise it is written
            // after the user returns from accessibility settings.
            if (enabled) {
                PreferenceUtils.setLimitReminderEnabled(requireContext(), isChecked);
            }
            // The tips follow the switch position even before the service is enabled;
            // onActivityResult later corrects the switch.
            binding.tipsContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        return binding.getRoot();
    }


    @Override
    public void onThemeChanged(int theme) {
        PreferenceUtils.setDayNightMode(requireContext(), theme);
        // Recreating the activity applies the new day-night mode at once.
        requireActivity().recreate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2135) {
            // After the accessibility screen, the preference is set to the service state, so
            // enabling the service there turns reminders on and leaving it off turns them off.
            PreferenceUtils.setLimitReminderEnabled(requireContext(), MyAccessibilityService.isServiceEnabled(requireContext()));
        }
        // Runs for every request code; if this changes the checked state, the change listener
        // fires and updates the tips visibility too.
        binding.limitReminderSwitch.setChecked(MyAccessibilityService.isServiceEnabled(requireContext()) && PreferenceUtils.isLimitReminderEnabled(requireContext()));

    }

    @Override
    public void onEditCategories() {
        startActivity(new Intent(requireContext(), EditCategoryActivity.class));

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onThirdParty() {
        new LibrariesFragment().show(requireActivity().getSupportFragmentManager(), "third_party");
    }

    @Override
    public void onBatterySettings() {
        // The battery optimization settings action exists from API 23; on older versions the tap
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(requireContext(), R.string.not_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI opens the app details screen for this app.
            Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.not_found, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onShare() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Digitox");
        // The store link is built from the running package name.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share Digitox"));
    }

    @Override
    public void onPremium() {
        // Starts the billing flow for the product id premium through the billing view model.
        viewModel.launchPurchase(requireActivity(), "premium");
    }

    @Override
    public void onPinWidget() {

        // Widget pinning needs API 26; below that, or when no manager is available, nothing
        // happens, and a launcher without pin support shows a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager = requireContext().getSystemService(AppWidgetManager.class);
            if (mAppWidgetManager != null) {
                if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                    ComponentName myProvider = new ComponentName(requireContext(), TotalUsageWidget.class);
                    // Null extras and a null callback: the system shows its own confirmation and
                    // nothing is reported back here.
                    mAppWidgetManager.requestPinAppWidget(myProvider, null, null);
                } else {
                    Toast.makeText(requireContext(), R.string.not_found, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRate() {
        String packageName = requireContext().getPackageName();
        try {
            // Tries the store app first; if no activity handles the market scheme, it falls back
            // to the web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

}
