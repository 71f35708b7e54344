/*
 * Supplies the main pager's three pages: position 0 is usage statistics, 1 is limits and 2 is
 * settings, each created fresh through its newInstance when the pager asks for it.
 */
package phosphorus.appusage.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.settings.SettingsFragment;
import app.ui.usage.UsageFragment;

import phosphorus.appusage.limits.LimitsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return UsageFragment.newInstance();
            case 1:
                return LimitsFragment.newInstance();
            case 2:
                return SettingsFragment.newInstance();
            // Any index outside 0 to 2 also gets the usage page.
            default:
                return UsageFragment.newInstance();
        }
    }
}
