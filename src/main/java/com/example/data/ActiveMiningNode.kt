/*
 * Room row for the active_mining_nodes table; an id of 0 lets Room assign the key on insert, and
 * nodeStatus defaults to "Mining Active".
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "active_mining_nodes")
data class ActiveMiningNode(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val nodeOwnerName: String,
    val country: String,
    val city: String,
    val connectionType: String,
    val simOperatorOrWifi: String,
    val speedHashRate: Double,
    val nodeStatus: String = "Mining Active"
)
