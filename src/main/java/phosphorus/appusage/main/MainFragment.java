/*
 * Holds the three-tab pager built by MainPagerAdapter and keeps MainActivity's time-range spinner
 * visible only on the first tab. The selected tab is saved under "key_navigation" in
 * onSaveInstanceState and selected again in onCreateView. MainActivity calls navigateBackTab on
 * back presses and updateSpinnerVisibility after a detail is popped.
 */
package phosphorus.appusage.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.log.Logger;
import app.ui.binding.MainBinding;

import phosphorus.app.usage.screen.time.R;

public class MainFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    private MainBinding binding;

    private void setTabIcons() {
        // Must run after setupWithViewPager, which creates one tab per adapter page; before that,
        // getTabAt returns null and these calls throw.
        binding.tabLayout.getTabAt(0).setIcon(R.drawable.stats);
        binding.tabLayout.getTabAt(1).setIcon(R.drawable.limits);
        binding.tabLayout.getTabAt(2).setIcon(R.drawable.settings);
    }

    static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void updateSpinnerVisibility() {
        ((MainActivity) getActivity()).setSpinnerVisible(binding.viewPager.getCurrentItem() == 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        binding = MainBinding.inflate(inflater, container, false);
        binding.viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A limit of 3 with three pages keeps every page alive when switching tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        setTabIcons();
        // Registered before the selection below, so that restoring a tab other than 0 updates the
        // spinner through onTabSelected.
        binding.tabLayout.addOnTabSelectedListener(this);

        if (savedInstanceState != null) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(savedInstanceState.getInt("key_navigation", 0));
            binding.tabLayout.selectTab(tab);
            Logger.info("saved instance is not null");
        } else {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0));
            Logger.info("saved instance is null");
        }
        return binding.getRoot();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        boolean isSummaries = tab.getPosition() == 0;
        ((MainActivity) getActivity()).setSpinnerVisible(isSummaries);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("key_navigation", binding.tabLayout.getSelectedTabPosition());
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true when the press was used to scroll back to tab 0; false on tab 0 leaves the
     * press to the activity.
     */
    boolean navigateBackTab() {
        if (binding.viewPager.getCurrentItem() != 0) {
            binding.viewPager.setCurrentItem(0, true);
            return true;
        }
        return false;
    }
}
