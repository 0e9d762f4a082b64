/*
 * Robolectric tests that start the activity and read the Compose screen's texts. They check that a
 * stored wallet is shown, that a notification channel exists, that the notification permission is
 * requested, and that links carrying a ref parameter reach the view model and the screen.
 */
package com.example

import android.Manifest
import android.app.NotificationManager
import androidx.lifecycle.ViewModelProvider
import com.example.data.AppDatabase
import com.example.data.UserWallet
import com.example.ui.AppViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsStoredWallet() {
        val app = RuntimeEnvironment.getApplication()
        // The wallet is inserted before launch, so the screen's first database emission already
        // contains it.
        runBlocking { AppDatabase.getDatabase(app).appDao().insertWallet(UserWallet(0, "MINE1", "me@example.com", 12.5)) }
        val activity = launch(null)
        val expected = listOf("Wallet: me@example.com", "Your referral code: MINE1", "Total earned: 12.5")
        // The helper waits until the texts match exactly, because Room delivers on another thread.
        assertEquals(expected, screenTexts(activity) { it == expected })
        assertTrue(app.getSystemService(NotificationManager::class.java)!!.notificationChannels.isNotEmpty())
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        // Starting the activity is expected to ask for POST_NOTIFICATIONS.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in asked)
    }

    @Test
    fun linkBringsReferralCode() {
        // Both an https link and a custom-scheme link must yield the value of their ref parameter.
        for ((link, code) in listOf("https://example.com/join?ref=ABC123" to "ABC123", "invite:join?ref=XYZ" to "XYZ")) {
            val activity = launch(link)
            assertEquals(code, ViewModelProvider(activity)[AppViewModel::class.java].incomingReferralCode.value)
            val line = "Referral code from link: $code"
            assertTrue(line in screenTexts(activity) { line in it })
        }
    }
}
