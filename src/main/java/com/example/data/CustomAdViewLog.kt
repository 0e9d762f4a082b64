package com.example.data

/**
 * The timestamp defaults to wall-clock epoch milliseconds taken when this object is constructed.
 */
data class CustomAdViewLog(
    val logId: Long = 0,
    val campaignId: Long,
    val campaignTitle: String,
    val viewerEmail: String,
    val timestamp: Long = System.currentTimeMillis(),
    val ipAddress: String = ""
)
