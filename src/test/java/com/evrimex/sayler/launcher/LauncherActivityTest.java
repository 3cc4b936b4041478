/*
 * Drives the home screen under Robolectric. It counts and labels the gallery tiles, maps each
 * clicked tile to the intent it starts or to the log line written when its app is absent, checks
 * the clock, address and storage panel and its refresh, and checks the options menu.
 * AppsActivityTest reuses install and relies on the ComponentName it returns.
 */
package com.evrimex.sayler.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Runs the activity through its full setup before returning it, so views and adapters exist
     * when a test reads them.
     */
    static LauncherActivity start() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Installs a package whose launcher activity is packageName.Main. */
    static ComponentName install(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        // The MAIN action with the LAUNCHER category is the pair a query for launchable apps
        // matches; the component is returned so a caller can remove it again.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        return main;
    }

    /**
     * Pops the most recently started intent, so repeated calls walk back through them; with
     * nothing pending, getComponent is called on null and throws.
     */
    static String startedPackage(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getPackageName();
    }

    @Test
    public void homeScreenShowsOneTilePerMenuItem() {
        LauncherActivity activity = start();
        Gallery gallery = activity.findViewById(R.id.la_gallery);

        assertEquals(6, gallery.getAdapter().getCount());
        // The index is one-based against the tile count, so the first of six reads 1 / 6.
        assertEquals("1 / 6", text(activity, R.id.la_index));
        assertEquals("File manager", text(activity, R.id.la_title));
        ImageView tile = (ImageView) gallery.getAdapter().getView(5, null, gallery);
        assertEquals(R.drawable.im_setup, shadowOf(tile.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void selectingATileShowsItsIndexAndTitle() {
        LauncherActivity activity = start();
        Gallery gallery = activity.findViewById(R.id.la_gallery);

        gallery.setSelection(3);
        // Selection changes are delivered through the main looper, so it is idled before the index
        // and title are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4 / 6", text(activity, R.id.la_index));
        assertEquals("Web browser", text(activity, R.id.la_title));
    }

    @Test
    @Config(qualifiers = "ru")
    public void clickingATileStartsItsTarget() throws Exception {
        for (String p : new String[] { "com.softwinner.TvdFileManager", "com.estrongs.android.pop",
                "com.evrimex.sayler.mediacenter", "ru.ivi.client", "com.google.android.youtube" }) {
            install(p);
        }
        LauncherActivity activity = start();
        Gallery gallery = activity.findViewById(R.id.la_gallery);
        ShadowActivity shadow = shadowOf(activity);
        // With these five packages installed and the ru qualifier the gallery holds seven tiles,
        // against six in the default setup.
        assertEquals(7, gallery.getAdapter().getCount());

        gallery.performItemClick(null, 0, 0); // both file managers start; the latest comes out first
        assertEquals("com.estrongs.android.pop", startedPackage(shadow));
        assertEquals("com.softwinner.TvdFileManager", startedPackage(shadow));
        gallery.performItemClick(null, 1, 1);
        assertEquals("com.evrimex.sayler.mediacenter", startedPackage(shadow));
        gallery.performItemClick(null, 2, 2);
        assertEquals("ru.ivi.client", startedPackage(shadow));
        gallery.performItemClick(null, 3, 3);
        assertEquals("com.google.android.youtube", startedPackage(shadow));

        // Tiles 4 to 6 start no installed package: the web tile views a fixed address, the next
        // opens AppsActivity in this app and the last opens system settings.
        gallery.performItemClick(null, 4, 4);
        Intent web = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.yandex.ru", web.getDataString());
        gallery.performItemClick(null, 5, 5);
        assertEquals(AppsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        gallery.performItemClick(null, 6, 6);
        Intent setup = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, setup.getAction());
        // Equality with the whole flag set means NO_HISTORY is the only flag on the settings
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, setup.getFlags());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void clickingATileWhoseAppIsMissingStartsNothing() {
        LauncherActivity activity = start();
        Gallery gallery = activity.findViewById(R.id.la_gallery);

        // Without installed packages, positions 0 to 2 in the default setup are the file manager,
        // media center and YouTube tiles; the first writes two lines because it looks for both
        // file managers.
        for (int position = 0; position < 3; position++) {
            gallery.performItemClick(null, position, position);
        }

        assertNull(shadowOf(activity).getNextStartedActivity());
        List<String> logged = ShadowLog.getLogsForTag("LauncherActivity").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("Can't find TvdFileManager!", "Can't find ES Explorer!",
                "Can't find EvriMex Mediacenter!", "Can't find YouTube!"), logged);
    }

    /**
     * Formats every date with one pattern in English, giving the set of texts a panel may show for
     * any instant in the range.
     */
    static List<String> format(String pattern, Date... dates) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return Arrays.stream(dates).map(format::format).collect(Collectors.toList());
    }

    @Test
    public void statusPanelShowsClockAddressesAndStorageAndRefreshes() throws Exception {
        // With 4096 bytes per block, as the expected text implies, internal storage is 1024 blocks
        // or 4 MB with one free block of 4 KB; external is a single block with none free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024, 1, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1, 0, 0);
        LauncherActivity activity = start();

        // The clock may tick over between these two instants, so the displayed text only has to
        // match one of them.
        Date before = new Date();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Date after = new Date();

        assertTrue(format("HH:mm", before, after).contains(text(activity, R.id.la_time)));
        assertTrue(format("EEEE", before, after).contains(text(activity, R.id.la_week)));
        assertTrue(format("d MMMM", before, after).contains(text(activity, R.id.la_date)));
        // Every site-local address on any interface, each on its own line with an IP prefix.
        String addresses = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(i -> Collections.list(i.getInetAddresses()).stream())
                .filter(InetAddress::isSiteLocalAddress)
                .map(a -> "IP: " + a.getHostAddress()).collect(Collectors.joining("\n"));
        assertEquals(addresses, text(activity, R.id.la_ip));
        assertEquals("Internal: Free 4 KB / Total 4 MB\nExternal: Free 0 B / Total 4 KB",
                text(activity, R.id.la_space));

        // Doubling the blocks and freeing 1000 of them gives 8 MB total and 4096000 bytes free,
        // about 3.9 MB, which the panel shows as 3 MB, so sizes are truncated.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2048, 1000, 1000);
        // Ten seconds of idle time lets the refresh run at least once and pick up the new figures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Internal: Free 3 MB / Total 8 MB\nExternal: Free 0 B / Total 4 KB",
                text(activity, R.id.la_space));
    }

    @Test
    public void optionsMenuHoldsSettings() {
        LauncherActivity activity = start();
        Menu menu = new RoboMenu(activity);

        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
    }
}
