/*
 * Stand-in for the device's contacts provider, which Robolectric lacks: raw contacts in SQLite,
 * for authority com.android.contacts. Tests and the README's start register it. As on a device,
 * a delete only marks a raw contact DELETED=1 unless the caller is a sync adapter, and reads and
 * writes need the contacts permissions.
 */
package com.android.providers.contacts;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

public class ContactsProvider extends ContentProvider {

    private static final String TABLE = "raw_contacts";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + RawContacts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + RawContacts.CONTACT_ID + " INTEGER, " + RawContacts.DISPLAY_NAME_PRIMARY + " TEXT, "
                + RawContacts.SORT_KEY_PRIMARY + " TEXT, " + RawContacts.DELETED + " INTEGER NOT NULL DEFAULT 0)");
        return true;
    }

    /** Only the raw contacts table is kept; other URIs, such as a contact's photo, answer nothing. */
    private static boolean isRawContacts(Uri uri) {
        // A raw contact URI with an ID appended matches nothing here, though the device provider
        // serves it.
        return RawContacts.CONTENT_URI.getPath().equals(uri.getPath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_CONTACTS, null);
        return isRawContacts(uri) ? db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder) : null;
    }

    /** A new raw contact is its own aggregate contact, sorted by its display name. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS, null);
        if (!isRawContacts(uri)) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(RawContacts.SORT_KEY_PRIMARY)) {
            row.put(RawContacts.SORT_KEY_PRIMARY, row.getAsString(RawContacts.DISPLAY_NAME_PRIMARY));
        }
        long id = db.insert(TABLE, null, row);
        db.execSQL("UPDATE " + TABLE + " SET " + RawContacts.CONTACT_ID + " = ? WHERE " + RawContacts._ID + " = ?",
                new Object[]{id, id});
        return ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS, null);
        return isRawContacts(uri) ? db.update(TABLE, values, selection, selectionArgs) : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        getContext().enforceCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS, null);
        if (!isRawContacts(uri)) {
            return 0;
        }
        if (uri.getBooleanQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, false)) {
            return db.delete(TABLE, selection, selectionArgs);
        }
        ContentValues deleted = new ContentValues();
        deleted.put(RawContacts.DELETED, 1);
        return db.update(TABLE, deleted, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI; the device provider gives raw contact MIME types.
        return null;
    }
}
