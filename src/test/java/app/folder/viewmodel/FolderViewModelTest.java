/*
 * Drives FolderViewModel through its asynchronous loads and checks the list it publishes, and
 * checks how FileDetail snapshots compare and format their time. Each test calls refresh or
 * loadFolder, then polls the status LiveData until it reports Success, draining the main looper as
 * it goes. It then reads the contents list in order. Files are created under the Robolectric
 * external storage directory within each test.
 */
package app.folder.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import app.book.format.BookFormat;
import app.book.format.FileDetail;
import app.util.TaskStatus;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderViewModelTest {

    /**
     * Polls up to 100 times, 50 ms apart, which is about five seconds. The load runs on another
     * thread, and work queued on the main looper runs only when idled here. If the load times out,
     * the final assert fails the test.
     */
    private static void awaitSuccess(FolderViewModel model) throws InterruptedException {
        for (int i = 0; i < 100 && model.getStatus().getValue() != TaskStatus.Success; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(TaskStatus.Success, model.getStatus().getValue());
    }

    private static List<String> names(FolderViewModel model) {
        List<String> names = new ArrayList<>();
        for (FileDetail item : model.getContents().getValue()) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void refreshListsInternalStorageUnderItsDisplayName() throws Exception {
        FolderViewModel model = new FolderViewModel();
        model.refresh(true);
        awaitSuccess(model);
        // The first entry of a refresh(true) listing is expected to be the external storage root,
        // named by its display label rather than by its directory name.
        FileDetail first = model.getContents().getValue().get(0);
        assertEquals("Internal storage", first.getName());
        assertEquals(Environment.getExternalStorageDirectory(), first.getFile());
    }

    @Test
    public void loadFolderListsFoldersFirstThenAcceptedFiles() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "docs");
        // The folders are created in reverse name order, so the expected listing shows sorting
        // rather than creation order.
        new File(dir, "b-dir").mkdirs();
        new File(dir, "a-dir").mkdirs();
        new File(dir, "notes.txt").createNewFile();
        new File(dir, "book.pdf").createNewFile();
        new File(dir, "photo.jpg").createNewFile();

        FolderViewModel model = new FolderViewModel();
        // Only Pdf and Txt are accepted, so photo.jpg must be left out while both folders stay in.
        model.loadFolder(dir, EnumSet.of(BookFormat.Pdf, BookFormat.Txt));
        awaitSuccess(model);
        // Folders come first and each group is sorted by name: a-dir, b-dir, then book.pdf before
        // notes.txt.
        assertEquals(List.of("a-dir", "b-dir", "book.pdf", "notes.txt"), names(model));
    }

    @Test
    public void aFilesSnapshotsMatchByPathAndTellAfternoonFromMorning() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        file.createNewFile();
        file.setLastModified(new GregorianCalendar(2024, 4, 3, 15, 4, 5).getTimeInMillis());
        FileDetail before = FileDetail.Companion.fromFile(file);
        // Writing changes the file's size and modification time, so the two snapshots differ in
        // content but share a path.
        Files.write(file.toPath(), "more".getBytes());
        FileDetail after = FileDetail.Companion.fromFile(file);

        // A set of both snapshots has one element only if equals and hashCode ignore the changed
        // size and time.
        assertEquals(1, new HashSet<>(Arrays.asList(before, after)).size());
        // The time is written on a 24-hour clock, so the afternoon hour appears as 15 rather than
        // 03.
        assertTrue(before.getDateText(), before.getDateText().endsWith(" 15:04:05"));
    }
}
