/*
 * Starts the app: it creates notification channels, asks for the notification permission on
 * Android 13 and later, reads a "ref" referral value from the launching URI, then shows the
 * Compose UI. That value is handed to the AppViewModel before AppUi is drawn. Each setup step
 * catches and prints its own errors, so a failure there does not stop the launch.
 */
package com.example

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ui.AppUi
import com.example.ui.AppViewModel
import com.example.ui.theme.MyApplicationTheme
import com.example.utils.NotificationHelper

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Initialize notification channels and request POST_NOTIFICATIONS permission
        try {
            // This has its own try block, so a failure here still lets the permission request and
            // the UI run.
            NotificationHelper.createNotificationChannels(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip
            // the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val perm = Manifest.permission.POST_NOTIFICATIONS
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    // 101 is the request code, but this class does not override
                    // onRequestPermissionsResult, so the user's answer is not read here.
                    ActivityCompat.requestPermissions(this, arrayOf(perm), 101)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Parse referral code from deep link if present
        var deepLinkRef = try {
            val uri = intent?.data
            if (uri != null && uri.isHierarchical) uri.getQueryParameter("ref") else null
        } catch (e: Exception) {
            null
        }
        if (deepLinkRef == null) {
            // This fallback scans the raw string instead, so it also covers opaque URIs such as
            // app:join?ref=ABC.
            deepLinkRef = extractRefFromQuery(intent?.dataString)
        }
        val capturedRef = deepLinkRef

        setContent {
            MyApplicationTheme(darkTheme = true, dynamicColor = false) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val viewModel: AppViewModel = viewModel()
                    // This block runs again on each recomposition, so the code may be set more
                    // than once; viewModel() returns the same activity-scoped instance each time.
                    if (capturedRef != null) {
                        viewModel.setIncomingReferralCode(capturedRef)
                    }
                    AppUi(viewModel = viewModel)
                }
            }
        }
    }

    /**
     * Returns the value of the first "ref=value" pair after the first '?'. For example,
     * "x:y?a=1&ref=ABC" splits into [a,1] and [ref,ABC] and returns "ABC". A pair such as ref=a=b
     * is skipped, and input with no '?' or no match returns null.
     */
    private fun extractRefFromQuery(urlString: String?): String? {
        if (urlString == null) return null
        try {
            val qIdx = urlString.indexOf('?')
            if (qIdx == -1) return null
            val queryStr = urlString.substring(qIdx + 1)
            val params = queryStr.split('&')
            for (param in params) {
                val keyVal = param.split('=')
                if (keyVal.size == 2 && keyVal[0] == "ref") {
                    return keyVal[1]
                }
            }
        } catch (_: Exception) {}
        return null
    }
}
