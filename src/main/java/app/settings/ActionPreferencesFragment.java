package app.settings;

import android.os.Build;

import androidx.preference.ListPreference;

import com.renvovel.opennavbar.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.ArrayCollection;
import collections.CollectionUtils;
import filters.SdkFilters;
import intrinsics.KotlinIntrinsics;
import strings.StringUtils;

/**
 * Action settings screen; it hides actions the running Android version cannot perform.
 */
public final class ActionPreferencesFragment extends SettingsFragment {
    @Override
    public final void T(String rootKey) {
        U(rootKey, R.xml.preferences_actions);
        int sdkInt = Build.VERSION.SDK_INT;
        // Each of these keys is a ListPreference; "override_" keys use the override action arrays
        // and all others use the long-press arrays.
        for (String key : (List<String>) KotlinIntrinsics.asList(new String[]{"long_press_back", "long_press_home", "long_press_recent", "slide_back", "slide_home", "slide_recent", "override_back", "override_home", "override_recent"})) {
            ListPreference listPreference = (ListPreference) S(key);
            if (listPreference != null) {
                boolean isOverride = StringUtils.startsWith(key, "override_");
                String[] entryNames = k().getStringArray(isOverride ? R.array.override_actions : R.array.long_press_actions);
                KotlinIntrinsics.checkNotNullExpressionValue(entryNames, "getStringArray(...)");
                ArrayList entries = new ArrayList(new ArrayCollection(entryNames));
                String[] valueNames = k().getStringArray(isOverride ? R.array.override_values : R.array.long_press_values);
                KotlinIntrinsics.checkNotNullExpressionValue(valueNames, "getStringArray(...)");
                ArrayList values = new ArrayList(new ArrayCollection(valueNames));
                // Indices are collected in a first pass and removed afterwards, because removing
                // while iterating would shift the positions still to be checked.
                ArrayList unsupportedIndices = new ArrayList();
                Iterator valueIterator = values.iterator();
                int index = 0;
                while (true) {
                    if (!valueIterator.hasNext()) {
                        break;
                    }
                    int nextIndex = index + 1;
                    // The index goes negative only after int overflow; the check guards the
                    // position count.
                    if (index < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }
                    String value = (String) valueIterator.next();
                    KotlinIntrinsics.checkNotNull(value);
                    // Minimum SDK level the action needs
                    int minSdk = 1;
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
                // Removal uses the indices as filtered and ordered by SdkFilters; entries and
                // values must lose the same positions so that each label keeps its value.
                Iterator indexIterator = CollectionUtils.filter(unsupportedIndices, SdkFilters.INSTANCE).iterator();
                while (indexIterator.hasNext()) {
                    int removeIndex = ((Number) indexIterator.next()).intValue();
                    entries.remove(removeIndex);
                    values.remove(removeIndex);
                }
                // The labels and values are replaced together so that they stay the same length
                // and aligned.
                listPreference.B((CharSequence[]) entries.toArray(new String[0]));
                listPreference.V = (CharSequence[]) values.toArray(new String[0]);
            }
        }
        W();
    }
}
