package listeners;

import android.graphics.Color;
import android.widget.SeekBar;

import app.settings.ColorPickerDialog;

/**
 * Seek bar listener of the colour picker: any bar that moves rebuilds the colour from all four.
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
		dialog.color = Color.argb(dialog.binding.alphaSeekBar.getProgress(), dialog.binding.redSeekBar.getProgress(), dialog.binding.greenSeekBar.getProgress(), dialog.binding.blueSeekBar.getProgress());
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
