/*
 * Holds the views of the colour picker dialog: its root layout, one seek bar per alpha, red, green
 * and blue channel, a hex text field and a preview view, each assigned once in the constructor.
 */
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * View binding of dialog_color_picker.
 */
public final class ColorPickerBinding {
	public final LinearLayout rootView;
	public final SeekBar alphaSeekBar;
	public final SeekBar blueSeekBar;
	public final EditText hexValue;
	public final View preview;
	public final SeekBar greenSeekBar;
	public final SeekBar redSeekBar;

	/**
	 * Argument order (alpha, blue, hex, preview, green, red) is not channel order, so callers must
	 * match it by position.
	 */
	public ColorPickerBinding(LinearLayout rootView, SeekBar alphaSeekBar, SeekBar blueSeekBar, EditText hexValue, View preview, SeekBar greenSeekBar, SeekBar redSeekBar) {
		this.rootView = rootView;
		this.alphaSeekBar = alphaSeekBar;
		this.blueSeekBar = blueSeekBar;
		this.hexValue = hexValue;
		this.preview = preview;
		this.greenSeekBar = greenSeekBar;
		this.redSeekBar = redSeekBar;
	}
}
