/*
 * Text watcher used by two screens, acting only after each edit: mode 0 stores the picker's search
 * query, clears its manual selections and refilters, while other modes parse the color picker's
 * hex field and, when it holds a valid color, update that dialog's color, bars and preview.
 */
package app.settings;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.renvovel.opennavbar.ActivityPickerActivity;

import java.util.Set;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TextInputWatcher implements TextWatcher {
	// 0: search field of the activity picker, otherwise: hex field of the color picker
	public final int mode;
	public final Object target;

	public TextInputWatcher(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		switch (this.mode) {
			case 0:
				((ActivityPickerActivity) this.target).query = String.valueOf(editable);
				Set manualComponents = ((ActivityPickerActivity) this.target).manualComponents;
				// Manual toggles made under an earlier query are dropped on every text change.
				manualComponents.clear();
				ActivityPickerActivity.filterComponents((ActivityPickerActivity) this.target);
				break;
			default:
				if (!((ColorPickerDialog) this.target).isUpdating && editable != null) {
					String hex = StringsKt.trim((CharSequence) editable.toString()).toString();
					// Accepts # plus exactly 8 or 6 hex digits: #80FF0000 keeps alpha 0x80, while
					// #FF0000 parses as opaque red; other text is ignored and the last color
					// stays.
					Pattern hexPattern = Pattern.compile("^#([0-9A-Fa-f]{8}|[0-9A-Fa-f]{6})$");
					Intrinsics.checkNotNullExpressionValue(hexPattern, "compile(...)");
					Intrinsics.checkNotNullParameter(hex, "input");
					if (hexPattern.matcher(hex).matches()) {
						try {
							((ColorPickerDialog) this.target).suppressHexUpdate = true;
							((ColorPickerDialog) this.target).color = Color.parseColor(hex);
							ColorPickerDialog.syncSeekBars((ColorPickerDialog) this.target);
							((ColorPickerDialog) this.target).binding.preview.setBackgroundColor(((ColorPickerDialog) this.target).color);
							((ColorPickerDialog) this.target).suppressHexUpdate = false;
						} catch (IllegalArgumentException unused) {
						}
					}
				}
				break;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
	}
}
