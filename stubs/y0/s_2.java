/*
 * Stand-in for y0.s_2, the shrunk name of androidx.preference.PreferenceFragmentCompat: the members
 * the app's pages call under their short names, each handing on to the real fragment.
 */
package y0;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public abstract class s_2 extends PreferenceFragmentCompat {

    /**
     * Stands for the fragment's PreferenceManager field; W.c() is its getSharedPreferences().
     */
    public final PreferenceManagerField W = new PreferenceManagerField();

    public final class PreferenceManagerField {
        public SharedPreferences c() {
            return getPreferenceManager().getSharedPreferences();
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        T(rootKey);
    }

    public abstract void T(String rootKey);

    public final void U(String rootKey, int preferencesResId) {
        setPreferencesFromResource(preferencesResId, rootKey);
    }

    public final Preference S(String key) {
        return findPreference(key);
    }

    public final Context L() {
        return requireContext();
    }

    public final String l(int resId) {
        return getString(resId);
    }

    public final Resources k() {
        return getResources();
    }
}
