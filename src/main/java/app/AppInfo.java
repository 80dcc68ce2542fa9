/*
 * Holds the app's folder name in the single shared instance, current; the private constructor
 * allows no other instance to be created.
 */
package app;

/**
 * Facts about the running app: the folder under external storage where it keeps its files.
 */
public final class AppInfo {
    public static final AppInfo current = new AppInfo("LitPhoto");

    private final String folderName;

    private AppInfo(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }
}
