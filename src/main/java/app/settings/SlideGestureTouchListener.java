/*
 * Touch handler for one navigation button that fires that button's slide action at most once per
 * gesture. A press stores the raw start point in the Ref holders passed to the constructor and
 * clears the trigger flag; each move compares the travel up, or left when horizontal, against a dp
 * threshold, and once it is exceeded performs slide_ plus the type and sets the flag so later
 * moves return early. Except for buttons overridden to a disabling value, events are not consumed,
 * so the view's own click handling still runs.
 */
package app.settings;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.renvovel.opennavbar.NavigationOverlayService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


public final class SlideGestureTouchListener implements View.OnTouchListener {
	public final NavigationOverlayService service;
	public final String type;
	public final Ref.FloatRef startX;
	public final Ref.FloatRef startY;
	public final Ref.BooleanRef slideTriggered;
	public final boolean horizontal;

	public SlideGestureTouchListener(NavigationOverlayService navigationOverlayService, String type, Ref.FloatRef startX, Ref.FloatRef startY, Ref.BooleanRef slideTriggered, boolean horizontal) {
		this.service = navigationOverlayService;
		this.type = type;
		this.startX = startX;
		this.startY = startY;
		this.slideTriggered = slideTriggered;
		this.horizontal = horizontal;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		NavigationOverlayService navigationOverlayService = this.service;
		Intrinsics.checkNotNullParameter(navigationOverlayService, "this$0");
		String type = this.type;
		Intrinsics.checkNotNullParameter(type, "$type");
		Ref.FloatRef startX = this.startX;
		Intrinsics.checkNotNullParameter(startX, "$startX");
		Ref.FloatRef startY = this.startY;
		Intrinsics.checkNotNullParameter(startY, "$startY");
		Ref.BooleanRef triggered = this.slideTriggered;
		Intrinsics.checkNotNullParameter(triggered, "$slideTriggered");
		// a disabled button swallows every touch
		if (Intrinsics.areEqual(navigationOverlayService.getOverride(type), "none_and_disable") || Intrinsics.areEqual(navigationOverlayService.getOverride(type), "none_and_hide")) {
			return true;
		}
		int action = motionEvent.getAction();
		// Actions other than ACTION_DOWN and ACTION_MOVE, and moves after a trigger, pass
		// through.
		if (action != MotionEvent.ACTION_DOWN) {
			if (action != MotionEvent.ACTION_MOVE || triggered.element) {
				return false;
			}
			SharedPreferences sharedPreferences = navigationOverlayService.prefs;
			if (sharedPreferences == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}
			// Checked before any distance math; with the setting off, moves pass through
			// untouched.
			if (!sharedPreferences.getBoolean("enable_slide_actions", true)) {
				return false;
			}
			float deltaX = startX.element - motionEvent.getRawX();
			float deltaY = startY.element - motionEvent.getRawY();
			SharedPreferences thresholdPrefs = navigationOverlayService.prefs;
			if (thresholdPrefs == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}
			// The default is 50 dp, converted with dpToPx; the comparisons below are strict, so
			// travel of exactly the threshold does not trigger.
			int threshold = navigationOverlayService.dpToPx(thresholdPrefs.getInt("slide_action_threshold", 50));
			if (this.horizontal) {
				// deltaX above 0 means leftward travel and deltaY above 0 upward; moving from y
				// 1000 to y 930 gives deltaY 70, enough only if the pixel threshold is below 70.
				if (deltaX <= threshold) {
					return false;
				}
			} else if (deltaY <= threshold) {
				return false;
			}
			SharedPreferences actionPrefs = navigationOverlayService.prefs;
			if (actionPrefs == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}
			// The setting is read again before acting; the action key is slide_ plus the button
			// type, so type back gives slide_back.
			if (actionPrefs.getBoolean("enable_slide_actions", true)) {
				navigationOverlayService.performAction("slide_".concat(type), 60L);
			}
			// Set even when the action was skipped, so the remaining moves of this gesture return
			// early.
			triggered.element = true;
			return false;
		}
		startX.element = motionEvent.getRawX();
		startY.element = motionEvent.getRawY();
		// Resetting at each press re-arms the trigger for the new gesture.
		triggered.element = false;
		return false;
	}
}
