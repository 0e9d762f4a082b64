/*
 * Room table row for a support ticket tied to a user email, stamped with the epoch-millisecond
 * creation time unless the caller passes one.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "support_tickets")
data class SupportTicket(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val userEmail: String,
    val timestamp: Long = System.currentTimeMillis()
)
