package listeners;

import android.graphics.Color;
import android.widget.SeekBar;

import app.settings.ColorPickerDialog;

/**
 * Seek bar listener of the colour picker: the bar that moves sets its own channel of the colour.
 */
public final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
	public final int kind;
	public final ColorPickerDialog dialog;

	public SeekBarHandler(int kind, ColorPickerDialog colorPickerDialog) {
		this.kind = kind;
		this.dialog = colorPickerDialog;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		ColorPickerDialog dialog = this.dialog;
		int color = dialog.color;
		if (seekBar == dialog.binding.alphaSeekBar) {
			dialog.color = Color.argb(progress, Color.red(color), Color.green(color), Color.blue(color));
		} else if (seekBar == dialog.binding.redSeekBar) {
			dialog.color = Color.argb(Color.alpha(color), progress, Color.green(color), Color.blue(color));
		} else if (seekBar == dialog.binding.greenSeekBar) {
			dialog.color = Color.argb(Color.alpha(color), Color.red(color), progress, Color.blue(color));
		} else {
			// Any bar other than alpha, red or green is taken as blue.
			dialog.color = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), progress);
		}
		// isUpdating keeps the hex watcher from reacting to the text written here.
		dialog.isUpdating = true;
		dialog.refreshPreview();
		dialog.isUpdating = false;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
