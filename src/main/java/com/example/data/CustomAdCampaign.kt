/*
 * Room entity for an ad campaign that tracks its current view count against a target view count
 * and carries a coin reward.
 */
package com.example.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The createdTimestamp property is stored under the column name createdDate.
 */
@Entity(tableName = "custom_ad_campaigns")
data class CustomAdCampaign(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val adType: String,
    val contentUrlOrHtml: String,
    val targetViews: Int,
    val currentViews: Int = 0,
    val rewardCoins: Double = 25.0,
    val isActive: Boolean = true,
    @ColumnInfo(name = "createdDate") val createdTimestamp: Long = System.currentTimeMillis()
)
