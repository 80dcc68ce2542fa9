package com.miretix.shrinker;

import f.r;
import f.x.d.l;

import java.util.List;

/**
 * Deferred action run after permission is granted; it passes the captured file list to the
 * callback.
 */
final class FileSelectionAction extends l implements f.x.c.a_2<r> {
    final List $files;
    final f.x.c.l $onSelected;

    FileSelectionAction(f.x.c.l $onSelected, java.util.List $files) {
        super(0);
        this.$onSelected = $onSelected;
        this.$files = $files;
    }

    @Override
    public r a() {
        invoke();
        return r.a;
    }

    public final void invoke() {
        $onSelected.a($files);
    }
}
