/*
 * Drives the photo path end to end: it writes real PNGs under external storage with set
 * modification times, taps getPhoto, and builds each next screen from the intent the previous one
 * started. It checks album order, names, counts and cover sizes, that hidden and .nomedia folders
 * are included and non-image files are skipped, that recycled cells show their own position's
 * selection, and that restore copies only the picked files.
 */
package lorlerio.photovideorecovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import lorlerio.photovideorecovery.Images.GetImage;
import lorlerio.photovideorecovery.Images.ImagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoRecoveryTest {

    /** A real PNG, size by size pixels, under external storage, modified at the given time. */
    static File image(String path, int size, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Every file gets PNG bytes whatever its extension, so the .txt name tests only the name
        // filter, and the size lets a cover's bitmap width identify which file it came from.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        // The modification time drives the sort that decides album order and each album's cover.
        file.setLastModified(modified);
        return file;
    }

    /** Picasso decodes on its own threads and hands over in batches as the clock moves on. */
    static void waitForImages() throws InterruptedException {
        // Twenty rounds of 50 ms real sleep and 250 ms of looper time make about 1 s of wall time
        // and 5 s of main-looper time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** The restore folder holds copies of just the picked files, and the user was told. */
    static void assertRestoredCopies(String folder, File... picked) throws Exception {
        File[] restored = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        // listFiles has no fixed order, so the copies are sorted by path, and callers must pass
        // picked in the order those paths sort.
        Arrays.sort(restored);
        assertEquals(picked.length, restored.length);
        for (int i = 0; i < picked.length; i++) {
            // The bytes are compared, so a copy of the wrong file fails even when the count is
            // right.
            assertArrayEquals(Files.readAllBytes(picked[i].toPath()), Files.readAllBytes(restored[i].toPath()));
        }
        assertEquals("Restoring Completed Please Check your gallery !", ShadowToast.getTextOfLatestToast());
    }

    /** A cell bound anew, as scrolling does, shows its position's selection, then another's when recycled. */
    static void assertCellsShowTheirOwnSelection(GridView grid, int selected, int unselected) {
        // A null convertView forces a fresh cell, and reusing that cell for the unselected
        // position must hide R.id.aaa again.
        View cell = grid.getAdapter().getView(selected, null, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.aaa).getVisibility());
        cell = grid.getAdapter().getView(unselected, cell, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.aaa).getVisibility());
    }

    static void assertAlbum(GridView albums, int position, String name, String count, int coverSize) {
        View cell = albums.getChildAt(position);
        assertEquals(name, ((TextView) cell.findViewById(R.id.txtName)).getText().toString());
        assertEquals(count, ((TextView) cell.findViewById(R.id.count)).getText().toString());
        ImageView cover = cell.findViewById(R.id.grid_item_image1);
        // The cover is identified by its bitmap width, since each image was written at a distinct
        // size.
        assertEquals(coverSize, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void photosOfEveryFolderAreListedByAlbumAndThePickedOnesRestored() throws Exception {
        File first = image("DCIM/Camera/first.jpg", 10, 1_000_000);
        image("DCIM/Camera/second.PNG", 11, 2_000_000);
        File third = image("DCIM/Camera/third.jpeg", 12, 3_000_000);
        image("Pictures/Screenshots/shot.png", 20, 500_000);
        image(".thumbs/hidden.jpg", 30, 5_000_000);
        image("Private/kept.jpg", 40, 6_000_000);
        image("DCIM/Camera/notes.txt", 50, 7_000_000);
        // Private holds .nomedia and .thumbs has a dot name, yet both must still appear as albums;
        // notes.txt is left out, so Camera counts 3.
        new File(Environment.getExternalStorageDirectory(), "Private/.nomedia").createNewFile();
        MainActivity home = MainActivityTest.startHomeWithPermissions();

        home.findViewById(R.id.getPhoto).performClick();
        // Idling once lets the scan's onPostExecute run and start GetImage.
        shadowOf(Looper.getMainLooper()).idle();
        GetImage albumScreen = Robolectric.buildActivity(GetImage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitForImages();

        GridView albums = albumScreen.findViewById(R.id.albums);
        assertEquals(4, albums.getCount());
        // Albums follow their oldest photo: Screenshots at 500 000, Camera at 1 000 000 with the
        // 10 px first.jpg as cover, .thumbs at 5 000 000, then Private at 6 000 000.
        assertAlbum(albums, 0, "SCREENSHOTS", "1 Photos", 20);
        assertAlbum(albums, 1, "CAMERA", "3 Photos", 10);
        assertAlbum(albums, 2, ".THUMBS", "1 Photos", 30);
        assertAlbum(albums, 3, "PRIVATE", "1 Photos", 40);

        albums.performItemClick(albums.getChildAt(1), 1, 0);
        ImagesActivity photos = Robolectric.buildActivity(ImagesActivity.class, shadowOf(albumScreen).getNextStartedActivity()).setup().get();
        GridView grid = photos.findViewById(R.id.files);
        View restore = photos.findViewById(R.id.restore);
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, restore.getVisibility());

        // Positions 0 and 2 are first.jpg and third.jpeg in oldest-first order.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, restore.getVisibility());
        assertCellsShowTheirOwnSelection(grid, 0, 1);
        // This removes the folder MainActivity made at start if it is empty, so the restore must
        // create its own path.
        new File(Environment.getExternalStorageDirectory(), "RestoredPictures").delete();
        restore.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertRestoredCopies("RestoredPictures/Images", first, third);

        // Tapping the same two cells again unpicks them, and with none picked the button hides.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        assertEquals(View.GONE, restore.getVisibility());
    }
}
