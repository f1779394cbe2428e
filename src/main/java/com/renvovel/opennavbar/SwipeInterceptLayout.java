/*
 * A horizontal layout that spots a mostly sideways drag and reports it once the finger lifts. Down
 * records the raw start point. On move, once horizontal travel reaches swipeThreshold (40 px by
 * default) and is more than 1.5 times the vertical travel, it takes the gesture from its children.
 * onTouchEvent claims gestures no child took on down and repeats the same test on move. On up,
 * when both tracking and intercepting are set, a copy of the event goes to onSwipeUpCallback.
 * intercepting and tracking are shared state read by both handlers.
 */
package com.renvovel.opennavbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeInterceptLayout extends LinearLayout {
    public boolean intercepting;
    public Function1 onSwipeUpCallback;
    public float swipeStartX;
    public float swipeStartY;
    public float swipeThreshold;
    public boolean tracking;

    public SwipeInterceptLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.swipeThreshold = 40.0f;
    }

    public final boolean getIntercepting() {
        return this.intercepting;
    }

    public final Function1 getOnSwipeUpCallback() {
        return this.onSwipeUpCallback;
    }

    public final float getSwipeStartX() {
        return this.swipeStartX;
    }

    public final float getSwipeThreshold() {
        return this.swipeThreshold;
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    this.intercepting = false;
                }
                // Other actions stay with the children; up or cancel just clears the takeover
                // flag.
                return false;
            } else {
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                float distanceX = Math.abs(rawX - this.swipeStartX);
                float distanceY = Math.abs(rawY - this.swipeStartY);
                // dx 50, dy 30 takes over (50 ≥ 40 and 50 > 45); dx 50, dy 40 does not (50 ≤ 60).
                if (this.intercepting || distanceX < this.swipeThreshold || distanceX <= distanceY * 1.5f) {
                    return false;
                }
                this.intercepting = true;
                // Setting tracking too lets the up branch of onTouchEvent fire the callback.
                this.tracking = true;
                return true;
            }
        }
        // Each new gesture starts from a clean state with its own origin.
        this.swipeStartX = motionEvent.getRawX();
        this.swipeStartY = motionEvent.getRawY();
        this.intercepting = false;
        this.tracking = false;
        return false;
    }

    public final void setIntercepting(boolean intercepting) {
        this.intercepting = intercepting;
    }

    public final void setOnSwipeUpCallback(Function1 callback) {
        this.onSwipeUpCallback = callback;
    }

    public final void setSwipeStartX(float swipeStartX) {
        this.swipeStartX = swipeStartX;
    }

    public final void setSwipeThreshold(float threshold) {
        this.swipeThreshold = threshold;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        this.tracking = false;
                        this.intercepting = false;
                    }
                } else if (this.tracking && !this.intercepting) {
                    float distanceX = Math.abs(motionEvent.getRawX() - this.swipeStartX);
                    float distanceY = Math.abs(motionEvent.getRawY() - this.swipeStartY);
                    if (distanceX >= this.swipeThreshold && distanceX > distanceY * 1.5f) {
                        this.intercepting = true;
                    }
                }
                return super.onTouchEvent(motionEvent);
            }
            // Up ends the gesture; the callback fires only for a drag that passed the sideways
            // test.
            if (this.tracking && this.intercepting) {
                this.intercepting = false;
                this.tracking = false;
                // The callback receives a copy, which is recycled right after it returns, so it
                // must not keep the event.
                MotionEvent event = MotionEvent.obtain(motionEvent);
                Intrinsics.checkNotNull(event);
                // intercepting reads true only for the duration of the callback.
                this.intercepting = true;
                Function1 callback = this.onSwipeUpCallback;
                if (callback != null) {
                    callback.invoke(event);
                }
                this.intercepting = false;
                event.recycle();
                return true;
            }
            this.tracking = false;
            this.intercepting = false;
            return super.onTouchEvent(motionEvent);
        }
        this.swipeStartX = motionEvent.getRawX();
        this.swipeStartY = motionEvent.getRawY();
        this.tracking = true;
        this.intercepting = false;
        // Returning true on down keeps the rest of the gesture coming to this view.
        return true;
    }
}
