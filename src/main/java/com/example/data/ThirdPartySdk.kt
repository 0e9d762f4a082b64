/*
 * Room table row for a third-party SDK entry, with a generated id and an epoch-millisecond
 * timestamp taken when the object is built.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "third_party_sdks")
data class ThirdPartySdk(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val timestamp: Long = System.currentTimeMillis()
)
