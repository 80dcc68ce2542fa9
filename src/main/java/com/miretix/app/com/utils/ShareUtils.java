package com.miretix.app.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares photo files with other apps as content URIs of the app's FileProvider
 * (com.miretix.app.photo.PhotoFileProvider, authority {@link #getAuthority}).
 */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * One file goes out with ACTION_SEND, several with ACTION_SEND_MULTIPLE, through a chooser.
     * An empty list does nothing.
     */
    public static void shareFiles(Context context, List<File> files) {
        if (files.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(FileProvider.getUriForFile(context, getAuthority(context), file));
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void share(Activity activity, List<File> files) {
        shareFiles(activity, files);
    }
}
