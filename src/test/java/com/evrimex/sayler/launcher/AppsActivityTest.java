/*
 * Checks the apps screen under Robolectric. Only packages with a main launcher activity get a grid
 * cell showing their label and icon, and clicking a cell starts that package. Clicking a cell
 * whose activity has since been removed starts nothing, logs under the AppsActivity tag and keeps
 * the screen open.
 */
package com.evrimex.sayler.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    /**
     * Installs a package with a fixed label but no activity, so on its own it has nothing to
     * launch; the label lets the test tell cells apart by their title text.
     */
    static void installLabelled(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsLaunchableAppsAndStartsTheClickedOne() throws Exception {
        installLabelled("com.example.player", "Player");
        ComponentName main = LauncherActivityTest.install("com.example.player");
        // Service gets no launcher activity, so its label must not show up in the grid.
        installLabelled("com.example.service", "Service");
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.apps_grid);

        List<String> labels = new ArrayList<String>();
        int player = -1;
        for (int position = 0; position < grid.getAdapter().getCount(); position++) {
            // Passing null as convertView forces a fresh cell for each position, so each label is
            // read from its own view.
            View item = grid.getAdapter().getView(position, null, grid);
            labels.add(((TextView) item.findViewById(R.id.apps_grid_title)).getText().toString());
            if (labels.get(position).equals("Player")) {
                player = position;
                assertNotNull(((ImageView) item.findViewById(R.id.apps_grid_image)).getDrawable());
            }
        }
        assertTrue(labels.contains("Player"));
        assertFalse(labels.contains("Service"));

        ShadowActivity shadow = shadowOf(activity);
        grid.performItemClick(null, player, player);
        assertEquals("com.example.player", shadow.getNextStartedActivity().getComponent().getPackageName());

        // The grid was built before the removal and still holds the Player cell, so this second
        // click takes the not-found path.
        shadowOf(activity.getPackageManager()).removeActivity(main);
        grid.performItemClick(null, player, player);
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Can't find com.example.player", ShadowLog.getLogsForTag("AppsActivity").get(0).msg);
        assertFalse(activity.isFinishing());
    }
}
