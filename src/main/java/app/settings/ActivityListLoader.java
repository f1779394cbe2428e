package app.settings;

import android.view.View;

import com.renvovel.opennavbar.ActivityPickerActivity;

import continuations.Resumable;
import coroutines.SuspendBlock;
import functions.TwoArgFunction;
import intrinsics.KotlinIntrinsics;
import scopes.TaskScope;
import units.UnitValue;

import java.util.List;

/**
 * Coroutine body that publishes a loaded activity list into the picker and hides the spinner.
 */
public final class ActivityListLoader extends SuspendBlock implements TwoArgFunction {
	public final ActivityPickerActivity activity;
	public final List items;

	public ActivityListLoader(ActivityPickerActivity activityPickerActivity, List list, Resumable completion) {
		super(completion);
		this.activity = activityPickerActivity;
		this.items = list;
	}

	@Override
	public final Resumable create(Object obj, Resumable completion) {
		// Each run gets a fresh instance bound to the same picker and list; only the continuation
		// differs.
		return new ActivityListLoader(this.activity, this.items, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		ActivityListLoader activityListLoader = (ActivityListLoader) create((TaskScope) obj, (Resumable) obj2);
		UnitValue unit = UnitValue.INSTANCE;
		// Runs the body directly and always reports Unit, so completion is synchronous here.
		activityListLoader.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		KotlinIntrinsics.throwOnFailure(obj);
		ActivityPickerActivity activityPickerActivity = this.activity;
		// Clear then addAll replaces the whole list, so repeated loads never duplicate entries;
		// filtering must come after so it sees the new items.
		activityPickerActivity.allItems.clear();
		activityPickerActivity.allItems.addAll(this.items);
		ActivityPickerActivity.filterComponents(activityPickerActivity);
		View progressView = activityPickerActivity.progressBar;
		if (progressView == null) {
			// progressBar is set during picker setup; reaching this before that is an error, not a
			// no-op.
			KotlinIntrinsics.throwUninitialized("progressBar");
			throw null;
		}
		// 8 is View.GONE, so the bar also stops taking layout space.
		progressView.setVisibility(8);
		return UnitValue.INSTANCE;
	}
}
