/*
 * Hosts the main screen, which has a time-range spinner, a banner ad view and a container with
 * MainFragment, on top of which detail fragments are stacked. SpinnerItemListener sends spinner
 * selections to every registered TimeRangeListener, and onStart sends the current range again. The
 * premium flag from BillingViewModel, together with AdUtils.isAdFree, decides in onStart whether
 * ads load or the banner is hidden. A back press first pops a detail fragment, then moves the
 * pager back to its first tab, and only then falls through to the default action.
 */
package phosphorus.appusage.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.detail.AppDetailFragment;
import app.log.Logger;
import app.ui.binding.AdSpinnerBinding;
import app.ui.usage.UsageStatsWrapper;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.groupdetail.GroupDetailFragment;
import phosphorus.appusage.utils.AdUtils;
import phosphorus.appusage.utils.DurationFormatter;
import phosphorus.appusage.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Package-private so SpinnerItemListener can walk it; duplicates are allowed and each copy is
     * notified, and removeListener drops only the first match.
     */
    List<TimeRangeListener> listeners = new ArrayList<>();
    private AdSpinnerBinding binding;
    private InterstitialAd interstitialAd;
    private BillingViewModel viewModel;
    private MainFragment mainFragment;

    private void showFragment(Fragment fragment) {
        // A loaded interstitial is shown over the navigation; the requested fragment is added
        // beneath it all the same.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            PreferenceUtils.updateLastAdsTime(getApplicationContext());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Details are added, not replaced, and always under AppDetailFragment.TAG whatever their
        // type, so isFragmentShown also sees group details; the back stack entry lets the back
        // button remove them.
        transaction.add(R.id.container, fragment, AppDetailFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * True while any fragment from showFragment is present, since all of them share one tag.
     */
    private boolean isFragmentShown() {
        return getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG) != null;
    }

    /**
     * The banner is shown and loaded on every call, while the interstitial is created and loaded
     * only when PreferenceUtils.shouldShowAds allows; both requests come from the same builder.
     */
    private void loadInterstitialAd() {
        binding.adView.setVisibility(View.VISIBLE);
        AdRequest.Builder builder = new AdRequest.Builder();
        binding.adView.loadAd(builder.build());
        if (PreferenceUtils.shouldShowAds(this)) {
            binding.adView.setVisibility(View.VISIBLE);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_full_screen_ad_unit));
            interstitialAd.loadAd(builder.build());

        } else {
            Logger.info("Not eligible for ad");
        }
    }

    public void showAppDetails(UsageStatsWrapper usage) {
        showAppDetailsByPackage(usage.getAppInfo().packageName);
    }

    public void showAppDetailsByPackage(String packageName) {
        showFragment(AppDetailFragment.newInstance(packageName));
    }

    public void addListener(TimeRangeListener listener) {
        listeners.add(listener);
    }

    public void setSpinnerVisible(boolean visible) {
        binding.spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showGroupDetail(String category) {
        showFragment(GroupDetailFragment.newInstance(category));
    }

    public void removeListener(TimeRangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the time range set by the spinner.
     */
    public long[] getSelectedTimeRange() {
        // Falls back to position 0, today's range, when called before onCreate has bound the
        // layout.
        int which = binding ==null ? 0 : binding.spinner.getSelectedItemPosition();
        return TimeRangeAdapter.getTimeRange(which);
    }

    @Override
    public void onBackPressed() {
        // Any exception in the custom handling falls back to the default back action, so the press
        // still has an effect.
        try {
            if (isFragmentShown()) {
                super.onBackPressed();
                // After a detail is popped, the spinner is shown again only if the pager is on its
                // first tab.
                if (mainFragment != null) {
                    mainFragment.updateSpinnerVisibility();
                }
            } else if (mainFragment == null || !mainFragment.navigateBackTab()) {
                super.onBackPressed();
            }

        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        ((MainApp) getApplication()).getAppComponent().inject(this);
        // Resets the shared unit-label map to an empty EnumMap each time the activity is created.
        DurationFormatter.unitLabels = new EnumMap<>(DurationFormatter.TimeUnitType.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        viewModel = ViewModelProviders.of(this).get(BillingViewModel.class);

        TimeRangeAdapter adapter = new TimeRangeAdapter(this, R.layout.spinner_item);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setOnItemSelectedListener(new SpinnerItemListener(this));
        binding.spinner.setSelection(0);

        // Only a fresh start creates MainFragment; after recreation the fragment manager restores
        // it, and the "MainFragment" tag is used to set mainFragment again.
        if (saved == null) {
            mainFragment = MainFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mainFragment, "MainFragment");
            transaction.commit();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("MainFragment");
            if (fragment instanceof MainFragment) {
                mainFragment = (MainFragment) fragment;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read once per start and captured by the observer below.
        boolean isPurchased = AdUtils.isAdFree(this, getSupportFragmentManager());
        viewModel.getIsPremium().observe(this, isPremium -> {
            // Ads load only when billing has answered false and AdUtils reports no ad-free state;
            // a null value, meaning billing has not answered yet, hides the banner like premium
            // does.
            if (isPremium != null && !isPremium && !isPurchased) {
                loadInterstitialAd();
            } else {
                binding.adView.setVisibility(View.GONE);
            }
        });

        // Each listener gets the range computed again from the current spinner position, as a
        // selection would send it.
        for (TimeRangeListener listener : listeners) {
            listener.onTimeRangeChanged(TimeRangeAdapter.getTimeRange(binding.spinner.getSelectedItemPosition()));
        }
    }
}
