/*
 * Commits the typed value when the text field reports an editor action, passing the field, its
 * seek bar and the owning preference to EditableSeekBarPreference.commitTypedValue.
 */
package app.settings;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvovel.opennavbar.EditableSeekBarPreference;

/**
 * Enter in the text field commits the typed value.
 */
public final class ValueEditorActionListener implements TextView.OnEditorActionListener {
	public final EditText valueInput;
	public final SeekBar seekBar;
	public final EditableSeekBarPreference preference;

	public ValueEditorActionListener(EditText valueInput, SeekBar seekBar, EditableSeekBarPreference preference) {
		this.valueInput = valueInput;
		this.seekBar = seekBar;
		this.preference = preference;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Neither actionId nor keyEvent is checked, so every editor action commits, not only
		// Enter.
		EditableSeekBarPreference.commitTypedValue(this.valueInput, this.seekBar, this.preference);
		// Returning false lets the keyboard close as usual.
		return false;
	}
}
