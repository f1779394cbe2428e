/*
 * Commits the typed value once the text field loses focus, through the same commitTypedValue call
 * that the editor-action and long-press listeners use.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.renvovel.opennavbar.EditableSeekBarPreference;

/**
 * Leaving the text field commits the typed value.
 */
public final class ValueFocusChangeListener implements View.OnFocusChangeListener {
	public final EditText valueInput;
	public final SeekBar seekBar;
	public final EditableSeekBarPreference preference;

	public ValueFocusChangeListener(EditText valueInput, SeekBar seekBar, EditableSeekBarPreference preference) {
		this.valueInput = valueInput;
		this.seekBar = seekBar;
		this.preference = preference;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Gaining focus does nothing; only losing it commits.
		if (!hasFocus) {
			EditableSeekBarPreference.commitTypedValue(this.valueInput, this.seekBar, this.preference);
		}
	}
}
