/*
 * Opens an email composer addressed to the app's contact address. sendFeedbackEmail builds the
 * subject from the app name, sendEmail adds the recipient from resources, and sendEmailTo builds
 * and launches the intent.
 */
package com.miretix.app.com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miretix.shrinker.R;

public final class EmailIntentHelper {
    public static final EmailIntentHelper INSTANCE = new EmailIntentHelper();

    private EmailIntentHelper() {}

    public final void sendFeedbackEmail(Context context, String content) {
        String subject = context.getString(R.string.app_name);
        // For example, an app name "Foo" gives the subject "Foo - User Feedback".
        sendEmail(context, subject + " - User Feedback", content);
    }

    public final void sendEmail(Context context, String subject, String content) {
        String email = context.getString(R.string.about_email);

        sendEmailTo(context, new String[]{email}, subject, content);
    }

    public final void sendEmailTo(Context context, String[] addresses, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits matching apps to email clients.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (content.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        // If no app can handle the intent, nothing opens and no error is raised.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "Send Email..."));
        }
    }
}
