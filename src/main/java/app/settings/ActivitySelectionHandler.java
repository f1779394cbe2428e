/*
 * Callback run with a picker entry or an app group, acting by mode. Mode 0 passes the entry's
 * component string to the picker's returnSelection; mode 1 opens a dialog showing the component,
 * whose Use button acts on the entry. Any other mode takes an AppGroup, adds or removes its
 * package name in one of the picker's two selection sets, then refilters the list.
 */
package app.settings;

import com.renvovel.opennavbar.ActivityPickerActivity;
import com.renvovel.opennavbar.R;

import android.app.AlertDialog;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivitySelectionHandler extends Lambda implements Function1 {
	// 0: return the chosen activity, 1: show its details first, otherwise: expand or collapse an app group
	public final int mode;
	public final ActivityPickerActivity activity;

	public ActivitySelectionHandler(ActivityPickerActivity activityPickerActivity, int mode) {
		super(1);
		this.mode = mode;
		this.activity = activityPickerActivity;
	}

	/**
	 * Every mode except 0 reaches the dialog branch here, though invoke only sends modes 0 and 1
	 * into this method.
	 */
	public final void onActivityChosen(ActivityItem activityItem) {
		ActivityPickerActivity activityPickerActivity = this.activity;
		switch (this.mode) {
			case 0:
				Intrinsics.checkNotNullParameter(activityItem, "selected");
				activityPickerActivity.returnSelection(activityItem.componentName);
				return;
			default:
				Intrinsics.checkNotNullParameter(activityItem, "selected");
				// Dereferences the picker, so a null owner fails here before the dialog is built.
				activityPickerActivity.getClass();
				StringBuilder sb = new StringBuilder();
				sb.append(activityItem.componentName);
				// A non-exported entry gets a blank line and the hidden label appended after its
				// component string.
				if (!activityItem.isExported) {
					sb.append("\n\n");
					sb.append(activityPickerActivity.getString(R.string.label_hidden));
				}
				String message = sb.toString();
				Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
				AlertDialog.Builder builder = new AlertDialog.Builder(activityPickerActivity);
				builder.setTitle(activityItem.name);
				builder.setMessage(message);
				String useLabel = activityPickerActivity.getString(R.string.dialog_use);
				// The Use button goes through BackupImportListener mode 0 with this item; Cancel
				// has no listener and simply closes.
				BackupImportListener useListener = new BackupImportListener(activityPickerActivity, 0, activityItem);
				builder.setPositiveButton(useLabel, useListener);
				String cancelLabel = activityPickerActivity.getString(R.string.dialog_cancel);
				builder.setNegativeButton(cancelLabel, null);
				builder.create().show();
				return;
		}
	}

	@Override
	public final Object invoke(Object item) {
		Unit unit = Unit.INSTANCE;
		switch (this.mode) {
			case 0:
				onActivityChosen((ActivityItem) item);
				return unit;
			case 1:
				onActivityChosen((ActivityItem) item);
				return unit;
			default:
				// Other modes expect an AppGroup; any other item type throws ClassCastException
				// here.
				AppGroup appGroup = (AppGroup) item;
				Intrinsics.checkNotNullParameter(appGroup, "group");
				ActivityPickerActivity picker = this.activity;
				// With a non-empty search query the toggle goes into manualComponents, which
				// TextInputWatcher clears on every text change; with an empty query it goes into
				// selectedComponents.
				if (picker.query.length() > 0) {
					Set selectedManualComponents = picker.manualComponents;
					String packageName = appGroup.packageName;
					// A present package name is removed and an absent one added, so two calls on
					// the same group restore the set.
					if (selectedManualComponents.contains(packageName)) {
						selectedManualComponents.remove(packageName);
					} else {
						selectedManualComponents.add(packageName);
					}
				} else {
					Set selectedApps = picker.selectedComponents;
					String packageName = appGroup.packageName;
					if (selectedApps.contains(packageName)) {
						selectedApps.remove(packageName);
					} else {
						selectedApps.add(packageName);
					}
				}
				// Refilters after either toggle so the list reflects the changed set.
				ActivityPickerActivity.filterComponents(picker);
				return unit;
		}
	}
}
