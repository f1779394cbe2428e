/*
 * Gives each tab that TabLayoutMediator creates its title from a string resource, chosen by the
 * tab's position.
 */
package callbacks;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.renvovel.opennavbar.R;
import com.renvovel.opennavbar.SettingsActivity;

/**
 * Names the settings tabs in the order of MainPagerAdapter's pages.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
	public final SettingsActivity activity;

	public TabConfigurator(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public final void onConfigureTab(TabLayout.Tab tab, int position) {
		// Positions 0 and 1 get the layout and appearance titles; every other position, including
		// any past 2, gets the actions title.
		switch (position) {
			case 0:
				tab.setText(this.activity.getString(R.string.tab_layout));
				return;
			case 1:
				tab.setText(this.activity.getString(R.string.tab_appearance));
				return;
			default:
				tab.setText(this.activity.getString(R.string.tab_actions));
				return;
		}
	}
}
