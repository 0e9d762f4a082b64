package com.example.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.example.data.AppDatabase
import com.example.data.UserWallet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = AppDatabase.getDatabase(application).appDao()

    val wallet: Flow<UserWallet?> = dao.getWallet()

    private val referralCode = MutableStateFlow<String?>(null)
    val incomingReferralCode: StateFlow<String?> = referralCode

    fun setIncomingReferralCode(code: String) {
        referralCode.value = code
    }
}
