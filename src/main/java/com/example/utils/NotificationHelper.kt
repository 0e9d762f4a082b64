/*
 * Registers the app's notification channel so that later notifications have a channel to post to.
 */
package com.example.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationHelper {
    fun createNotificationChannels(context: Context) {
        // Channels exist only from Android 8.0 (API 26); on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering the same id again does not add a second channel.
            val channel = NotificationChannel("general", "General", NotificationManager.IMPORTANCE_DEFAULT)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }
}
