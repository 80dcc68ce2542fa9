package app.util;

import android.annotation.SuppressLint;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import kotlin.Pair;

public final class FileUtils {
    public static final FileUtils instance = new FileUtils();
    public static final FileUtils INSTANCE = instance;

    private FileUtils () {
    }

    @SuppressLint("DefaultLocale")
    public final String formatFileSize(long size) {
        // Integer kilobytes: sizes under 1024 are shown in bytes. Over 1000 K the value is shown
        // in megabytes with one decimal, for example 2,097,152 bytes gives "2.0M". Negative sizes
        // of -1024 or less also take the megabyte branch.
        long kilobytes = size / 1024;
        if (kilobytes < 1) {
            return size + "B";
        } else if (0 > kilobytes || 1000 < kilobytes) {
            return String.format("%.1fM", kilobytes / 1024D);
        } else {
            return kilobytes + "K";
        }
    }

    public final void createFile(File file)
            throws IOException {
        if (file.exists()) {
            return;
        } else if (file.getParentFile() != null && !file.getParentFile().exists()) {
            /*
             * Create the parent hierarchy first and then
             * proceed with the file creation.
             */
            File parent = file.getParentFile();
            createDirectory(parent);
        }

        /*
         * createNewFile() can throw IOException
         */
        file.createNewFile();
    }

    public final void createFile(String file)
            throws IOException {
        createFile(new File(file));
    }

    public final boolean isChildOf(
            File root,
            File child) {
        //
        // Walk the parent hierarchy of a given file and look
        // for a root.
        //
        for (; child != null; child = child.getParentFile()) {
            if (Objects.equals(root, child)) {
                return true;
            }
        }
        return false;
    }

    public final Pair<String, String> splitFileExtension(String fileName) {
        if (fileName.length() == 0) {
            return new Pair<>("", ""); // name:extension pair
        } else if (!StringsKt.contains(fileName, ".", false)) {
            return new Pair<>(fileName, ""); // no period in the file name
        } else {
            // Splits at the last period. A name ending in "." gives an empty extension,
            // and a leading dot gives an empty name.
            int position = fileName.lastIndexOf('.');
            String file =
                    (position != -1) ?   // position == -1 == no dot found
                            fileName.substring(0, position) : fileName;
            String extension =
                    (position != -1) &&
                            (position + 1 != fileName.length()) ?
                            fileName.substring(position + 1) : "";
            return new Pair<>(file, extension);
        }
    }

    /**
     * splitFileExtension for callers that reach it through the class, as Kotlin code does.
     */
    public static Pair<String, String> splitFileExtension(CharSequence fileName) {
        return instance.splitFileExtension(fileName.toString());
    }

    public final boolean isReadableFile(File file) {
        return file.exists() && file.canRead() && !file.isHidden();
    }

    public final void createDirectory(File dir) {
        if (dir.exists()) {
            return;
        } else if (!dir.getParentFile().exists()) {
            /*
             * Create the parent hierarchy first and then
             * proceed with the directory creation.
             */
            File parent = dir.getParentFile();
            createDirectory(parent);
        }
        // The mkdir result is ignored, so failure is silent and shows up later when the file is
        // created.
        dir.mkdir();
    }
}
