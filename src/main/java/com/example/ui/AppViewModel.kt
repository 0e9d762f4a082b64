/*
 * View model that exposes the stored wallet as a Room flow, together with a referral code that is
 * pushed in from outside. The screen collects both flows.
 */
package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.example.data.AppDatabase
import com.example.data.UserWallet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The flow emits again each time the underlying table changes, so later wallet updates reach
     * the screen without a reload.
     */
    val wallet: Flow<UserWallet?> = AppDatabase.getDatabase(application).appDao().getWallet()

    /**
     * Kept private and exposed read-only below, so only setIncomingReferralCode can change it;
     * null means no code has arrived.
     */
    private val referralCode = MutableStateFlow<String?>(null)
    val incomingReferralCode: StateFlow<String?> = referralCode

    fun setIncomingReferralCode(code: String) {
        referralCode.value = code
    }
}
