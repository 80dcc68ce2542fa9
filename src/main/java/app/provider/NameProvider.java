/*
 * Supplies the name TaggedLogger uses as its default tag.
 */
package app.provider;

public interface NameProvider {
    String getName();
}
