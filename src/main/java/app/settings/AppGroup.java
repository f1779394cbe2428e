/*
 * Groups the activity entries of one package with the app's display name and icon, plus an
 * isExpanded flag that starts false. Equality and hashing include all five fields, the flag too.
 */
package app.settings;

import android.graphics.drawable.Drawable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppGroup {
	public final String appName;
	public final String packageName;
	public final List activities;
	public final Drawable icon;
	/**
	 * The only mutable field; equals and hashCode read it, so changing it while the group is in a
	 * hash-based collection leaves it filed under its old hash.
	 */
	public boolean isExpanded;

	public AppGroup(String appName, String packageName, List activities, Drawable icon) {
		Intrinsics.checkNotNullParameter(appName, "appName");
		this.appName = appName;
		this.packageName = packageName;
		this.activities = activities;
		this.icon = icon;
		this.isExpanded = false;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AppGroup)) {
			return false;
		}
		AppGroup appGroup = (AppGroup) obj;
		return Intrinsics.areEqual(this.appName, appGroup.appName) && Intrinsics.areEqual(this.packageName, appGroup.packageName) && Intrinsics.areEqual(this.activities, appGroup.activities) && Intrinsics.areEqual(this.icon, appGroup.icon) && this.isExpanded == appGroup.isExpanded;
	}

	@Override
	public final int hashCode() {
		int hash = this.appName.hashCode() * 31;
		hash = (this.packageName.hashCode() + hash) * 31;
		// The activities list adds its own list hash, so groups with equal lists in the same order
		// hash alike.
		hash = (this.activities.hashCode() + hash) * 31;
		hash = (this.icon.hashCode() + hash) * 31;
		return Boolean.hashCode(this.isExpanded) + hash;
	}

	@Override
	public final String toString() {
		return "AppGroup(appName=" + this.appName + ", packageName=" + this.packageName + ", activities=" + this.activities + ", icon=" + this.icon + ", isExpanded=" + this.isExpanded + ")";
	}
}
