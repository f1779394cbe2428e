package app.settings

import android.content.pm.PackageManager
import com.renvovel.opennavbar.ActivityPickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the full list of installed packages and their activities,
 * then hands the result off to [ActivityListLoader] on the main dispatcher.
 * It is the work of [settings.LoadActivitiesTask].
 *
 */
class AppListLoader(private val activity: ActivityPickerActivity) {

    /**
     * Queries [PackageManager] for all installed packages with activity info,
     * maps them into [AppGroup] objects sorted by label, and passes the result
     * to [ActivityListLoader].
     *
     * Switches to [Dispatchers.Main] for the downstream UI setup.
     */
    suspend fun load() {
        val pm = activity.packageManager

        // GET_ACTIVITIES fills pkgInfo.activities. Without it every package would be dropped
        // below.
        val packages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES)

        // Packages without applicationInfo or an activities array are left out. Blank activity
        // labels fall back to the class name.
        val appGroups = packages.mapNotNull { pkgInfo ->
            val appInfo = pkgInfo.applicationInfo ?: return@mapNotNull null
            val activities = pkgInfo.activities ?: return@mapNotNull null

            // Both sorts use case-sensitive String order, so "Zebra" comes before "apple".
            AppGroup(
                appInfo.loadLabel(pm).toString(),
                pkgInfo.packageName,
                activities.map { act ->
                    ActivityItem(
                        act.loadLabel(pm).toString().ifBlank { act.name },
                        act.packageName,
                        act.name,
                        "${act.packageName}/${act.name}",
                        act.exported
                    )
                }.sortedBy { it.name }, // ← activities alphabetically
                appInfo.loadIcon(pm) ?: pm.defaultActivityIcon
            )
        }.sortedBy { it.appName } // ← apps alphabetically

        // The package queries above run on the caller's dispatcher. Only publishing the list
        // through ActivityListLoader moves to Main.
        withContext(Dispatchers.Main) {
            ActivityListLoader(activity, appGroups, null).invokeSuspend(Unit)
        }
    }
}
