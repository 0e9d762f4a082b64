/*
 * Room entity logging a referral by email, code used and bonus amount; dateTimestamp is stored in
 * the timestamp column.
 */
package com.example.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "referral_records")
data class ReferralRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val referredUserEmail: String,
    val referralCodeUsed: String,
    val bonusAmount: Double,
    @ColumnInfo(name = "timestamp") val dateTimestamp: Long = System.currentTimeMillis()
)
