package com.example.data

/**
 * The dateTimestamp defaults to epoch milliseconds at construction, and bonusAmount is not
 * range-checked.
 */
data class ReferralRecord(
    val id: Long = 0,
    val referredUserEmail: String,
    val referralCodeUsed: String,
    val bonusAmount: Double,
    val dateTimestamp: Long = System.currentTimeMillis()
)
