/*
 * Coroutine body that installs a freshly loaded list of activity entries into the picker screen.
 * It replaces the contents of the picker's allItems with the given list, reruns the picker's
 * filtering, then hides the progress bar. create builds a new instance bound to a continuation,
 * and invoke runs that instance at once.
 */
package app.settings;

import android.view.View;

import com.renvovel.opennavbar.ActivityPickerActivity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ActivityListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ActivityPickerActivity activity;
	public final List items;

	public ActivityListLoader(ActivityPickerActivity activityPickerActivity, List list, Continuation completion) {
		super(2, completion);
		this.activity = activityPickerActivity;
		this.items = list;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new ActivityListLoader(this.activity, this.items, completion);
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		// invoke makes a fresh copy through create and runs its body synchronously, ignoring what
		// invokeSuspend returns; the body never suspends.
		ActivityListLoader activityListLoader = (ActivityListLoader) create((CoroutineScope) value, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		activityListLoader.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		// Rethrows if the resumed value carries a failure, before any picker state is touched.
		ResultKt.throwOnFailure(value);
		ActivityPickerActivity activityPickerActivity = this.activity;
		// Clear then addAll keeps the list object the picker already holds and replaces only its
		// contents.
		activityPickerActivity.allItems.clear();
		activityPickerActivity.allItems.addAll(this.items);
		ActivityPickerActivity.filterComponents(activityPickerActivity);
		View progressView = activityPickerActivity.progressBar;
		if (progressView == null) {
			// An unset progressBar throws here, after the list has already been replaced and
			// filtered.
			Intrinsics.throwUninitializedPropertyAccessException("progressBar");
			throw null;
		}
		// GONE, so the bar also stops taking layout space.
		progressView.setVisibility(View.GONE);
		return Unit.INSTANCE;
	}
}
