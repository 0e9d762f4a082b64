/*
 * Room table row for a subscription plan, with a generated id and an active flag that defaults to
 * true.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subscription_plans")
data class SubscriptionPlan(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val isActive: Boolean = true
)
