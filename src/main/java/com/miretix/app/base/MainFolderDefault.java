/*
 * Supplies a fixed String default captured at construction; it serves main_folder_page_path,
 * seeded with the storage root path.
 */
package com.miretix.app.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFolderDefault extends Lambda<String> implements Function0<String> {
    final Object value;

    public MainFolderDefault(Object obj) {
        super(0);
        this.value = obj;
    }

    @Override
    public final String invoke() {
        return (String) this.value;
    }
}
