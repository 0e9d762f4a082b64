package com.example.data

/**
 * A new campaign defaults to zero views, 25.0 reward coins, active, and timestamped at
 * construction.
 */
data class CustomAdCampaign(
    val id: Long = 0,
    val title: String,
    val adType: String,
    val contentUrlOrHtml: String,
    val targetViews: Int,
    val currentViews: Int = 0,
    val rewardCoins: Double = 25.0,
    val isActive: Boolean = true,
    val createdTimestamp: Long = System.currentTimeMillis()
)
