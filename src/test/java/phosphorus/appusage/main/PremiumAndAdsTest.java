/*
 * Robolectric tests of how the premium purchase and the ad schedule change the main screen. The
 * first test launches the app four times, so ads are due. It checks that the banner and the
 * premium row in settings are shown and that tapping a usage row still opens the detail fragment.
 * It then passes an owned "premium" purchase to the billing view models of the activity and of the
 * settings fragment, and expects both views hidden. The other two tests step the premium flag
 * through purchase updates, and step PreferenceUtils.shouldShowAds through launch counts and the
 * time of the last ad.
 */
package phosphorus.appusage.main;

import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.detail.AppDetailFragment;
import app.ui.binding.SettingsBinding;
import app.ui.settings.SettingsFragment;
import app.ui.usage.UsageFragment;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.utils.PreferenceUtils;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PremiumAndAdsTest {

    /** What the billing service would answer for an owned product (set by test code only). */
    private static List<Purchase> owned(String sku) throws Exception {
        // Returns a one-element list whose purchase JSON holds only the productId, so calls differ
        // only in the product the premium checks must tell apart.
        return Collections.singletonList(new Purchase("{\"productId\":\"" + sku + "\"}", "signature"));
    }

    @Test
    public void unpaidShowsAdsAndInterstitialNeverBlocksTheDetail() throws Exception {
        HostData.grantUsageAccess();
        HostData.installApp("org.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        HostData.use("org.example.chat", System.currentTimeMillis() - 1000, System.currentTimeMillis());
        // Three launches and then a fourth; the activity from the fourth is the one checked, after
        // the stored launch count reaches 4.
        for (int i = 0; i < 3; i++) HostData.startApp();
        MainActivity main = (MainActivity) HostData.startApp();
        // Four launches is the point where shouldShowAds first returns true in the last test, so
        // the banner below is expected visible.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(main).getInt("launch_for_ads", 0));

        View banner = main.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        SettingsFragment settings = StartAndMainScreenTest.findFragment(main, SettingsFragment.class);
        // The premium row is the limitItem view of the settings layout, reached through the
        // binding attached to the fragment's root view.
        View premiumRow = ((SettingsBinding) DataBindingUtil.getBinding(settings.getView())).limitItem;
        assertEquals(View.VISIBLE, premiumRow.getVisibility());

        View list = StartAndMainScreenTest.findFragment(main, UsageFragment.class).getView();
        // The usage list fills in asynchronously, so the test waits for the Chat row before
        // clicking it.
        HostData.await(() -> StartAndMainScreenTest.findText(list, "Chat") != null);
        StartAndMainScreenTest.click(StartAndMainScreenTest.findText(list, "Chat"));
        // The detail fragment is present straight after the click, even though ads are due at this
        // launch.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(AppDetailFragment.TAG));

        // The activity and the settings fragment each get their own BillingViewModel from their
        // own scope, so each must receive the purchase update.
        ViewModelProviders.of(main).get(BillingViewModel.class).onPurchasesUpdated(BillingClient.BillingResponse.OK, owned("premium"));
        ViewModelProviders.of(settings).get(BillingViewModel.class).onPurchasesUpdated(BillingClient.BillingResponse.OK, owned("premium"));
        HostData.idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, premiumRow.getVisibility());
    }

    @Test
    public void premiumOnlyFromTheOwnedProduct() throws Exception {
        BillingViewModel model = new BillingViewModel(HostData.app());
        // The flag starts false before any update arrives.
        assertEquals(false, model.getIsPremium().getValue());
        model.onPurchasesUpdated(BillingClient.BillingResponse.OK, owned("premium"));
        assertEquals(true, model.getIsPremium().getValue());
        // A cancelled response with no list leaves the flag as it was (true).
        model.onPurchasesUpdated(BillingClient.BillingResponse.USER_CANCELED, null);
        assertEquals(true, model.getIsPremium().getValue());
        // An OK list holding only another product clears the flag, so premium follows the latest
        // list rather than sticking once set.
        model.onPurchasesUpdated(BillingClient.BillingResponse.OK, owned("other"));
        assertEquals(false, model.getIsPremium().getValue());
        model.onPurchasesUpdated(BillingClient.BillingResponse.OK, owned("premium"));
        // An OK response with a null list also clears the flag, even right after a premium
        // purchase.
        model.onPurchasesUpdated(BillingClient.BillingResponse.OK, null);
        assertEquals(false, model.getIsPremium().getValue());
    }

    @Test
    public void adsAfterThreeLaunchesAndHalfAnHourSinceTheLast() {
        // With no stored launches, the first three calls return false and the fourth true; nothing
        // else runs between them, so each call advances the count.
        for (int i = 1; i <= 3; i++) assertFalse(PreferenceUtils.shouldShowAds(HostData.app()));
        assertTrue(PreferenceUtils.shouldShowAds(HostData.app()));
        // Recording an ad now makes the next call false although the launch count is past three.
        PreferenceUtils.updateLastAdsTime(HostData.app());
        assertFalse(PreferenceUtils.shouldShowAds(HostData.app()));
        PreferenceManager.getDefaultSharedPreferences(HostData.app()).edit()
                .putLong("last_ads_time", System.currentTimeMillis() - 31 * 60_000).apply();
        assertTrue(PreferenceUtils.shouldShowAds(HostData.app()));
    }
}
