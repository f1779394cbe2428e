/*
 * Shows a searchable list of installed app groups and their activities, lets the user pick one,
 * and returns the chosen component string to the caller. onCreate binds the views, installs an
 * adapter built from three selection handlers, shows a spinner and launches LoadActivitiesTask on
 * a background dispatcher. filterComponents rebuilds the adapter's flat list from allItems, query
 * and the two package-name sets, placing each visible AppGroup row before its activity rows when
 * that group is expanded. returnSelection ends the screen with RESULT_OK. filterComponents must
 * run after onCreate, because an unset adapter makes it throw.
 */
package com.renvovel.opennavbar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ScreenClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.settings.ActivityItem;
import app.settings.ActivityListAdapter;
import app.settings.ActivitySelectionHandler;
import app.settings.AppGroup;
import settings.LoadActivitiesTask;
import app.settings.TextInputWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityPickerActivity extends AppCompatActivity {

    /**
     * Holds AppGroup entries; filterComponents casts every element to AppGroup, so any other type
     * would throw ClassCastException.
     */
    public final ArrayList allItems = new ArrayList();
    /**
     * An empty query means no filtering: every group is listed and the manual-entry button is
     * hidden.
     */
    public String query = "";
    /**
     * Package names; with no query a group is expanded only when its package is in this set, and
     * LinkedHashSet keeps insertion order while dropping duplicates.
     */
    public final LinkedHashSet selectedComponents = new LinkedHashSet();
    /**
     * Package names; while a query is typed, a group is expanded unless its package is in this
     * set.
     */
    public final LinkedHashSet manualComponents = new LinkedHashSet();
    public EditText searchBar;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ActivityListAdapter adapter;

    /**
     * Matching is a case-insensitive substring test using Locale.ROOT lowering, so results do not
     * change with the device language.
     */
    public static final void filterComponents(ActivityPickerActivity activity) {
        ArrayList result = new ArrayList();
        String lowerQuery = activity.query.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
        boolean hasQuery = lowerQuery.length() > 0;
        for (Object entry : activity.allItems) {
            AppGroup app = (AppGroup) entry;
            List relevantActivities;
            // Example: query "Cam" lowers to "cam"; an activity named "CameraActivity" matches by
            // name, and one with another name still matches if its component string contains
            // "cam".
            if (hasQuery) {
                Iterable activities = app.activities;
                ArrayList matches = new ArrayList();
                Iterator it = activities.iterator();
                while (it.hasNext()) {
                    Object element = it.next();
                    ActivityItem item = (ActivityItem) element;
                    boolean itemMatches;
                    String lowerName = item.name.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
                    if (lowerName.contains(lowerQuery)) {
                        itemMatches = true;
                    } else {
                        String lowerComponent = item.componentName.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerComponent, "toLowerCase(...)");
                        itemMatches = lowerComponent.contains(lowerQuery);
                    }
                    if (itemMatches) {
                        matches.add(element);
                    }
                }
                relevantActivities = matches;
            } else {
                // Without a query the group's full activity list is used, unfiltered.
                relevantActivities = app.activities;
            }
            String lowerAppName = app.appName.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerAppName, "toLowerCase(...)");
            // An empty query is contained in every string, so nameMatch is always true then and
            // the skip below never triggers.
            boolean nameMatch = lowerAppName.contains(lowerQuery) || app.packageName.toLowerCase(Locale.ROOT).contains(lowerQuery);
            // While searching, groups without a name match and without matching activities are hidden.
            if (hasQuery && !nameMatch && relevantActivities.isEmpty()) {
                continue;
            }
            // The default flips with the query: searching expands groups unless their package is
            // in manualComponents, while browsing collapses groups unless their package is in
            // selectedComponents.
            app.isExpanded = hasQuery ? !activity.manualComponents.contains(app.packageName) : activity.selectedComponents.contains(app.packageName);
            result.add(app);
            // Activity rows follow their group row directly, so the adapter gets one flat list
            // mixing AppGroup and ActivityItem entries.
            if (app.isExpanded) {
                result.addAll(relevantActivities);
            }
        }

        ActivityListAdapter adapter = activity.adapter;
        if (adapter != null) {
            // The whole list is replaced and every row rebound; no per-item change notifications
            // are sent.
            adapter.items = result;
            adapter.notifyDataSetChanged();
            Button btnManual = (Button) activity.findViewById(R.id.btnManualEntry);
            // The manual-entry button appears only while a query is typed.
            btnManual.setVisibility(hasQuery ? View.VISIBLE : View.GONE);
            // The label embeds the query exactly as typed, not the lowered copy used for matching.
            btnManual.setText(hasQuery ? activity.getString(R.string.label_use_manual, new Object[] { activity.query }) : activity.getString(R.string.btn_manual_entry));
            // A fresh listener is set on every filter pass, replacing the previous one.
            btnManual.setOnClickListener(new ScreenClickListener(4, activity));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_picker);
        View searchBarView = findViewById(R.id.searchBar);
        Intrinsics.checkNotNullExpressionValue(searchBarView, "findViewById(...)");
        this.searchBar = (EditText) searchBarView;
        View progressBarView = findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBarView, "findViewById(...)");
        this.progressBar = (ProgressBar) progressBarView;
        View recyclerViewView = findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerViewView, "findViewById(...)");
        this.recyclerView = (RecyclerView) recyclerViewView;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // A vertical list in normal, non-reversed order.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            EditText editText = this.searchBar;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBar");
                throw null;
            }
            final int i = 0;
            editText.setHint(getString(R.string.hint_search));
            // All three handlers receive this activity and differ only by the index 0, 1 or 2
            // passed to them.
            this.adapter = new ActivityListAdapter(
                    new ActivitySelectionHandler(this, i),
                    new ActivitySelectionHandler(this, 1),
                    new ActivitySelectionHandler(this, 2)
            );
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            recyclerView2.setAdapter(this.adapter);
            ProgressBar progressBar = this.progressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            // The spinner shows until the background load replaces it.
            progressBar.setVisibility(View.VISIBLE);
            // Reuses the lifecycle-bound scope or atomically installs a new one.
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            // The load runs on the default background dispatcher rather than the main thread, and
            // it is cancelled when this activity's lifecycle is destroyed.
            BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new LoadActivitiesTask(this, null));
            EditText editText2 = this.searchBar;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchBar");
                throw null;
            }
            editText2.addTextChangedListener(new TextInputWatcher(0, this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    /**
     * setResult has to come before finish, or the caller would not receive RESULT_OK and the
     * extra.
     */
    public final void returnSelection(String componentString) {
        Intent intent = new Intent();
        intent.putExtra("selected_component", componentString);
        // The caller reads the component from the "selected_component" extra.
        setResult(RESULT_OK, intent);
        finish();
    }
}
