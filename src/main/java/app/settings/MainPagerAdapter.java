/*
 * Supplies the three pages of a view pager: layout settings at position 0, appearance at 1, and
 * action preferences at any other position.
 */
package app.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class MainPagerAdapter extends FragmentStateAdapter {
	@Override
	public final int getItemCount() {
		// Must stay in step with the switch in createFragment, where every position from 2 up maps
		// to the default page.
		return 3;
	}

	@Override
	public final Fragment createFragment(int position) {
		switch (position) {
			case 0:
				return new LayoutSettingsFragment();
			case 1:
				return new AppearanceSettingsFragment();
			default:
				return new ActionPreferencesFragment();
		}
	}

	public MainPagerAdapter(FragmentActivity host) {
		super(host);
	}
}
