/*
 * Room entity recording one campaign view by a viewer email, keeping the campaign title beside
 * campaignId with no declared foreign key.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "custom_ad_view_logs")
data class CustomAdViewLog(
    @PrimaryKey(autoGenerate = true) val logId: Long = 0,
    val campaignId: Long,
    val campaignTitle: String,
    val viewerEmail: String,
    val timestamp: Long = System.currentTimeMillis(),
    val ipAddress: String = ""
)
