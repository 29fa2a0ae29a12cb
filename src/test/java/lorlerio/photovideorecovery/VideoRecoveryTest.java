/*
 * Drives the video path end to end, twice from a fresh home screen. Files are written with their
 * path text as content and set modification times, getVideo shows a wait dialog, and the albums
 * screen is built from the intent started five seconds later. It checks that a second scan lists
 * each file once, that .mp4 in any letter case and .gif count while .txt does not, and that
 * picking and unpicking leaves the right selection. It also checks that restore copies those files
 * and records each in the media store.
 */
package lorlerio.photovideorecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import lorlerio.photovideorecovery.Videos.GetVideo;
import lorlerio.photovideorecovery.Videos.VideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoRecoveryTest {

    static File video(String path, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // The path text as content gives every file distinct bytes, so each restored copy can be
        // matched to its source.
        Files.write(file.toPath(), path.getBytes());
        file.setLastModified(modified);
        return file;
    }

    /** Taps getVideo on a new home screen and returns the albums screen it opens 5 s later. */
    static GetVideo scanForVideos() {
        MainActivity home = MainActivityTest.startHomeWithPermissions();
        home.findViewById(R.id.getVideo).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please Wait Your Videos\nwill be Recovering....",
                ((TextView) wait.findViewById(R.id.aa)).getText().toString());

        // At 4900 ms nothing has started yet, and the next 100 ms reach 5000 ms, when home
        // finishes and starts the albums screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(home.isFinishing());
        return Robolectric.buildActivity(GetVideo.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void assertAlbum(GridView albums, int position, String name, String count) {
        View cell = albums.getChildAt(position);
        assertEquals(name, ((TextView) cell.findViewById(R.id.txtName)).getText().toString());
        assertEquals(count, ((TextView) cell.findViewById(R.id.count)).getText().toString());
        // Every video album cell shows the play marker.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void videosOfEveryFolderAreListedByAlbumOnceAndThePickedOnesRestored() throws Exception {
        File first = video("DCIM/Camera/first.mp4", 1_000_000);
        video("DCIM/Camera/second.MP4", 2_000_000);
        File third = video("DCIM/Camera/third.mp4", 3_000_000);
        video("DCIM/Camera/moving.gif", 4_000_000);
        video("Movies/.private/hidden.mp4", 500_000);
        video("Movies/notes.txt", 5_000_000);

        GetVideo albumScreen = null;
        GridView albums = null;
        // The scan runs twice to check that the second run does not add the first run's files
        // again, so the counts stay 1 and 4.
        for (int scan = 0; scan < 2; scan++) {
            albumScreen = scanForVideos();
            albums = albumScreen.findViewById(R.id.albums);
            assertEquals(2, albums.getCount());
            // The album order follows the oldest file: hidden.mp4 at 500 000 puts .PRIVATE before
            // CAMERA at 1 000 000.
            assertAlbum(albums, 0, ".PRIVATE", "1 Photos");
            assertAlbum(albums, 1, "CAMERA", "4 Photos");
        }

        albums.performItemClick(albums.getChildAt(1), 1, 0);
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, shadowOf(albumScreen).getNextStartedActivity()).setup().get();
        GridView grid = videos.findViewById(R.id.files);
        View restore = videos.findViewById(R.id.restore);
        assertEquals(4, grid.getChildCount());
        assertEquals(View.GONE, restore.getVisibility());

        // The taps go to 0, 1, 2 and then 1 again, so position 1 is unpicked and first.mp4 and
        // third.mp4 at 0 and 2 remain picked.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        grid.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, restore.getVisibility());
        // Position 2 is picked and position 1 was toggled off, so the recycling check covers an
        // unpick as well.
        PhotoRecoveryTest.assertCellsShowTheirOwnSelection(grid, 2, 1);
        new File(Environment.getExternalStorageDirectory(), "RestoredPictures").delete();
        restore.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PhotoRecoveryTest.assertRestoredCopies("RestoredPictures/Videos", first, third);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(videos.getContentResolver()).getInsertStatements();
        // Each restored copy makes one insert, and both go into the external video table.
        assertEquals(2, inserts.size());
        for (ShadowContentResolver.InsertStatement insert : inserts) {
            assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        }
    }
}
