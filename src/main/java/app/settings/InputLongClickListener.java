/*
 * Commits the value typed into a preference's text field when its row is long-pressed, using the
 * same EditableSeekBarPreference.commitTypedValue call as the other value listeners.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.renvovel.opennavbar.EditableSeekBarPreference;
import com.renvovel.opennavbar.R;

/**
 * A long press on the preference row commits the typed value.
 */
public final class InputLongClickListener implements View.OnLongClickListener {
	public final EditText valueInput;
	public final int kind;
	public final EditableSeekBarPreference preference;

	public InputLongClickListener(EditText valueInput, int kind, EditableSeekBarPreference preference) {
		this.valueInput = valueInput;
		this.kind = kind;
		this.preference = preference;
	}

	@Override
	public final boolean onLongClick(View view) {
		// The seek bar is looked up by R.id.seekbar inside the pressed view, so this must be set
		// on a view that contains it; returning true consumes the long press.
		EditableSeekBarPreference.commitTypedValue(this.valueInput, (SeekBar) view.findViewById(R.id.seekbar), this.preference);
		return true;
	}
}
