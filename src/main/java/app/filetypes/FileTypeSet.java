/*
 * Supplies a fixed set of book formats: the companion's create, and its getFileTypes which calls
 * it, return the one AllFileTypes object, and getAll on any set forwards to its getFileTypes.
 */
package app.filetypes;

import app.book.format.BookFormat;

import com.miretix.app.base.SharedInstance;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Set;

public abstract class FileTypeSet {

    public static final FileTypeSetCompanion companion = new FileTypeSetCompanion(null);
    public static final FileTypeSetCompanion Companion = companion;

    public abstract Set<BookFormat> getFileTypes();

    /**
     * Every type of this set.
     */
    public final Set<BookFormat> getAll() {
        return getFileTypes();
    }

    /**
     * Only the marker constructor is reachable from outside, and it just forwards here;
     * AllFileTypes passes null for the marker.
     */
    private FileTypeSet() {
    }

    public FileTypeSet(DefaultConstructorMarker marker) {
        this();
    }

    public static final class FileTypeSetCompanion {
        private FileTypeSetCompanion() {
        }

        public FileTypeSetCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final FileTypeSet create() {
            SharedInstance sharedInstance = SharedInstance.INSTANCE;
            return AllFileTypes.instance;
        }

        public final FileTypeSet getFileTypes() {
            return create();
        }
    }

    public static final class AllFileTypes extends FileTypeSet {
        public static final AllFileTypes instance = new AllFileTypes();

        private AllFileTypes() {
            super(null);
        }

        @Override
        public Set<BookFormat> getFileTypes() {
            // setOf builds a new set on every call; it holds eight formats and never
            // BookFormat.Directory.
            return SetsKt.setOf(new BookFormat[]{BookFormat.Pdf, BookFormat.Epub, BookFormat.Mobi, BookFormat.Fb2, BookFormat.Txt, BookFormat.Json, BookFormat.Xml, BookFormat.Html});
        }
    }
}
