/*
 * Finds an installed activity that can handle a share intent and whose class name contains a given
 * fragment, then points the intent directly at that activity.
 */
package nl.peltalin.gewoonleuker.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

class ActivityResolver {

    public static Intent resolveActivity(Context context, Intent shareIntent, String partOfName) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            // Flags 0 returns every matching activity, and the first match in list order wins.
            List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);

            for (ResolveInfo app : activityList) {
                // StringUtils.contains returns false when either argument is null, so entries
                // without a name are skipped.
                if (app.activityInfo != null && StringUtils.contains(app.activityInfo.name, partOfName)) {
                    ActivityInfo activity = app.activityInfo;
                    if (activity.applicationInfo != null) {
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        // The caller's intent object is modified in place and returned. A null
                        // result means no match or no package manager, and callers then fall back
                        // to a chooser.
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(name);
                        return shareIntent;
                    }
                }
            }
        }

        return null;
    }
}
