/*
 * Checks, under Robolectric, that ElevationOverlayConfig built from a started SettingsActivity
 * takes the theme's colorSurface, the elevationOverlayEnabled flag and the display density, by
 * resolving the same values directly and comparing them.
 */
package device.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;

import com.renvovel.opennavbar.R;
import com.renvovel.opennavbar.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayConfigTest {

    @Test
    public void readsTheAppTheme() {
        // setup() runs the activity through create, start and resume, so its theme is in place
        // before it is read.
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ElevationOverlayConfig config = new ElevationOverlayConfig(activity);
        TypedValue surface = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorSurface, surface, true);
        TypedValue enabled = new TypedValue();
        // Asserting the lookup succeeds keeps the next check from passing against an unresolved
        // TypedValue whose data is zero.
        assertTrue(activity.getTheme().resolveAttribute(R.attr.elevationOverlayEnabled, enabled, true));
        // A true boolean attribute resolves to nonzero data.
        assertEquals(enabled.data != 0, config.elevationOverlayEnabled);
        assertEquals(surface.data, config.colorSurface);
        // A delta of 0f requires exact float equality.
        assertEquals(activity.getResources().getDisplayMetrics().density, config.displayDensity, 0f);
    }
}
