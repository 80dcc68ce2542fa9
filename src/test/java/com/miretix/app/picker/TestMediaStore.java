/*
 * Serves a media index for the tests. photos() registers this provider under the MediaStore
 * authority and writes JPEG files with spaced timestamps; each query then walks the whole shared
 * storage and builds its rows from the files it finds. Because rows are rebuilt from disk on every
 * query, files written later, such as a camera shot, show up in the next one. The last cursor is
 * kept in a static field shared by all tests, so a test can check it was closed.
 */
package com.miretix.app.picker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.miretix.app.photo.PhotoFiles;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media index for the tests: answers image queries with one row per JPEG or PNG file
 * on the shared storage, the way the media scanner would have indexed them.
 */
public class TestMediaStore extends ContentProvider {
    /** The last answer, to tell whether its reader closed it. */
    static Cursor lastCursor;

    /** Registers this index and makes count photos in Pictures/album, newest first; returns their paths. */
    public static List<String> photos(String album, int count) throws IOException {
        // Registers the provider on every call, so it is in place for each test that makes photos
        // before any picker queries.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/" + album);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = PhotoFiles.photo(dir, "photo" + i + ".jpg", 60, 40, Bitmap.CompressFormat.JPEG, 90);
            // a minute apart and older than now, photo0 the newest: the picker lists them in this order
            photo.setLastModified(System.currentTimeMillis() - (i + 1) * 60_000L);
            paths.add(photo.getAbsolutePath());
        }
        return paths;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        addRows(cursor, Environment.getExternalStorageDirectory());
        lastCursor = cursor;
        return cursor;
    }

    private static void addRows(MatrixCursor cursor, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                addRows(cursor, file);
            } else if (name.endsWith(".jpg") || name.endsWith(".png")) {
                Object[] row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (cursor.getColumnName(i)) {
                        // Numbers rows 1, 2, 3… from the count added so far, so ids are unique
                        // within one cursor.
                        case "_id": row[i] = cursor.getCount() + 1; break;
                        case "_data": row[i] = file.getAbsolutePath(); break;
                        // Files in the same folder share a bucket id, the hash of the folder path
                        // string.
                        case "bucket_id": row[i] = String.valueOf(file.getParent().hashCode()); break;
                        case "bucket_display_name": row[i] = file.getParentFile().getName(); break;
                        // date_added is in seconds, so the modification time in milliseconds is
                        // divided by 1000.
                        case "date_added": row[i] = file.lastModified() / 1000; break;
                        case "_size": row[i] = file.length(); break;
                        // Columns this index does not fill are null.
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts, deletes and updates are accepted and change nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
