/*
 * Saves the Monet color choice made in a dialog list for one settings key, then reloads the
 * settings. The tapped label is turned into a stored tag through namingMap, and both a flag and
 * the tag are written in one edit.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MonetTagListener implements DialogInterface.OnClickListener {

    public final Map namingMap;
    public final String[] displayNames;
    public final String key;
    public final SettingsFragment fragment;

    public MonetTagListener(String[] displayNames, Map namingMap, SettingsFragment fragment, String key) {
        this.displayNames = displayNames;
        this.namingMap = namingMap;
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String[] displayNames = this.displayNames;
        Intrinsics.checkNotNullParameter(displayNames, "$displayNames");
        Map namingMap = this.namingMap;
        Intrinsics.checkNotNullParameter(namingMap, "$namingMap");
        SettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        String key = this.key;
        Intrinsics.checkNotNullParameter(key, "$key");
        // which indexes displayNames, so its order must match the dialog's list; a label absent
        // from namingMap yields a null tag, and putString with null removes that key.
        String tag = (String) namingMap.get(displayNames[which]);
        SharedPreferences sharedPreferences = fragment.getPreferenceManager().getSharedPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                // For key home this writes use_monet_home as true and home_monet_tag as the tag.
                SharedPreferences.Editor withFlag = editor.putBoolean("use_monet_".concat(key), true);
                if (withFlag != null) {
                    SharedPreferences.Editor withTag = withFlag.putString(key.concat("_monet_tag"), tag);
                    if (withTag != null) {
                        withTag.apply();
                    }
                }
            }
        }
        // Runs even when no preferences were available.
        fragment.reloadPreferences();
    }
}
