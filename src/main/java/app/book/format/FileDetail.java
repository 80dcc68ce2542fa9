/*
 * An immutable snapshot of one file on disk: its absolute path, name, detected book format, byte
 * length, modification time and two preformatted date strings. Companion.fromFile builds a
 * snapshot from a File, filling the date strings through DateFormatter and the format through
 * BookFormat, and returns null when FileUtils reports the file unreadable. Identity rests on the
 * path alone, because equals and hashCode compare only it. Two snapshots of one path taken at
 * different times are therefore equal and collapse in sets and maps. copy and copy$default produce
 * changed snapshots instead of mutating one.
 */
package app.book.format;

import app.util.DateFormatter;
import app.util.FileUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileDetail {
    private final String path;
    private final String name;
    private final BookFormat type;
    private final long length;
    /**
     * Milliseconds since the epoch as returned by File.lastModified; toString prints it under the
     * label date.
     */
    private final long lastModified;
    /**
     * Both date texts are stored already formatted, and each is an empty string when its
     * formatting failed in fromFile.
     */
    private final String simpleDateText;
    private final String dateText;

    public static final Companion Companion = new Companion(null);

    public FileDetail(
            String path,
            String name,
            BookFormat type,
            long length,
            long lastModified,
            String simpleDateText,
            String dateText
    ) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(simpleDateText, "simpleDateText");
        Intrinsics.checkParameterIsNotNull(dateText, "dateText");
        this.path = path;
        this.name = name;
        this.type = type;
        this.length = length;
        this.lastModified = lastModified;
        this.simpleDateText = simpleDateText;
        this.dateText = dateText;
        isDirectory();
    }

    /**
     * Builds a fresh FileDetail from every argument; copy$default routes here after filling in the
     * left-out arguments from the original.
     */
    public final FileDetail copy(
            String path,
            String name,
            BookFormat type,
            long length,
            long lastModified,
            String simpleDateText,
            String dateText
    ) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(simpleDateText, "simpleDateText");
        Intrinsics.checkParameterIsNotNull(dateText, "dateText");
        return new FileDetail(path, name, type, length, lastModified, simpleDateText, dateText);
    }

    /**
     * copy with default arguments: each bit of mask set means that argument was left out and the
     * field of item is kept (1 path, 2 name, 4 type, 8 length, 16 lastModified, 32 simpleDateText,
     * 64 dateText).
     */
    public static FileDetail copy$default(FileDetail item, String path, String name, BookFormat type, long length, long lastModified, String simpleDateText, String dateText, int mask, Object marker) {
        if ((mask & 1) != 0) path = item.path;
        if ((mask & 2) != 0) name = item.name;
        if ((mask & 4) != 0) type = item.type;
        if ((mask & 8) != 0) length = item.length;
        if ((mask & 16) != 0) lastModified = item.lastModified;
        if ((mask & 32) != 0) simpleDateText = item.simpleDateText;
        if ((mask & 64) != 0) dateText = item.dateText;
        return item.copy(path, name, type, length, lastModified, simpleDateText, dateText);
    }

    public final String getDateText() {
        return this.dateText;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The size text is formatted from the byte length on every call rather than stored.
     */
    public final String getSizeText() {
        return FileUtils.instance.formatFileSize(this.length);
    }

    public final BookFormat getType() {
        return this.type;
    }

    /**
     * True only for the Directory format, so a directory is recognised by the type BookFormat
     * assigned and not by asking the file system again.
     */
    public final boolean isDirectory() {
        return this.type == BookFormat.Directory;
    }

    /**
     * Equality compares the path only, so equal instances may still differ in name, size and
     * dates.
     */
    public boolean equals(Object obj) {
        return obj instanceof FileDetail && Intrinsics.areEqual(((FileDetail) obj).path, this.path);
    }

    /**
     * Builds a new File from the stored absolute path on each call, without checking that the file
     * still exists.
     */
    public final File getFile() {
        return new File(this.path);
    }

    /**
     * Like equals, the hash uses only the path, so equal snapshots hash alike.
     */
    public int hashCode() {
        String path = this.path;
        return path != null ? path.hashCode() : 0;
    }

    public String toString() {
        return "FileDetail(" +
                "path=" + this.path +
                ", name=" + this.name +
                ", type=" + this.type +
                ", length=" + this.length +
                ", date=" + this.lastModified +
                ", simpleDateText=" + this.simpleDateText +
                ", dateText=" + this.dateText + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final FileDetail fromFile(File file) {
            Intrinsics.checkParameterIsNotNull(file, "file");
            // Unreadable files give null, so every caller of fromFile has to handle a null result.
            if (FileUtils.instance.isReadableFile(file)) {
                long length = file.length();
                long lastModified = file.lastModified();
                String formatDetailDate = "";
                // A failure while formatting is swallowed and leaves the text empty, so one bad
                // timestamp does not stop the snapshot from being built.
                try {
                    formatDetailDate = DateFormatter.instance.formatDetailDate(lastModified);
                } catch (Throwable ignored) {
                }

                String formatSimpleDateText = "";
                try {
                    formatSimpleDateText = DateFormatter.instance.formatSimpleDate(lastModified);
                } catch (Throwable ignored) {
                }

                BookFormat fromFile = BookFormat.Companion.fromFile(file);
                // The absolute path, not the path the File was created with, becomes the identity
                // that equals and hashCode use.
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkExpressionValueIsNotNull(absolutePath, "file.absolutePath");
                String name = file.getName();
                Intrinsics.checkExpressionValueIsNotNull(name, "file.name");
                return new FileDetail(absolutePath, name, fromFile, length, lastModified, formatSimpleDateText, formatDetailDate);
            }
            return null;
        }

    }

}
