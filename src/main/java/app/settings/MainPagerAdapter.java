package app.settings;

import androidx.fragment.app.z_2;
import androidx.viewpager2.adapter.d_2;

/**
 * Pager adapter with exactly three pages.
 */
public final class MainPagerAdapter extends d_2 {
	@Override
	public final int a() {
		return 3;
	}

	public MainPagerAdapter(z_2 host) {
		super(host);
	}
}
