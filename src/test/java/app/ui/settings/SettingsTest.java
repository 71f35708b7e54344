/*
 * Robolectric tests that open the app's settings tab and check what each row does: which intent it
 * starts, which toast it shows, which preference it writes and how the screen changes.
 * openSettings grants usage access, starts the app through HostData, clicks the third navigation
 * tab, drains any activities started for a result, and then finds the SettingsBinding. tap, find
 * and next then drive rows by their visible text and read back the intents those taps started.
 * serviceEnabled sets the accessibility service state that the reminder switch reads, and
 * resetNightMode restores the static night mode after each test.
 */
package app.ui.settings;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.Predicate;

import app.ui.binding.SettingsBinding;
import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.HostData;
import phosphorus.appusage.groupdetail.EditCategoryActivity;
import phosphorus.appusage.main.MainFragment;
import phosphorus.appusage.utils.LibrariesFragment;
import phosphorus.appusage.utils.MyAccessibilityService;
import phosphorus.appusage.utils.PreferenceUtils;
import phosphorus.appusage.widgets.TotalUsageWidget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The lifecycle callback in rows replaces this after a theme change recreates the screen, so
     * later calls act on the live activity.
     */
    private AppCompatActivity activity;
    /**
     * Tied to the settings fragment's current views. Look it up again with bindSettings after the
     * activity is recreated, because the old binding points at destroyed views.
     */
    private SettingsBinding binding;

    private void openSettings() throws Exception {
        HostData.grantUsageAccess();
        activity = (AppCompatActivity) HostData.startApp();
        TabLayout tabs = activity.findViewById(R.id.navigation);
        // Index 2 is the third tab. Clicking the tab's view takes the same path as a user's tap.
        tabs.getTabAt(2).view.performClick();
        HostData.idle();
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;
        bindSettings();
    }

    private void bindSettings() {
        // Searches the MainFragment's child fragments for the SettingsFragment. If none is found,
        // binding keeps its previous value.
        for (Fragment main : activity.getSupportFragmentManager().getFragments())
            if (main instanceof MainFragment)
                for (Fragment f : main.getChildFragmentManager().getFragments())
                    if (f instanceof SettingsFragment) binding = DataBindingUtil.getBinding(f.getView());
    }

    /** Taps the row showing the given text (the text itself or its clickable row). */
    private void tap(int text) {
        String label = activity.getString(text);
        // contentEquals compares against the CharSequence itself, so styled or spanned text still
        // matches the plain label.
        View v = find(binding.getRoot(), t -> t instanceof TextView && label.contentEquals(((TextView) t).getText()));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        HostData.idle();
    }

    /**
     * Depth-first search in layout order that tests each view before its children and returns the
     * first match, or null if nothing matches. For a view that is not a ViewGroup, the loop ends
     * at once.
     */
    private static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Removes one recorded started intent and returns it, or null when none are left. Reading
     * right after each tap pairs that tap with the intent it started.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The user's choice in the accessibility settings: the app's service on or off. */
    public static void serviceEnabled(boolean on) {
        // Describes MyAccessibilityService in this app's package the way the system would report
        // it, then makes the shadow manager list it as enabled or list nothing.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = HostData.app().getPackageName();
        resolve.serviceInfo.name = MyAccessibilityService.class.getName();
        info.setResolveInfo(resolve);
        AccessibilityManager am = (AccessibilityManager) HostData.app().getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(am).setEnabledAccessibilityServiceList(on ? Collections.singletonList(info) : Collections.emptyList());
    }

    /**
     * Gives empty bodies to every callback except onActivityResumed, so an anonymous subclass can
     * override just that one. The class stays abstract because onActivityResumed has no body here.
     */
    private abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) { }
        public void onActivityStarted(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }

    /** The night mode is static across tests: put it back while this test's screens are alive. */
    @After
    public void resetNightMode() {
        // MODE_NIGHT_NO matches the light theme that rows expects at its start. idle lets any
        // recreation this causes finish before the next test begins.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        HostData.idle();
    }

    @Test
    public void rows() throws Exception {
        // Set before openSettings so the screen reads both values when it binds.
        serviceEnabled(true);
        PreferenceUtils.setLimitReminderEnabled(HostData.app(), true);
        openSettings();
        String pkg = activity.getPackageName();
        // Reminders on: the switch shows on with its tips (battery and app settings rows).
        assertTrue(binding.limitReminderSwitch.isChecked());
        assertEquals(View.VISIBLE, binding.tipsContainer.getVisibility());

        // Share starts a chooser that wraps an ACTION_SEND intent, whose text ends with a store
        // details link for this package.
        tap(R.string.ui_share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));

        tap(R.string.ui_edit_categories);
        assertEquals(EditCategoryActivity.class.getName(), next().getComponent().getClassName());

        // The app settings row opens the system's details page for this package, addressed as a
        // package: URI.
        tap(R.string.ui_app_settings);
        Intent app = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.getAction());
        assertEquals(Uri.fromParts("package", pkg, null), app.getData());

        // Pin widget: the launcher is asked to pin the widget, else the not_found toast.
        shadowOf(AppWidgetManager.getInstance(activity)).setRequestPinAppWidgetSupported(true);
        // With pinning supported, the shadow records exactly one pinned TotalUsageWidget. With
        // support turned off, the second tap falls back to the not_found toast.
        tap(R.string.ui_pin_widget);
        assertEquals(1, AppWidgetManager.getInstance(activity).getAppWidgetIds(new ComponentName(activity, TotalUsageWidget.class)).length);
        shadowOf(AppWidgetManager.getInstance(activity)).setRequestPinAppWidgetSupported(false);
        tap(R.string.ui_pin_widget);
        assertEquals(activity.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the later not_found check can only come from the battery row.
        ShadowToast.reset();

        // No store app, no battery screen: the web page opens and the toast shows.
        shadowOf(HostData.app()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves fails. At first only
        // the web link resolves, so rate opens it. Once the market: link also resolves, the second
        // tap opens that link instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        tap(R.string.ui_rate);
        assertEquals(web.getData(), next().getData());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, browser);
        tap(R.string.ui_rate);
        assertEquals(store.getData(), next().getData());
        // Nothing resolves the battery settings screen here, so the row shows not_found.
        tap(R.string.ui_battery_settings);
        assertEquals(activity.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
        // Turned back off so the taps that follow start activities without needing a resolver.
        shadowOf(HostData.app()).checkActivities(false);

        tap(R.string.ui_libraries);
        // The libraries row shows LibrariesFragment under the tag third_party. Its WebView must
        // have loaded the bundled asset page.
        LibrariesFragment sheet = (LibrariesFragment) activity.getSupportFragmentManager().findFragmentByTag("third_party");
        assertEquals("file:///android_asset/libraries.html",
                shadowOf((WebView) find(sheet.getView(), v -> v instanceof WebView)).getLastLoadedUrl());
        // open throws if libraries.html is not among the assets, so this proves the page is really
        // packaged, not just named in the URL.
        activity.getAssets().open("libraries.html").close();

        // Premium: billing answers unpaid, so the row shows; the purchase buys nothing.
        assertEquals(View.VISIBLE, binding.limitItem.getVisibility());
        // Visibility is read both before and after the tap, so a change caused by the purchase
        // flow would show up here.
        tap(R.string.ui_premium);
        assertEquals(View.VISIBLE, binding.limitItem.getVisibility());

        // Theme: light (1) is the default; dark stores 2 and recreates the screen.
        assertTrue(binding.lightThemeIcon.isSelected());
        // Holds on to the pre-change activity. The callback then points the activity field at
        // whichever activity resumes next, which is the recreated one.
        Activity old = activity;
        HostData.app().registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                activity = (AppCompatActivity) a;
            }
        });
        // idle lets the old activity be destroyed and the new one resume before the checks below.
        binding.darkThemeIcon.performClick();
        HostData.idle();
        assertEquals(2, PreferenceUtils.getDayNightMode(activity));
        assertTrue(old.isDestroyed());
        assertNotSame(old, activity);
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, so the other flags
        // do not affect the comparison.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // The previous binding belongs to the destroyed views, so it must be found again before
        // the icons are read.
        bindSettings();
        assertTrue(binding.darkThemeIcon.isSelected());
        assertFalse(binding.lightThemeIcon.isSelected());
    }

    @Test
    public void limitReminder() throws Exception {
        // With no setup, reminders default to off and no service is enabled, so the tips are
        // hidden.
        openSettings();
        assertFalse(binding.limitReminderSwitch.isChecked());
        assertEquals(View.GONE, binding.tipsContainer.getVisibility());

        // On without the service: accessibility settings open; the user enables the service there.
        binding.limitReminderSwitch.performClick();
        // Turning the switch on without the service starts accessibility settings for a result,
        // and the preference stays off until that result returns.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        assertFalse(PreferenceUtils.isLimitReminderEnabled(activity));
        serviceEnabled(true);
        // The result code is RESULT_CANCELED, yet the setting turns on. It is the service enabled
        // just before this call that decides the outcome.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(PreferenceUtils.isLimitReminderEnabled(activity));
        assertTrue(binding.limitReminderSwitch.isChecked());
        assertEquals(View.VISIBLE, binding.tipsContainer.getVisibility());

        // With the service on, the switch writes the setting directly.
        binding.limitReminderSwitch.performClick();
        assertFalse(PreferenceUtils.isLimitReminderEnabled(activity));
        assertEquals(View.GONE, binding.tipsContainer.getVisibility());
        // No settings screen is started while the service is already on.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The user turns it on but leaves the service off there: setting and switch follow.
        serviceEnabled(false);
        binding.limitReminderSwitch.performClick();
        settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same cancelled result with the service still off leaves the preference, the switch
        // and the tips all off.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(PreferenceUtils.isLimitReminderEnabled(activity));
        assertFalse(binding.limitReminderSwitch.isChecked());
        assertEquals(View.GONE, binding.tipsContainer.getVisibility());
    }
}
