/*
 * Shows a RecyclerView list that mixes app group header rows with indented activity rows. Each
 * item gets its row layout from its type, and taps are passed to three callbacks the caller
 * supplies. Items are whatever objects the caller stores in items. AppGroup entries become header
 * rows and ActivityItem entries become activity rows. NavClickListener and NavLongClickListener
 * are built with a kind number that picks which of the three callbacks gets the bound item.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovel.opennavbar.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityListAdapter extends RecyclerView.Adapter {
    /**
     * Receives the ActivityItem when an activity row is tapped; the long-click callback also
     * receives the ActivityItem, and the group callback receives the AppGroup.
     */
    public final Function1 onActivityClick;
    public final Function1 onActivityLongClick;
    public final Function1 onAppGroupClick;
    /**
     * Starts empty, so getItemCount returns 0 until the caller assigns a list; nothing in this
     * class calls a notify method after the list is replaced.
     */
    public List items = CollectionsKt.emptyList();

    public ActivityListAdapter(Function1 onActivityClick, Function1 onActivityLongClick, Function1 onAppGroupClick) {
        this.onActivityClick = onActivityClick;
        this.onActivityLongClick = onActivityLongClick;
        this.onAppGroupClick = onAppGroupClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Any item that is not an AppGroup gets type 1, so onCreateViewHolder gives it an activity
        // row.
        return !(this.items.get(position) instanceof AppGroup) ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only AppGroup items produce view type 0; any other value, including 1, gets an activity
        // row holder.
        if (viewType == 0) {
            View groupView = layoutInflater.inflate(R.layout.item_app_group, parent, false);
            Intrinsics.checkNotNullExpressionValue(groupView, "inflate(...)");
            return new AppGroupViewHolder(groupView);
        }
        View activityView = layoutInflater.inflate(R.layout.item_activity, parent, false);
        Intrinsics.checkNotNullExpressionValue(activityView, "inflate(...)");
        return new ActivityViewHolder(activityView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.items.get(position);
        // The holder type and the item type must both match; if neither branch matches, the row
        // keeps whatever text and listeners it had before.
        if ((holder instanceof AppGroupViewHolder) && (item instanceof AppGroup)) {
            AppGroupViewHolder appGroupViewHolder = (AppGroupViewHolder) holder;
            AppGroup appGroup = (AppGroup) item;
            appGroupViewHolder.appNameView.setText(appGroup.appName);
            // The activity count both picks the plural form and fills its format argument, e.g. a
            // group of 3 activities selects the form for 3 and shows 3.
            appGroupViewHolder.activityCountView.setText(appGroupViewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.activities_count, appGroup.activities.size(), Integer.valueOf(appGroup.activities.size())));
            appGroupViewHolder.iconView.setImageDrawable(appGroup.icon);
            // The arrow is turned 180 degrees while the group is expanded and set back to 0 when
            // collapsed, so a recycled row never keeps a stale angle.
            appGroupViewHolder.arrowView.setRotation(appGroup.isExpanded ? 180.0f : 0.0f);
            // Kind 0 makes NavClickListener pass this AppGroup to onAppGroupClick.
            holder.itemView.setOnClickListener(new NavClickListener(this, 0, item));
            return;
        }
        if ((holder instanceof ActivityViewHolder) && (item instanceof ActivityItem)) {
            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
            ActivityItem activityItem = (ActivityItem) item;
            activityViewHolder.nameView.setText("↳ " + activityItem.name);
            // Activities that are not exported get a space and the hidden label after their
            // component name; exported ones get nothing appended.
            String hiddenLabel = !activityItem.isExported ? " " + holder.itemView.getContext().getString(R.string.label_hidden) : "";
            activityViewHolder.componentView.setText(activityItem.componentName + hiddenLabel);
            // Click kind 1 routes to onActivityClick and long-click kind 0 routes to
            // onActivityLongClick, each with this ActivityItem.
            holder.itemView.setOnClickListener(new NavClickListener(this, 1, item));
            holder.itemView.setOnLongClickListener(new NavLongClickListener(this, 0, item));
        }
    }
}
