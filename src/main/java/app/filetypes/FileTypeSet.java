package app.filetypes;

import app.book.format.BookFormat;

import com.miretix.app.base.SharedInstance;

import f.t.c0;
import f.x.d.g_2;

import java.util.Set;

public abstract class FileTypeSet {

    public static final FileTypeSetCompanion companion = new FileTypeSetCompanion((g_2) null);

    public abstract Set<BookFormat> getFileTypes();

    private FileTypeSet() {
    }

    public FileTypeSet(g_2 marker) {
        this();
    }

    public static final class FileTypeSetCompanion {
        private FileTypeSetCompanion() {
        }

        public FileTypeSetCompanion(g_2 marker) {
            this();
        }

        /**
         * Always hands back the single AllFileTypes instance; the SharedInstance read has no
         * effect on the result.
         */
        public final FileTypeSet create() {
            SharedInstance sharedInstance = SharedInstance.INSTANCE;
            return AllFileTypes.instance;
        }
    }

    public static final class AllFileTypes extends FileTypeSet {
        public static final AllFileTypes instance = new AllFileTypes();

        private AllFileTypes() {
            super((g_2) null);
        }

        @Override
        public Set<BookFormat> getFileTypes() {
            // Builds a new set on each call with eight formats; Directory is not among them, so
            // folders never pass a type filter.
            return c0.a(new BookFormat[]{BookFormat.Pdf, BookFormat.Epub, BookFormat.Mobi, BookFormat.Fb2, BookFormat.Txt, BookFormat.Json, BookFormat.Xml, BookFormat.Html});
        }
    }
}
