/*
 * Home screen that shows a fixed menu in a horizontal Gallery beside a status panel with the
 * clock, the date, local IP addresses and storage space. updateMenu has to run before the adapter
 * is built and before the index and title labels are set, because both read mGridList. Selecting
 * an entry updates the "n / total" counter and the title; a click dispatches on the entry's id
 * string to launch an external package, a view intent, AppsActivity or system settings. A Runnable
 * posted to the Handler refreshes the panel every ten seconds until onDestroy clears the Handler's
 * queue.
 */
package com.evrimex.sayler.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

public class LauncherActivity extends Activity {
    private final static String TAG = "LauncherActivity";

    private Gallery mGrid;
    private ArrayList<ItemLauncher> mGridList = null;
    private LauncherAdapter mGridAdapter = null;
    /**
     * Created while the activity is constructed on the main thread, so its runnables run on the UI
     * thread and may touch views directly.
     */
    private Handler mHandler = new Handler();

    private TextView mItemIndex;
    private TextView mItemTitle;
    private TextView mClockTime;
    private TextView mClockWeek;
    private TextView mClockDate;
    private TextView mIP;
    private TextView mSpace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        mGrid = findViewById(R.id.la_gallery);

        mItemIndex = findViewById(R.id.la_index);
        mItemTitle = findViewById(R.id.la_title);
        mClockTime = findViewById(R.id.la_time);
        mClockWeek = findViewById(R.id.la_week);
        mClockDate = findViewById(R.id.la_date);
        mSpace = findViewById(R.id.la_space);
        mIP = findViewById(R.id.la_ip);

        // Must come first: the adapter constructor and the label setup below both need mGridList
        // to be non-null.
        updateMenu();
        mGridAdapter = new LauncherAdapter(this, mGridList);
        mGrid.setAdapter(mGridAdapter);
        mGridAdapter.notifyDataSetChanged();

