/*
 * Sets the pending-intent background activity start mode of the given options to 1, in place.
 */
package app.settings;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
	public static void allowBackgroundActivityStart(ActivityOptions activityOptions) {
		activityOptions.setPendingIntentBackgroundActivityStartMode(1);
	}
}
