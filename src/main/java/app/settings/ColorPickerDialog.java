/*
 * Dialog for editing an ARGB color through four 0 to 255 seek bars and a hex text field beside a
 * preview swatch. The current value lives in color; bar changes go to a SeekBarHandler in mode 1,
 * and hex edits go to a TextInputWatcher that updates color, the bars and the preview. The OK
 * button passes color to the listener callback, and Cancel dismisses. suppressHexUpdate makes
 * refreshPreview leave the text field alone while that field drives the change.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import bindings.ColorPickerBinding;
import com.renvovel.opennavbar.R;

import listeners.SeekBarHandler;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ColorPickerDialog extends AlertDialog {
	public final ColorPickerBinding binding;
	public int color;
	public boolean isUpdating;
	public final Function1 listener;
	public boolean suppressHexUpdate;

	public ColorPickerDialog(Context context, int initialColor, Function1 callback) {
		super(context);
		this.listener = callback;
		View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null, false);
		// missingId always holds the ID about to be looked up, so the exception below names the
		// first view that was absent.
		int missingId = R.id.alphaSeekBar;
		SeekBar alphaBar = rootView.findViewById(R.id.alphaSeekBar);
		if (alphaBar != null) {
			missingId = R.id.blueSeekBar;
			SeekBar blueBar = rootView.findViewById(R.id.blueSeekBar);
			if (blueBar != null) {
				missingId = R.id.colorHexValue;
				EditText editText = rootView.findViewById(R.id.colorHexValue);
				if (editText != null) {
					missingId = R.id.colorPreview;
					View previewView = rootView.findViewById(R.id.colorPreview);
					if (previewView != null) {
						missingId = R.id.greenSeekBar;
						SeekBar greenBar = rootView.findViewById(R.id.greenSeekBar);
						if (greenBar != null) {
							missingId = R.id.redSeekBar;
							SeekBar redBar = rootView.findViewById(R.id.redSeekBar);
							if (redBar != null) {
								// The inflated root is cast to LinearLayout, so the layout's root
								// must be one.
								this.binding = new ColorPickerBinding((LinearLayout) rootView, alphaBar, blueBar, editText, previewView, greenBar, redBar);
								this.color = initialColor;
								setView(rootView);
								int iAlpha = Color.alpha(this.color);
								int iRed = Color.red(this.color);
								int iGreen = Color.green(this.color);
								int iBlue = Color.blue(this.color);
								// The bars take the initial channels before any listener is
								// attached, so these calls do not reach the SeekBarHandler.
								alphaBar.setProgress(iAlpha);
								redBar.setProgress(iRed);
								greenBar.setProgress(iGreen);
								blueBar.setProgress(iBlue);
								SeekBarHandler seekBarHandler = new SeekBarHandler(1, this);
								alphaBar.setOnSeekBarChangeListener(seekBarHandler);
								redBar.setOnSeekBarChangeListener(seekBarHandler);
								greenBar.setOnSeekBarChangeListener(seekBarHandler);
								blueBar.setOnSeekBarChangeListener(seekBarHandler);
								editText.addTextChangedListener(new TextInputWatcher(1, this));
								// The hex watcher is already attached, so the text written here is
								// parsed back by it.
								refreshPreview();
								setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_ok), new DialogButtonListener(this, 0));
								setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), new DialogButtonListener(this, 1));
								return;
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; getResourceName turns missingId into a
		// resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
	}

	/**
	 * Copies each channel of color into its bar; with listeners attached, these setProgress calls
	 * can notify the SeekBarHandler.
	 */
	public static final void syncSeekBars(ColorPickerDialog colorPickerDialog) {
		ColorPickerBinding binding = colorPickerDialog.binding;
		((SeekBar) binding.alphaSeekBar).setProgress(Color.alpha(colorPickerDialog.color));
		((SeekBar) binding.redSeekBar).setProgress(Color.red(colorPickerDialog.color));
		((SeekBar) binding.greenSeekBar).setProgress(Color.green(colorPickerDialog.color));
		((SeekBar) binding.blueSeekBar).setProgress(Color.blue(colorPickerDialog.color));
	}

	public final void refreshPreview() {
		ColorPickerBinding binding = this.binding;
		binding.preview.setBackgroundColor(this.color);
		// Skipped while suppressHexUpdate is set, which TextInputWatcher does around its own
		// update, so text being typed is not rewritten.
		if (this.suppressHexUpdate) {
			return;
		}
		EditText editText = (EditText) binding.hexValue;
		// Formats # plus eight uppercase hex digits, alpha first; opaque red 0xFFFF0000 gives
		// #FFFF0000, and a negative int prints as its unsigned bits.
		String hex = String.format("#%08X", Arrays.copyOf(new Object[]{Integer.valueOf(this.color)}, 1));
		Intrinsics.checkNotNullExpressionValue(hex, "format(...)");
		editText.setText(hex);
	}
}
