/*
 * Handles the choice in a colour-mode dialog for one colour key. Item 0 selects a manual colour:
 * it stores use_monet_ plus the key as false and then opens the fragment's colour picker. Any
 * other item opens a second dialog listing four Monet colour roles, and its item clicks go to
 * MonetTagListener with the names, their tags, the fragment and the key.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.renvovel.opennavbar.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ColorModeDialogListener implements DialogInterface.OnClickListener {
    public final SettingsFragment owner;
    public final String key;
    public final String title;

    public ColorModeDialogListener(SettingsFragment settingsFragment, String key, String title) {
        this.owner = settingsFragment;
        this.key = key;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String key = this.key;
        Intrinsics.checkNotNullParameter(key, "$key");
        String title = this.title;
        Intrinsics.checkNotNullParameter(title, "$title");
        // which is the clicked index. Only 0 is the manual choice; every other value, including
        // negative button codes, falls through to the Monet list.
        if (which == 0) {
            SharedPreferences preferences = owner.getPreferenceManager().getSharedPreferences();
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    // For example, key button_color gives use_monet_button_color. It is written
                    // before the picker opens.
                    SharedPreferences.Editor putBoolean = editor.putBoolean("use_monet_".concat(key), false);
                    if (putBoolean != null) {
                        putBoolean.apply();
                    }
                }
            }
            owner.showColorPicker(key, title);
            return;
        }
        Pair[] pairs = new Pair[4];
        Context context = owner.requireContext();
        pairs[0] = new Pair(context.getString(R.string.monet_name_primary), "monet_primary");
        pairs[1] = new Pair(context.getString(R.string.monet_name_secondary), "monet_secondary");
        pairs[2] = new Pair(context.getString(R.string.monet_name_surface), "monet_surface");
        pairs[3] = new Pair(context.getString(R.string.monet_name_background), "monet_background");
        // With several pairs, mapOf keeps insertion order, so the names appear as primary,
        // secondary, surface and background. Index i in names maps back to its tag through map.
        // Two identical localized names would collapse into one entry.
        Map map = MapsKt.mapOf(pairs);
        String[] names = (String[]) map.keySet().toArray(new String[0]);
        new AlertDialog.Builder(context).setTitle(owner.getString(R.string.dialog_pick_monet_title)).setItems((CharSequence[]) names, new MonetTagListener(names, map, owner, key)).show();
    }
}
