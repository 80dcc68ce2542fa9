/*
 * Named item whose page title defaults to the name supplied by NameProvider.
 */
package app.file;

import app.provider.NameProvider;

public interface NamedItem extends NameProvider {
    default String getPageTitle() { return getName(); }
}
