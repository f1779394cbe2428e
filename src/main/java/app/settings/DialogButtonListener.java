/*
 * Button click handler for dialogs, choosing its action by mode: mode 0 passes the color picker's
 * current color, boxed as an Integer, to its callback; mode 1 dismisses the color picker; any
 * other mode has a settings fragment open a help web page through a VIEW intent.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
	// 0: confirm the color, 1: dismiss the color picker, otherwise: open the button theme help page
	public final int mode;
	/**
	 * Holds a ColorPickerDialog for modes 0 and 1 and a SettingsFragment otherwise; each branch
	 * casts it, so a mismatched pairing throws ClassCastException.
	 */
	public final View.OnCreateContextMenuListener owner;

	public DialogButtonListener(View.OnCreateContextMenuListener owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		switch (this.mode) {
			case 0:
				ColorPickerDialog colorPickerDialog = (ColorPickerDialog) this.owner;
				Intrinsics.checkNotNullParameter(colorPickerDialog, "this$0");
				Integer numValueOf = Integer.valueOf(colorPickerDialog.color);
				colorPickerDialog.listener.invoke(numValueOf);
				break;
			case 1:
				ColorPickerDialog dialog = (ColorPickerDialog) this.owner;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				dialog.dismiss();
				break;
			default:
				SettingsFragment settingsFragment = (SettingsFragment) this.owner;
				Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
				settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://docs.example/wiki/Button-themes-%2F-Images")));
				break;
		}
	}
}
