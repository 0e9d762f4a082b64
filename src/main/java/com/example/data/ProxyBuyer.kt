package com.example.data

/**
 * Nothing here constrains pricePerGb or activeNodesAllocated, and totalPurchasedBandwidth starts
 * at 0.0.
 */
data class ProxyBuyer(
    val id: Long = 0,
    val clientName: String,
    val companyName: String,
    val pricePerGb: Double,
    val targetRegion: String,
    val activeNodesAllocated: Int,
    val totalPurchasedBandwidth: Double = 0.0
)
