/*
 * Room table row for a wallet, with a caller-chosen id, its referral code, the account email and
 * an earnings total that starts at zero.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallet")
data class UserWallet(
    @PrimaryKey val id: Long = 0,
    val referralCode: String,
    val accountEmail: String,
    val totalEarned: Double = 0.0
)
