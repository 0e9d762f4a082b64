/*
 * Room table row for ad settings, keyed by a caller-chosen id rather than a generated one.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ad_settings")
data class AdSettings(
    @PrimaryKey val id: Long = 0
)
