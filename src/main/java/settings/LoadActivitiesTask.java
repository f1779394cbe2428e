/*
 * Runs the activity picker's list load as a Kotlin coroutine body. invoke creates a fresh copy
 * bound to the given continuation and starts it, and invokeSuspend calls AppListLoader.load once,
 * passing itself as the continuation. label records the step, so resuming after a suspension
 * returns Unit without loading again.
 */
package settings;

import com.renvovel.opennavbar.ActivityPickerActivity;

import app.settings.AppListLoader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of the picker's background load; the work itself is AppListLoader's.
 */
public final class LoadActivitiesTask extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ActivityPickerActivity activity;
	public int label;

	public LoadActivitiesTask(ActivityPickerActivity activityPickerActivity, Continuation completion) {
		super(2, completion);
		this.activity = activityPickerActivity;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new LoadActivitiesTask(this.activity, completion);
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		// The first argument is the launching CoroutineScope; it is cast but not kept.
		return ((LoadActivitiesTask) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object value) {
		// If the load resumes this body with a failure, the failure is rethrown here.
		ResultKt.throwOnFailure(value);
		// Label 0 starts the load; label 1 is the resumption after the load suspended.
		if (this.label == 0) {
			this.label = 1;
			// When load suspends, that marker goes back to the coroutine machinery, which later
			// calls invokeSuspend again with label 1.
			if (new AppListLoader(this.activity).load(this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
				return IntrinsicsKt.getCOROUTINE_SUSPENDED();
			}
		}
		return Unit.INSTANCE;
	}
}
