/*
 * Builds the action settings screen and narrows each action list to what the running Android
 * version supports. For each of nine list preferences it loads a label array and a parallel value
 * array: override arrays for override keys and long-press arrays for the rest. It marks the
 * positions whose value needs a newer SDK, removes those positions from both lists and installs
 * the result. Listener binding runs once, after all lists are set.
 */
package app.settings;

import android.os.Build;
import android.os.Bundle;

import androidx.preference.ListPreference;

import com.renvovel.opennavbar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionPreferencesFragment extends SettingsFragment {
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_actions, rootKey);
        int sdkInt = Build.VERSION.SDK_INT;
        for (String key : (List<String>) CollectionsKt.listOf(new String[]{"long_press_back", "long_press_home", "long_press_recent", "slide_back", "slide_home", "slide_recent", "override_back", "override_home", "override_recent"})) {
            ListPreference listPreference = (ListPreference) findPreference(key);
            // A key missing from the XML is skipped without error.
            if (listPreference != null) {
                boolean isOverride = key.startsWith("override_");
                String[] entryNames = getResources().getStringArray(isOverride ? R.array.override_actions : R.array.long_press_actions);
                Intrinsics.checkNotNullExpressionValue(entryNames, "getStringArray(...)");
                ArrayList entries = new ArrayList(Arrays.asList(entryNames));
                // The value array must match the label array in length and order, since positions
                // found in values are removed from entries too.
                String[] valueNames = getResources().getStringArray(isOverride ? R.array.override_values : R.array.long_press_values);
                Intrinsics.checkNotNullExpressionValue(valueNames, "getStringArray(...)");
                ArrayList values = new ArrayList(Arrays.asList(valueNames));
                ArrayList unsupportedIndices = new ArrayList();
                Iterator valueIterator = values.iterator();
                int index = 0;
                while (true) {
                    if (!valueIterator.hasNext()) {
                        break;
                    }
                    int nextIndex = index + 1;
                    // Only reached if the counter wraps past the int range.
                    if (index < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }
                    String value = (String) valueIterator.next();
                    Intrinsics.checkNotNull(value);
                    // Minimum SDK level the action needs
                    int minSdk = 1;
                    // Values not listed keep the default of 1 and are shown on every version; for
                    // example, on SDK 30 all_apps (31) and media_play_pause (35) are dropped while
                    // screenshot (28) stays.
                    switch (value) {
                        case "all_apps":
                            minSdk = 31;
                            break;
                        case "lock_screen":
                        case "screenshot":
                            minSdk = 28;
                            break;
                        case "media_play_pause":
                            minSdk = 35;
                            break;
                        case "system_menu":
                            minSdk = 35;
                            break;
                    }
                    if (sdkInt < minSdk) {
                        unsupportedIndices.add(Integer.valueOf(index));
                    }
                    index = nextIndex;
                }
                // Removal runs from the highest index down; entries and
                // values must lose the same positions so that each label keeps its value.
                Iterator indexIterator = CollectionsKt.sortedDescending(unsupportedIndices).iterator();
                while (indexIterator.hasNext()) {
                    // Descending order keeps earlier positions valid: removing 2 before 5 would
                    // shift the old item 5 to position 4 and drop the wrong one.
                    int removeIndex = ((Number) indexIterator.next()).intValue();
                    entries.remove(removeIndex);
                    values.remove(removeIndex);
                }
                // Arrays of String are passed where CharSequence arrays are expected, which Java
                // array covariance allows.
                listPreference.setEntries((CharSequence[]) entries.toArray(new String[0]));
                listPreference.setEntryValues((CharSequence[]) values.toArray(new String[0]));
            }
        }
        bindPreferenceListeners();
    }
}
