/*
 * Callback that stores an integer, such as the colour chosen in the colour picker, under one fixed
 * preference key. It then has the owning SettingsFragment refresh its summaries so the new value
 * shows at once.
 */
package app.settings;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntPreferenceWriter extends Lambda implements Function1 {
    public final SettingsFragment owner;
    public final String key;

    public IntPreferenceWriter(SettingsFragment settingsFragment, String key) {
        super(1);
        this.owner = settingsFragment;
        this.key = key;
    }

    @Override
    public final Object invoke(Object value) {
        // The value arrives as a boxed Number, and any Number subtype is accepted and narrowed
        // with intValue.
        int intValue = ((Number) value).intValue();
        SettingsFragment settingsFragment = this.owner;
        SharedPreferences preferences = settingsFragment.getPreferenceManager().getSharedPreferences();
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            if (edit != null) {
                SharedPreferences.Editor putInt = edit.putInt(key, intValue);
                if (putInt != null) {
                    putInt.apply();
                }
            }
        }
        // Summaries are refreshed even when no shared preferences were available and nothing was
        // written.
        settingsFragment.refreshSummaries();
        return Unit.INSTANCE;
    }
}
