/*
 * Gives the storage roots the picker lists: a fixed filesystem root, the primary shared storage
 * from Environment, and the removable volumes worked out from the app's per-volume files folders.
 * The removable list is built on first use under the instance lock and kept until a forced scan.
 * Callers always get a copy of that list. storage and instance refer to the same single object.
 */
package app.core.files.folder.storage;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import app.context.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes the folder picker starts from: the primary (internal) shared storage, the
 * removable volumes such as an SD card, and the root that lists them all.
 */
public final class StorageDirectories {
    public static final StorageDirectories storage = new StorageDirectories();
    public static final StorageDirectories instance = storage;

    private static final File rootDir = new File("/");

    /**
     * Removable volume roots, found on first use and found again on a forced scan.
     */
    private List<File> removableDirs;

    private StorageDirectories() {
    }

    /**
     * The top of the volume list; it is not a folder to browse.
     */
    public final File getRootDir() {
        return rootDir;
    }

    /**
     * The root list under the name the file picker uses.
     */
    public final File getInternalStorage() {
        return getRootDir();
    }

    /**
     * The primary shared storage, shown as internal storage.
     */
    public final File getInternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    public final File getExternalStorage() {
        return getInternalStorageDir();
    }

    /**
     * The removable volumes; force scans the mounted volumes again.
     */
    public final synchronized List<File> getStorageDirs(boolean force) {
        if (force || removableDirs == null) {
            removableDirs = scanRemovableDirs(AppContext.INSTANCE.appContext());
        }
        // Because a copy is returned, callers cannot change the cached list; when no removable
        // volume is found, the result is an empty list, never null.
        return new ArrayList<>(removableDirs);
    }

    /**
     * The first removable volume, or null when there is none.
     */
    public final File getSdCardDir() {
        List<File> dirs = getStorageDirs(false);
        // The order follows getExternalFilesDirs, so the first removable volume the system reports
        // is the one returned.
        return dirs.isEmpty() ? null : dirs.get(0);
    }

    /**
     * The app's files folder on each mounted volume lies under "Android/data" of that volume; the
     * first one is on the primary storage, the others give the removable volume roots.
     */
    private static List<File> scanRemovableDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        File[] filesDirs = ContextCompat.getExternalFilesDirs(context, null);
        // The loop starts at 1 because entry 0 is the primary storage, which getInternalStorageDir
        // already serves; a null entry is a volume that is not currently available.
        for (int i = 1; i < filesDirs.length; i++) {
            File filesDir = filesDirs[i];
            if (filesDir == null) {
                continue;
            }
            String path = filesDir.getAbsolutePath();
            int androidDir = path.indexOf(File.separator + "Android" + File.separator);
            // Example: /storage/1234-ABCD/Android/data/pkg/files is cut at the Android folder to
            // /storage/1234-ABCD. A path that has no such folder (index -1), or has it at position
            // 0, keeps the whole files folder.
            File volume = androidDir > 0 ? new File(path.substring(0, androidDir)) : filesDir;
            // File.equals compares paths, so two entries on the same volume give one root.
            if (!dirs.contains(volume)) {
                dirs.add(volume);
            }
        }
        return dirs;
    }
}