        mGrid.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // position is zero-based, so the third of seven entries shows "3 / 7".
                mItemIndex.setText(String.valueOf(position + 1) + " / "
                        + String.valueOf(mGridList.size()));
                mItemTitle.setText(mGridList.get(position).title);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                String itemId = mGridList.get(position).id;
                // The two file manager packages are tried in turn, each on its own: if the first
                // is missing it is logged and the second is still attempted.
                if (itemId.equals("filemanager")) {
                    Intent i = getPackageManager().getLaunchIntentForPackage(
                            "com.softwinner.TvdFileManager");
                    try {
                        // A null launch intent means the package cannot be launched; throwing here
                        // sends that case into the same logging path as a failed start.
                        if ((i == null) || (i.equals("")))
                            throw new ActivityNotFoundException();
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        Log.e(TAG, "Can't find TvdFileManager!");
                    }

                    i = getPackageManager().getLaunchIntentForPackage(
                            "com.estrongs.android.pop");
                    try {
                        if ((i == null) || (i.equals("")))
                            throw new ActivityNotFoundException();
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        Log.e(TAG, "Can't find ES Explorer!");
                    }
                } else if (itemId.equals("iptv")) {
                    Intent i = getPackageManager().getLaunchIntentForPackage(
                            "com.evrimex.sayler.mediacenter");
                    try {
                        if ((i == null) || (i.equals("")))
                            throw new ActivityNotFoundException();
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        Log.e(TAG, "Can't find EvriMex Mediacenter!");
                    }
                } else if (itemId.equals("ivi")) {
                    Intent i = getPackageManager().getLaunchIntentForPackage(
                            "ru.ivi.client");
                    try {
                        if ((i == null) || (i.equals("")))
                            throw new ActivityNotFoundException();
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        Log.e(TAG, "Can't find IVI!");
                    }
                } else if (itemId.equals("youtube")) {
                    Intent i = getPackageManager().getLaunchIntentForPackage(
                            "com.google.android.youtube");
                    try {
                        if ((i == null) || (i.equals("")))
                            throw new ActivityNotFoundException();
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        Log.e(TAG, "Can't find YouTube!");
                    }
                } else if (itemId.equals("web")) {
                    // There is no check first; if nothing handles the view intent, startActivity
                    // throws ActivityNotFoundException, which is logged.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://www.yandex.ru"));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {
                        Log.e(TAG, "Can't find Web browser!");
                    }
                } else if (itemId.equals("aps")) {
                    Intent i = new Intent(LauncherActivity.this,
                            AppsActivity.class);
                    startActivity(i);
                } else if (itemId.equals("setup")) {
                    Intent i = new Intent(Settings.ACTION_SETTINGS);
                    // NO_HISTORY keeps the settings screen out of the back stack once the user
                    // leaves it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(i);
                }
            }
        });

        // updateMenu always adds six or seven entries, so get(0) is in range, and the first entry
        // shows before any selection event arrives.
        mItemIndex.setText(String.valueOf(1) + " / "
                + String.valueOf(mGridList.size()));
        mItemTitle.setText(mGridList.get(0).title);

        // The first refresh runs 500 ms after onCreate; each run then posts this same Runnable
        // again with a 10 s delay.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Date d = new Date();
                // Zero-padded 24-hour time from the Date getters, e.g. 9:05 becomes "09:05".
                mClockTime.setText(String.format("%1$02d:%2$02d", d.getHours(),
                        d.getMinutes()));

                String[] s = getResources().getStringArray(R.array.weekdays);
                // getDay runs from 0 for Sunday to 6 and indexes the weekdays array directly; an
                // array that is too short gives "???" instead of throwing.
                if (s.length > d.getDay())
                    mClockWeek.setText(s[d.getDay()]);
                else
                    mClockWeek.setText("???");

                s = getResources().getStringArray(R.array.yearmonths);
                // getMonth is zero-based, so March 7 shows "7 " followed by s[2].
                if (s.length > d.getMonth())
                    mClockDate.setText(String.valueOf(d.getDate()) + " "
                            + s[d.getMonth()]);
                else
                    mClockDate.setText("???");

                mIP.setText(getLocalIpAddress());

                mSpace.setText(getString(R.string.internal) + ": "
                        + getInternalMemorySize() + "\n"
                        + getString(R.string.external) + ": "
                        + getExternalMemorySize());

                mHandler.postDelayed(this, 10 * 1000);
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds mGridList on every resume, so the selection and click handlers, which read this
        // field, follow a locale change made while the launcher was in the background.
        updateMenu();
        mGridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending refresh so the Runnable stops rescheduling itself and no longer
        // touches views.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds a new list in fixed order. The "ivi" entry is added only when the default locale's
     * language is "ru", which moves every later entry one position on. Each id must match a string
     * checked in the click handler, or clicking that entry does nothing.
     */
    private void updateMenu() {
        mGridList = new ArrayList<ItemLauncher>();
        mGridList.add(new ItemLauncher("filemanager", R.drawable.im_filemanager,
                getString(R.string.filemanager)));
        mGridList
                .add(new ItemLauncher("iptv", R.drawable.im_iptv,
                        getString(R.string.iptv)));

        if (Locale.getDefault().getLanguage().equals("ru")) {
            mGridList.add(new ItemLauncher("ivi", R.drawable.im_ivi,
                    getString(R.string.ivi)));
        }

        mGridList.add(new ItemLauncher("youtube", R.drawable.im_youtube,
                getString(R.string.youtube)));
        mGridList.add(new ItemLauncher("web", R.drawable.im_browser,
                getString(R.string.webbrowser)));
        mGridList
                .add(new ItemLauncher("aps", R.drawable.im_apps,
                        getString(R.string.aps)));
        mGridList.add(new ItemLauncher("setup", R.drawable.im_setup,
                getString(R.string.setup)));

    }

    /**
     * Collects the non-loopback, site-local addresses of all interfaces as "IP: address" lines.
     * Returns an empty string when there are none or when enumeration throws SocketException.
     */
    private String getLocalIpAddress() {
        String ret = "";

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // Site-local includes the private IPv4 ranges 10/8, 172.16/12 and
                        // 192.168/16; public and link-local addresses are left out.
                        if (inetAddress.isSiteLocalAddress()) {
                            // The newline goes only between entries, never before the first.
                            if (!ret.equals(""))
                                ret += "\n";
                            ret += "IP: " + inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.launcher, menu);
        return true;
    }

    /**
     * True only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as
     * unavailable.
     */
    public boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public String getInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Held as long so the byte products below stay in long arithmetic for large volumes.
        @SuppressWarnings("deprecation")
        long blockSize = stat.getBlockSize();
        @SuppressWarnings("deprecation")
        long availableBlocks = stat.getAvailableBlocks();
        @SuppressWarnings("deprecation")
        long totalBlocks = stat.getBlockCount();
        return formatSize(availableBlocks * blockSize, totalBlocks * blockSize);
    }

    public String getExternalMemorySize() {
        // "-" is shown when external storage is not mounted.
        String ret = "-";

        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            @SuppressWarnings("deprecation")
            long blockSize = stat.getBlockSize();
            @SuppressWarnings("deprecation")
            long availableBlocks = stat.getAvailableBlocks();
            @SuppressWarnings("deprecation")
            long totalBlocks = stat.getBlockCount();
            ret = formatSize(availableBlocks * blockSize, totalBlocks
                    * blockSize);
        }

        return ret;
    }

    /**
     * Scales each value on its own, dividing by 1024 at most twice, so the largest unit is MB and
     * integer division truncates. Example: 5368709120 free bytes become 5242880 KB and then 5120
     * MB; 1536 becomes 1 KB; 800 stays 800 B.
     */
    public String formatSize(long free, long size) {
        String freeSuffix = null;
        String sizeSuffix = null;

        if (free >= 1024) {
            freeSuffix = "KB";
            free /= 1024;
            if (free >= 1024) {
                freeSuffix = "MB";
                free /= 1024;
            }
        }
        if (size >= 1024) {
            sizeSuffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                sizeSuffix = "MB";
                size /= 1024;
            }
        }

        // A null suffix means the value was below 1024 and is shown in bytes.
        String ret = getString(R.string.free) + " " + String.valueOf(free)
                + " " + (freeSuffix == null ? "B" : freeSuffix);
        ret += " / " + getString(R.string.total) + " " + String.valueOf(size)
                + " " + (sizeSuffix == null ? "B" : sizeSuffix);

        return ret;
    }
}
