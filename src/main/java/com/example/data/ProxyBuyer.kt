/*
 * Room entity for a proxy buyer order with a per-GB price, target region and allocated node count;
 * purchased bandwidth starts at 0.0.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "proxy_buyers")
data class ProxyBuyer(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val clientName: String,
    val companyName: String,
    val pricePerGb: Double,
    val targetRegion: String,
    val activeNodesAllocated: Int,
    val totalPurchasedBandwidth: Double = 0.0,
    val orderDate: Long = System.currentTimeMillis()
)
