/*
 * Single-method callback through which a FileDetail is handed to a listener.
 */
package app.book.format;

public interface FileDetailCallback {
    void onDetail(FileDetail detail);
}
