package app.settings;

import com.renvovel.opennavbar.R;

/**
 * Settings page backed by the layout preference XML.
 */
public final class LayoutSettingsFragment extends SettingsFragment {
	@Override
	public final void T(String str) {
		U(str, R.xml.preferences_layout);
		bindPreferenceListeners();
	}
}
