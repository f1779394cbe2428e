package app.settings;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.renvovel.opennavbar.NavigationOverlayService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


/**
 * Fires a button's slide action once per gesture when the finger moves far enough from its start
 * point. The mutable holders are shared so state survives across events.
 */
public final class SlideGestureTouchListener implements View.OnTouchListener {
	public final NavigationOverlayService service;
	public final String type;
	public final Ref.FloatRef startX;
	public final Ref.FloatRef startY;
	public final Ref.BooleanRef slideTriggered;
	public final boolean horizontal;

	public SlideGestureTouchListener(NavigationOverlayService navigationOverlayService, String str, Ref.FloatRef startX, Ref.FloatRef startY, Ref.BooleanRef slideTriggered, boolean z) {
		this.service = navigationOverlayService;
		this.type = str;
		this.startX = startX;
		this.startY = startY;
		this.slideTriggered = slideTriggered;
		this.horizontal = z;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		NavigationOverlayService navigationOverlayService = this.service;
		Intrinsics.checkNotNullParameter(navigationOverlayService, "this$0");
		String str = this.type;
		Intrinsics.checkNotNullParameter(str, "$type");
		Ref.FloatRef startX = this.startX;
		Intrinsics.checkNotNullParameter(startX, "$startX");
		Ref.FloatRef startY = this.startY;
		Intrinsics.checkNotNullParameter(startY, "$startY");
		Ref.BooleanRef triggered = this.slideTriggered;
		Intrinsics.checkNotNullParameter(triggered, "$slideTriggered");
		// a disabled button swallows every touch
		if (Intrinsics.areEqual(navigationOverlayService.getOverride(str), "none_and_disable") || Intrinsics.areEqual(navigationOverlayService.getOverride(str), "none_and_hide")) {
			return true;
		}
		int action = motionEvent.getAction();
		// 0 is ACTION_DOWN and 2 is ACTION_MOVE; other actions and moves after a trigger pass
		// through.
		if (action != 0) {
			if (action != 2 || triggered.element) {
				return false;
			}
			SharedPreferences sharedPreferences = navigationOverlayService.prefs;
			if (sharedPreferences == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}
			if (!sharedPreferences.getBoolean("enable_slide_actions", true)) {
				return false;
			}
			// Start minus current, so only movement left, or up when vertical, counts as positive.
			float rawX = startX.element - motionEvent.getRawX();
			float rawY = startY.element - motionEvent.getRawY();
			SharedPreferences sharedPreferences2 = navigationOverlayService.prefs;
			if (sharedPreferences2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}
			// Threshold is in dp, default 50, and the distance must exceed it strictly.
			int threshold = navigationOverlayService.dpToPx(sharedPreferences2.getInt("slide_action_threshold", 50));
			if (this.horizontal) {
				if (rawX <= threshold) {
					return false;
				}
			} else if (rawY <= threshold) {
				return false;
			}
			SharedPreferences sharedPreferences3 = navigationOverlayService.prefs;
			if (sharedPreferences3 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("prefs");
				throw null;
			}
			if (sharedPreferences3.getBoolean("enable_slide_actions", true)) {
				navigationOverlayService.performAction("slide_".concat(str), 60L);
			}
			// Set even if the action was skipped, so one gesture fires at most once.
			triggered.element = true;
			return false;
		}
		startX.element = motionEvent.getRawX();
		startY.element = motionEvent.getRawY();
		triggered.element = false;
		// Returns false so the button's own click and long-press handling still run.
		return false;
	}
}
