package app.settings;

import android.view.View;

import com.renvovel.opennavbar.ActivityPickerActivity;
import com.renvovel.opennavbar.SettingsActivity;

/**
 * Click listener of the picker's manual-entry button and the settings toolbar's up arrow; kind
 * selects the branch and fixes the owner's type.
 */
public final class ScreenClickListener implements View.OnClickListener {
	// 4: the picker's manual-entry button, otherwise: the settings toolbar's up arrow
	public final int kind;
	public final Object owner;

	public ScreenClickListener(int kind, Object owner) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// owner must be an ActivityPickerActivity for kind 4 and a SettingsActivity for any other
		// kind, or the cast throws ClassCastException.
		switch (this.kind) {
			case 4:
				ActivityPickerActivity activityPickerActivity = (ActivityPickerActivity) this.owner;
				// The typed query is returned as the component, as it stands.
				activityPickerActivity.returnSelection(activityPickerActivity.query);
				return;
			default:
				((SettingsActivity) this.owner).finish();
				return;
		}
	}
}
