/*
 * Robolectric tests for PreferenceUtils: the stored day/night mode must also become
 * AppCompatDelegate's default, and the limit-reminder setting must drive SettingsFragment's switch
 * together with the service state. The second test changes one condition at a time and reads the
 * switch back through a newly attached fragment after each change.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.binding.SettingsBinding;
import app.ui.settings.SettingsFragment;
import app.ui.settings.SettingsTest;
import phosphorus.appusage.HostData;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    private final Context context = HostData.app();

    @Test
    public void dayNightModeIsStoredAndApplied() {
        // Before anything is stored, the getter falls back to MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, PreferenceUtils.getDayNightMode(context));
        // 2 is AppCompatDelegate.MODE_NIGHT_YES.
        PreferenceUtils.setDayNightMode(context, 2);
        assertEquals(2, PreferenceUtils.getDayNightMode(context));
        // The setter must apply the mode process-wide as well as store it.
        assertEquals(2, AppCompatDelegate.getDefaultNightMode());
        // Puts back 1 (MODE_NIGHT_NO), the value read at the start.
        PreferenceUtils.setDayNightMode(context, 1);
    }

    /** The reminder switch shows on only while the service is enabled and the setting is on. */
    @Test
    public void reminderSettingAndSwitchRule() {
        assertFalse(PreferenceUtils.isLimitReminderEnabled(context));
        // setup() takes the activity through create, start and resume, so switchOn can commit
        // fragments into it.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        PreferenceUtils.setLimitReminderEnabled(context, true);
        assertTrue(PreferenceUtils.isLimitReminderEnabled(context));
        // The setting is on, but the service is not yet enabled, so the switch stays off.
        assertFalse(switchOn(host));
        SettingsTest.serviceEnabled(true);
        // Both conditions now hold.
        assertTrue(switchOn(host));
        PreferenceUtils.setLimitReminderEnabled(context, false);
        // Turning the setting off hides the switch again, even with the service still enabled.
        assertFalse(switchOn(host));
        controller.destroy();
    }

    /**
     * A new fragment is attached on each call, so the switch shows the state at that moment;
     * commitNow runs the replace at once, so getView() already has the bound layout when the next
     * line reads it.
     */
    private static boolean switchOn(AppCompatActivity host) {
        SettingsFragment fragment = SettingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        SettingsBinding binding = DataBindingUtil.getBinding(fragment.getView());
        boolean on = binding.limitReminderSwitch.isChecked();
        // Each check also requires the tips container to be shown exactly when the switch is on.
        assertEquals(on ? View.VISIBLE : View.GONE, binding.tipsContainer.getVisibility());
        return on;
    }
}
