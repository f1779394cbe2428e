/*
 * Settings page built from the appearance preferences XML resource, calling
 * bindPreferenceListeners once that resource is loaded.
 */
package app.settings;

import android.os.Bundle;

import com.renvovel.opennavbar.R;

public final class AppearanceSettingsFragment extends SettingsFragment {
	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String str) {
		setPreferencesFromResource(R.xml.preferences_appearance, str);
		bindPreferenceListeners();
	}
}
