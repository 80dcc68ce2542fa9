package app.file;

/**
 * Anything that can be listed by a display title.
 */
public interface NamedItem {
    String getTitle();
}
