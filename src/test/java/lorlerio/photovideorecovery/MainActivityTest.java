/*
 * Tests the home screen and provides two helpers the other tests share. grantPermissions grants
 * PERMISSIONS to the Robolectric application, and startHomeWithPermissions also makes AsyncTasks
 * run on the calling thread before starting MainActivity. The tests cover the permission request
 * at start, the RestoredPictures folder, the two-press back exit with its two-second window, and
 * buttons that start nothing while a permission is missing.
 */
package lorlerio.photovideorecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The first test checks that MainActivity's request at start contains all of these, so an
     * entry added here must also be requested by the app.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
    };

    /** Grants what MainActivity asks for, as a user answering its request does. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The home screen as a user starts it after granting its permissions, tasks run in line. */
    static MainActivity startHomeWithPermissions() {
        grantPermissions();
        // AsyncTask work runs directly on the caller, so scans and restores finish inside a click
        // or a looper idle instead of on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void startShowsTheThreeJobsAsksForPermissionsAndClosesOnBackTwice() {
        // Started without grants, so the activity must request the permissions itself.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        assertTrue(home.getApplication() instanceof MyApplication);
        for (int id : new int[]{R.id.getPhoto, R.id.getVideo, R.id.getContact}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(PERMISSIONS)));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RestoredPictures").isDirectory());

        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotClose() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);

        home.onBackPressed();
        // 2001 ms lies just past the two-second window, so the second press counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        home.onBackPressed();

        assertFalse(home.isFinishing());
    }

    @Test
    public void eachButtonAsksForPermissionsAgainAndStartsNothingWhileOneIsMissing() {
        MainActivity home = startHomeWithPermissions();
        // Everything was granted before start, so no request is made at launch.
        assertNull(shadowOf(home).getLastRequestedPermission());
        // Revoking a single permission is enough to block all three buttons.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);

        for (int id : new int[]{R.id.getPhoto, R.id.getVideo, R.id.getContact}) {
            Object askedBefore = shadowOf(home).getLastRequestedPermission();
            home.findViewById(id).performClick();
            // Six seconds covers delayed starts such as the video scan's five-second wait, so a
            // job scheduled after the check would still show up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

            assertNotSame(askedBefore, shadowOf(home).getLastRequestedPermission());
            Intent started;
            // Only permission-request intents may have been started, and draining them leaves none
            // behind for the next button's loop.
            while ((started = shadowOf(home).getNextStartedActivity()) != null) {
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
            }
            assertFalse(home.isFinishing());
        }
    }
}
