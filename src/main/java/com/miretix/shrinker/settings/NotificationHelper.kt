/*
 * Posts and removes the notifications of a compression run, all on one channel. A run starts with
 * createProcessBuilder, whose builder the caller keeps and passes to updateProgress at each step;
 * every update reposts under PROCESS_NOTIFY_ID, replacing the previous notice. At the end,
 * cancelProcessNotification removes the progress notice and showFinishNotification posts a
 * tappable summary under FINISH_NOTIFY_ID. ensureChannel runs before each builder is made, so on
 * Android O and later the channel exists before anything is posted.
 */
package com.miretix.shrinker.settings

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.miretix.shrinker.MainActivity
import com.miretix.shrinker.R
import com.miretix.shrinker.compress.CompressProcessActivity
import com.miretix.shrinker.compress.CompressResultActivity

object NotificationHelper {

    /**
     * Any Exception from the service lookup or the cancel is caught and dropped.
     */
    fun cancelAllNotifications(context: Context) {
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        } catch (e: Exception) {
        }
    }

    /**
     * Indeterminate is false, so the bar shows current out of total; with total 20 and current 5
     * it is a quarter full and the text is formatted with 5 and 20.
     */
    fun updateProgress(context: Context, builder: NotificationCompat.Builder, total: Int, current: Int) {
        builder.setProgress(total, current, false)
        builder.setContentText(context.getString(R.string.notifi_process, current, total))
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(PROCESS_NOTIFY_ID, builder.build())
    }

    /**
     * Channels exist only from Android O. Creating a channel whose ID already exists does not
     * reset its importance, so calling this for each builder keeps the first settings. Below O the
     * ID is still returned for the builder.
     */
    private fun ensureChannel(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance: the notices show without sound.
            val channel = NotificationChannel(CHANNEL_ID, "Background Service", NotificationManager.IMPORTANCE_LOW)
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            service.createNotificationChannel(channel)
        }
        return CHANNEL_ID
    }

    /**
     * The builder is returned without being posted, so nothing shows until updateProgress first
     * runs. Tapping the notice opens the progress screen.
     */
    fun createProcessBuilder(context: Context, total: Int): NotificationCompat.Builder {
        val intent = Intent(context, CompressProcessActivity::class.java)
        val resultPendingIntent = TaskStackBuilder.create(context)
            .addNextIntent(intent).getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(context, ensureChannel(context))
        builder.setSmallIcon(R.drawable.ic_logo_notif)
        builder.setColor(ContextCompat.getColor(context, R.color.app_color))
        builder.setContentTitle(context.getString(R.string.notifi_title))
        builder.setContentText(context.getString(R.string.notifi_process, 0, total))
        builder.setProgress(total, 0, false)
        builder.setContentIntent(resultPendingIntent)
        return builder
    }

    /**
     * Tapping opens the result screen, with a back stack built from the parent chain declared for
     * MainActivity, and auto-cancel removes the notice once tapped.
     */
    fun showFinishNotification(context: Context, successCount: Int) {
        val intent = Intent(context, CompressResultActivity::class.java)
        val resultPendingIntent = TaskStackBuilder.create(context).addParentStack(
            MainActivity::class.java
        ).addNextIntent(intent).getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(context, ensureChannel(context))
        builder.setSmallIcon(R.drawable.ic_logo_notif)
        builder.setColor(ContextCompat.getColor(context, R.color.app_color))
        builder.setContentTitle(context.getString(R.string.notifi_title))
        builder.setContentText(context.getString(R.string.notifi_finish, successCount))
        builder.setContentIntent(resultPendingIntent)
        builder.setAutoCancel(true)
        val notification = builder.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(FINISH_NOTIFY_ID, notification)
    }

    fun cancelProcessNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(PROCESS_NOTIFY_ID)
    }

}

/**
 * The progress and finish notices use different IDs, so posting the finish notice never replaces
 * the progress one and each can be cancelled on its own.
 */
const val PROCESS_NOTIFY_ID = 12
const val FINISH_NOTIFY_ID = 13
const val CHANNEL_ID = "LITPHOTO_CHANNEL"
