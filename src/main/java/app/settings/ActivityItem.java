/*
 * Immutable value describing one activity entry: a display name, its package and class, the
 * component string handed back when the entry is chosen, and whether it is exported. Equality and
 * hashing cover all five fields, so two entries match only when every field matches.
 */
package app.settings;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityItem {
	public final String name;
	public final String packageName;
	public final String className;
	public final String componentName;
	public final boolean isExported;

	public ActivityItem(String name, String packageName, String className, String componentName, boolean isExported) {
		Intrinsics.checkNotNullParameter(componentName, "componentName");
		this.name = name;
		this.packageName = packageName;
		this.className = className;
		this.componentName = componentName;
		this.isExported = isExported;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ActivityItem)) {
			return false;
		}
		ActivityItem activityItem = (ActivityItem) obj;
		// Intrinsics.areEqual counts two nulls as equal and otherwise defers to equals, so null
		// fields compare without throwing.
		return Intrinsics.areEqual(this.name, activityItem.name) && Intrinsics.areEqual(this.packageName, activityItem.packageName) && Intrinsics.areEqual(this.className, activityItem.className) && Intrinsics.areEqual(this.componentName, activityItem.componentName) && this.isExported == activityItem.isExported;
	}

	@Override
	public final int hashCode() {
		// Folds the fields in declaration order with multiplier 31: the result is (((name*31 +
		// package)*31 + class)*31 + component)*31 + flag, wrapping silently on int overflow.
		int hash = this.name.hashCode() * 31;
		hash = (this.packageName.hashCode() + hash) * 31;
		hash = (this.className.hashCode() + hash) * 31;
		hash = (this.componentName.hashCode() + hash) * 31;
		return Boolean.hashCode(this.isExported) + hash;
	}

	@Override
	public final String toString() {
		return "ActivityItem(name=" + this.name + ", packageName=" + this.packageName + ", className=" + this.className + ", componentName=" + this.componentName + ", isExported=" + this.isExported + ")";
	}
}
