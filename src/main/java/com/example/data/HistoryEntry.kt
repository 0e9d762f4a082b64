package com.example.data

/**
 * The type is free text and the amount is an unchecked Double, so any value is accepted.
 */
data class HistoryEntry(
    val id: Long = 0,
    val type: String,
    val description: String,
    val amount: Double,
    val timestamp: Long = System.currentTimeMillis()
)
