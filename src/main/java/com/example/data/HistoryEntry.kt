/*
 * Room entity for one history row holding a free-form type string, a description and an amount,
 * timestamped at construction by default.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history_entries")
data class HistoryEntry(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val type: String,
    val description: String,
    val amount: Double,
    val timestamp: Long = System.currentTimeMillis()
)
