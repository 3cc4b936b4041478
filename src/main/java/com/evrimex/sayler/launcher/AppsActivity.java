/*
 * Shows a grid of the installed applications that have a launch intent, and starts the one tapped.
 * onCreate hands one list instance to AppsAdapter and then fills it from getInstalledApplications,
 * so grid positions index straight into mGridList. Each entry's id is its package name, which the
 * click listener uses to look up the launch intent again.
 */
package com.evrimex.sayler.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class AppsActivity extends Activity {
    private final static String TAG = "AppsActivity";

    private GridView mGrid;
    /**
     * Shared with mGridAdapter by reference, so changes made here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<ItemApps> mGridList = null;
    private AppsAdapter mGridAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.apps);

        mGrid = findViewById(R.id.apps_grid);
        mGridList = new ArrayList<ItemApps>();
        mGridAdapter = new AppsAdapter(this, mGridList);

        mGrid.setAdapter(mGridAdapter);

        List<ApplicationInfo> packages = getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);

        // Packages with a null launch intent are skipped, so only launchable apps reach the grid.
        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.packageName != null)
                    && (!packageInfo.packageName.equals(""))) {
                Intent i = getPackageManager()
                        .getLaunchIntentForPackage(
                                packageInfo.packageName);
                if ((i != null) && (!i.equals("")))
                    mGridList.add(new ItemApps(packageInfo.packageName,
                            packageInfo.loadIcon(getPackageManager()),
                            packageInfo.loadLabel(getPackageManager())
                                    .toString()));
            }
        }

        // Needed because the adapter was attached while the list was still empty.
        mGridAdapter.notifyDataSetChanged();

        mGrid.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                String packageName = mGridList.get(position).id;
                if (packageName != null) {
                    // The intent is fetched again at click time, so an app removed after the grid
                    // was built yields null and is only logged.
                    Intent i = getPackageManager().getLaunchIntentForPackage(
                            packageName);
                    try {
                        // A null intent goes to the same catch as a failed start, so both cases
                        // end in one log line.
                        if (i != null)
                            startActivity(i);
                        else
                            throw new ActivityNotFoundException();
                    } catch (ActivityNotFoundException anfe) {
                        Log.e(TAG, "Can't find " + packageName);
                    }
                }
            }
        });
    }
}
