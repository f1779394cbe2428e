/*
 * Touch handler on an overlay view that shows the navigation bar after a swipe. On press it
 * records the raw start point in the service; on release it measures the travel up, or sideways
 * when horizontal, may require that travel to reach a slide threshold, then calls showNavbar. When
 * an input method window is present, any pending hide task is replaced by a new one posted one
 * second later. Every event is consumed.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.renvovel.opennavbar.NavigationOverlayService;

import kotlin.jvm.internal.Intrinsics;

public final class EdgeSwipeTouchListener implements View.OnTouchListener {
	public final NavigationOverlayService service;
	public final boolean horizontal;
	public final FrameLayout overlayView;

	public EdgeSwipeTouchListener(NavigationOverlayService navigationOverlayService, boolean horizontal, FrameLayout frameLayout) {
		this.service = navigationOverlayService;
		this.horizontal = horizontal;
		this.overlayView = frameLayout;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		NavigationOverlayService navigationOverlayService = this.service;
		Intrinsics.checkNotNullParameter(navigationOverlayService, "this$0");
		FrameLayout frameLayout = this.overlayView;
		Intrinsics.checkNotNullParameter(frameLayout, "$this_apply");
		SharedPreferences sharedPreferences = navigationOverlayService.prefs;
		if (sharedPreferences == null) {
			Intrinsics.throwUninitializedPropertyAccessException("prefs");
			throw null;
		}
		// Defaults to true, so with no stored value the slide distance check applies.
		boolean requireSlide = sharedPreferences.getBoolean("require_slide_gesture", true);
		int action = motionEvent.getAction();
		if (action != MotionEvent.ACTION_DOWN) {
			// The distance is measured only on release.
			if (action == MotionEvent.ACTION_UP) {
				// the horizontal slide direction is mirrored when the display is rotated by 270 degrees
				float deltaX = navigationOverlayService.touchStartX - motionEvent.getRawX();
				try {
					View navView = navigationOverlayService.navView;
					Display display = navView != null ? navView.getDisplay() : null;
					// A failed display lookup keeps the unmirrored delta.
					if (display != null && display.getRotation() == Surface.ROTATION_270) {
						deltaX = motionEvent.getRawX() - navigationOverlayService.touchStartX;
					}
				} catch (Exception unused) {
				}
				float deltaY = navigationOverlayService.touchStartY - motionEvent.getRawY();
				// A positive distance means upward travel, or leftward when not rotated; a press
				// at y 900 released at y 800 gives deltaY 100.
				float distance = this.horizontal ? deltaX : deltaY;
				if (requireSlide) {
					SharedPreferences thresholdPrefs = navigationOverlayService.prefs;
					if (thresholdPrefs == null) {
						Intrinsics.throwUninitializedPropertyAccessException("prefs");
						throw null;
					}
					// The threshold is stored in dp, default 30, and converted with dpToPx; a
					// shorter or opposite slide still consumes the event but shows nothing.
					if (!(distance >= navigationOverlayService.dpToPx(thresholdPrefs.getInt("slide_threshold", 30)))) {
						return true;
					}
				}
				navigationOverlayService.showNavbar();
				if (navigationOverlayService.hasInputMethodWindow()) {
					// Cancels the earlier hide task first, so only the newest one stays queued
					// from here.
					OverlayHideTask pendingTask = navigationOverlayService.autoHideRunnable;
					if (pendingTask != null) {
						frameLayout.getHandler().removeCallbacks(pendingTask);
					}
					// The new task is stored on the service before posting, so a later release can
					// cancel it.
					navigationOverlayService.autoHideRunnable = new OverlayHideTask(navigationOverlayService, 2);
					Handler handler = frameLayout.getHandler();
					OverlayHideTask hideTask = navigationOverlayService.autoHideRunnable;
					Intrinsics.checkNotNull(hideTask);
					handler.postDelayed(hideTask, 1000L);
				}
			}
		} else {
			// The press point is kept on the service, where the release branch reads it back.
			navigationOverlayService.touchStartX = motionEvent.getRawX();
			navigationOverlayService.touchStartY = motionEvent.getRawY();
		}
		// Returning true for ACTION_DOWN keeps this view receiving the rest of the gesture,
		// including ACTION_UP.
		return true;
	}
}
