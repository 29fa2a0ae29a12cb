/*
 * Tests the deleted-contacts screen against a Robolectric contacts provider. setUp inserts four
 * raw contacts and deletes two, so Dan and Bob carry the DELETED flag while Ann and Cid stay live.
 * Each test opens the screen through the home button and confirms restores through the latest
 * dialog's done button. It then reads back both the visible list and the provider's DELETED
 * column.
 */
package lorlerio.photovideorecovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;

import java.time.Duration;

import lorlerio.photovideorecovery.Contact.GetContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetContactTest {

    ContentResolver resolver;
    GetContact screen;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        MainActivityTest.grantPermissions();
        for (String name : new String[]{"Dan", "Ann", "Cid", "Bob"}) {
            ContentValues values = new ContentValues();
            values.put(RawContacts.DISPLAY_NAME_PRIMARY, name);
            resolver.insert(RawContacts.CONTENT_URI, values);
        }
        delete("Dan");
        delete("Bob");
    }

    void delete(String name) {
        // The row is matched by display name, so every raw contact with that name is deleted; the
        // names in setUp are distinct for that reason.
        resolver.delete(RawContacts.CONTENT_URI, RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[]{name});
    }

    int deletedFlag(String name) {
        try (Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.DELETED},
                RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[]{name}, null)) {
            // The name must match a row, because getInt(0) throws on an empty cursor.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Opens the deleted contacts from the home screen's getContact button. */
    void openFromHome() {
        MainActivity home = MainActivityTest.startHomeWithPermissions();
        home.findViewById(R.id.getContact).performClick();
        // The click only records an intent, and building GetContact from that intent runs it with
        // whatever extras the button set.
        screen = Robolectric.buildActivity(GetContact.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
    }

    /** Lets the screen's tasks report back and its pager lay out the page. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    String listed() {
        ListView list = screen.findViewById(R.id.my_listview);
        StringBuilder names = new StringBuilder();
        // Visibility is part of the loop condition, so a hidden list reads as empty, which matches
        // the empty view shown after the last restore.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    void tapAndConfirm(int viewId) {
        screen.findViewById(viewId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        settle();
    }

    void tapEntryAndConfirm(int position) {
        ListView list = screen.findViewById(R.id.my_listview);
        // With a null view the item listener still fires for the position, and the confirm dialog
        // it opens becomes the latest dialog.
        list.performItemClick(null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        settle();
    }

    @Test
    public void deletedContactsAreListedAndRestoredOneOrAll() {
        openFromHome();
        // Only the deleted contacts are listed, upper-cased; Ann and Cid stay out because they are
        // live.
        assertEquals("BOB DAN", listed());

        // Position 0 is Bob, so restoring it clears only Bob's flag and leaves Dan listed.
        tapEntryAndConfirm(0);
        assertEquals(0, deletedFlag("Bob"));
        assertEquals("DAN", listed());
        assertEquals(screen.getString(R.string.contact_restore_success), ShadowToast.getTextOfLatestToast());

        tapAndConfirm(R.id.restore);
        assertEquals(0, deletedFlag("Dan"));
        assertEquals(screen.getString(R.string.allcontact_restore_success), ShadowToast.getTextOfLatestToast());
        TextView empty = screen.findViewById(R.id.tv_no_cotnacts);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(screen.getString(R.string.no_deleted_contacts), empty.getText().toString());

        // With nothing left to restore, tapping restore must open no new dialog, so the latest
        // dialog stays the same object.
        Object lastDialog = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.restore).performClick();
        assertSame(lastDialog, ShadowDialog.getLatestDialog());

        delete("Ann");
        ListView shown = screen.findViewById(R.id.my_listview);
        screen.findViewById(R.id.refresh).performClick();
        // This is checked before the reload settles, so the list's item count must agree with its
        // adapter's right after the tap.
        assertEquals(shown.getCount(), shown.getAdapter().getCount());
        settle();
        // Ann was deleted after the screen opened, so she shows up only once refresh has run and
        // settled.
        assertEquals("ANN", listed());

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void restoresThatTheProviderRefusesKeepTheContactsListedAndSaySo() {
        openFromHome();
        // WRITE_CONTACTS is denied after the screen is open, so both the single restore and the
        // restore-all fail and must each report it while the list stays unchanged.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_CONTACTS);

        tapEntryAndConfirm(0);
        assertEquals(screen.getString(R.string.contact_not_restore), ShadowToast.getTextOfLatestToast());
        assertEquals("BOB DAN", listed());

        tapAndConfirm(R.id.restore);
        assertEquals(screen.getString(R.string.allcontact_not_restore), ShadowToast.getTextOfLatestToast());
        assertEquals("BOB DAN", listed());
    }
}
