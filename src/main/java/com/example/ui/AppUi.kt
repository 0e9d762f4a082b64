/*
 * Compose screen that shows the stored wallet and any referral code that arrived through a link.
 * Both values come from the view model's flows, so the screen recomposes whenever the database row
 * or the incoming code changes.
 */
package com.example.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AppUi(viewModel: AppViewModel) {
    // Starting at null means "No wallet yet" is shown until Room's first emission arrives, and it
    // stays if no wallet row exists.
    val wallet by viewModel.wallet.collectAsState(initial = null)
    val incomingReferralCode by viewModel.incomingReferralCode.collectAsState()
    Column(Modifier.safeDrawingPadding().padding(16.dp)) {
        wallet?.let {
            Text("Wallet: ${it.accountEmail}")
            Text("Your referral code: ${it.referralCode}")
            Text("Total earned: ${it.totalEarned}")
        } ?: Text("No wallet yet")
        // This line appears only after a code has been set on the view model.
        incomingReferralCode?.let { Text("Referral code from link: $it") }
    }
}
