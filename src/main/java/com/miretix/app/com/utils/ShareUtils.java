/*
 * shareFiles turns every file into a FileProvider content URI under the package-based authority
 * and picks single or multiple send by count. It grants the receiver read access and starts a
 * chooser titled from share_photos. share makes the same call for an Activity.
 */
package com.miretix.app.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.miretix.shrinker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends photo files to another app: one file with ACTION_SEND, several with ACTION_SEND_MULTIPLE,
 * each as a content URI of the app's PhotoFileProvider, through the system chooser.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * The authority PhotoFileProvider is declared with in the manifest.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static void shareFiles(Context context, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths, which ends the whole share before any intent is started.
            uris.add(FileProvider.getUriForFile(context, getAuthority(context), file));
        }
        Intent intent;
        // An empty list goes to the multiple branch and sends an empty URI list.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_photos));
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start the chooser.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void share(Activity activity, List<File> files) {
        shareFiles(activity, files);
    }
}
