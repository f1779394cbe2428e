package app.settings;

import android.widget.EditText;
import android.widget.SeekBar;

import com.renvovel.opennavbar.EditableSeekBarPreference;

/**
 * Dragging writes the value into the text field; letting go stores it.
 */
public final class ValueSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	public final EditText valueInput;
	public final SeekBar seekBar;
	public final EditableSeekBarPreference preference;

	public ValueSeekBarChangeListener(EditText valueInput, SeekBar seekBar, EditableSeekBarPreference preference) {
		this.valueInput = valueInput;
		this.seekBar = seekBar;
		this.preference = preference;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress counts from the minimum, so the value is progress plus the minimum.
		if (fromUser) {
			// Example: with a minimum of 10, progress 5 shows 15. Changes not made by the user
			// leave the text as it is.
			this.valueInput.setText(String.valueOf(progress + this.preference.getMin()));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Letting go commits through the text field, which the drag wrote last, so the bar and the
		// field end on one value.
		EditableSeekBarPreference.commitTypedValue(this.valueInput, this.seekBar, this.preference);
	}
}
