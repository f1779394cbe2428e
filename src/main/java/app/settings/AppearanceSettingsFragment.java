package app.settings;

import com.renvovel.opennavbar.R;

/**
 * Settings page backed by the appearance preference XML.
 */
public final class AppearanceSettingsFragment extends SettingsFragment {
	@Override
	public final void T(String str) {
		U(str, R.xml.preferences_appearance);
		bindPreferenceListeners();
	}
}
