/*
 * Declares the single Room access interface for every table. Flow queries emit again whenever
 * their table changes, while suspend variants, mostly named "Once", read one snapshot. The
 * device's own wallet is the row with id 0, and other wallets use ids above 0. REPLACE inserts
 * overwrite any row with the same primary key, so they act as create-or-update.
 */
package com.example.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AppDao {
    /**
     * Emits null until the id 0 row exists, then emits again after each write to the wallet table.
     */
    @Query("SELECT * FROM wallet WHERE id = 0 LIMIT 1")
    fun getWallet(): Flow<UserWallet?>

    /**
     * One-shot read of the same id 0 row, for use inside coroutines that need the current value.
     */
    @Query("SELECT * FROM wallet WHERE id = 0 LIMIT 1")
    suspend fun getWalletOnce(): UserWallet?

    @Query("SELECT * FROM wallet WHERE referralCode = :code LIMIT 1")
    suspend fun getWalletByReferralCode(code: String): UserWallet?

    @Query("SELECT * FROM wallet WHERE id > 0")
    suspend fun getAllWallets(): List<UserWallet>

    /**
     * Lists the other wallets from highest to lowest totalEarned; the id 0 wallet is excluded by
     * the id > 0 filter.
     */
    @Query("SELECT * FROM wallet WHERE id > 0 ORDER BY totalEarned DESC")
    fun getAllWalletsFlow(): Flow<List<UserWallet>>


    /**
     * Returns the first row found with this email, or null if there is none.
     */
    @Query("SELECT * FROM wallet WHERE accountEmail = :email LIMIT 1")
    suspend fun getWalletByEmail(email: String): UserWallet?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWallet(wallet: UserWallet)

    @Update
    suspend fun updateWallet(wallet: UserWallet)

    /**
     * Inactive plans stay stored but are hidden from both plan queries; only deletePlan removes a
     * row.
     */
    @Query("SELECT * FROM subscription_plans WHERE isActive = 1")
    suspend fun getAllPlansOnce(): List<SubscriptionPlan>

    @Query("SELECT * FROM subscription_plans WHERE isActive = 1")
    fun getAllPlans(): Flow<List<SubscriptionPlan>>

    /**
     * Saving a plan whose key already exists replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlan(plan: SubscriptionPlan)

    /**
     * Room writes the whole list inside one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlans(plans: List<SubscriptionPlan>)

    @Delete
    suspend fun deletePlan(plan: SubscriptionPlan)

    /**
     * Ad settings are kept as a single row with id 0; this returns null before the first
     * insertAdSettings.
     */
    @Query("SELECT * FROM ad_settings WHERE id = 0 LIMIT 1")
    suspend fun getAdSettingsOnce(): AdSettings?

    @Query("SELECT * FROM ad_settings WHERE id = 0 LIMIT 1")
    fun getAdSettings(): Flow<AdSettings?>

    /**
     * REPLACE makes this both the create and the update path for that single settings row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAdSettings(settings: AdSettings)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistoryEntry(entry: HistoryEntry)

    /**
     * Newest history entries come first.
     */
    @Query("SELECT * FROM history_entries ORDER BY timestamp DESC")
    fun getHistory(): Flow<List<HistoryEntry>>

    // Custom Ads methods
    @Query("SELECT * FROM custom_ad_campaigns WHERE isActive = 1")
    fun getActiveCustomAdCampaigns(): Flow<List<CustomAdCampaign>>

    /**
     * Returns every campaign, including inactive ones, newest createdDate first; the active-only
     * query above has no ordering.
     */
    @Query("SELECT * FROM custom_ad_campaigns ORDER BY createdDate DESC")
    fun getAllCustomAdCampaigns(): Flow<List<CustomAdCampaign>>

    /**
     * Returns null when no campaign has this id.
     */
    @Query("SELECT * FROM custom_ad_campaigns WHERE id = :id LIMIT 1")
    suspend fun getCustomAdCampaignById(id: Long): CustomAdCampaign?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomAdCampaign(campaign: CustomAdCampaign)

    /**
     * Deletes by the entity's primary key.
     */
    @Delete
    suspend fun deleteCustomAdCampaign(campaign: CustomAdCampaign)

    @Query("SELECT * FROM custom_ad_view_logs ORDER BY timestamp DESC")
    fun getAllCustomAdViewLogs(): Flow<List<CustomAdViewLog>>

    /**
     * Returns only the view logs for one campaign, newest first.
     */
    @Query("SELECT * FROM custom_ad_view_logs WHERE campaignId = :campaignId ORDER BY timestamp DESC")
    fun getCustomAdViewLogsByCampaign(campaignId: Long): Flow<List<CustomAdViewLog>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomAdViewLog(log: CustomAdViewLog)

    // Support Ticketing System
    @Query("SELECT * FROM support_tickets ORDER BY timestamp DESC")
    fun getAllTickets(): Flow<List<SupportTicket>>

    /**
     * Returns null for an unknown ticket id.
     */
    @Query("SELECT * FROM support_tickets WHERE id = :id LIMIT 1")
    suspend fun getTicketOnce(id: Long): SupportTicket?

    @Query("SELECT * FROM support_tickets WHERE userEmail = :userEmail ORDER BY timestamp DESC")
    fun getTicketsByUser(userEmail: String): Flow<List<SupportTicket>>

    /**
     * Inserting a ticket with an existing id replaces the whole row, whereas updateTicket only
     * changes a row that already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTicket(ticket: SupportTicket)

    @Update
    suspend fun updateTicket(ticket: SupportTicket)

    // Support Departments CRUD
    @Query("SELECT * FROM support_department ORDER BY isDefault DESC, name ASC")
    fun getAllDepartments(): Flow<List<SupportDepartment>>

    /**
     * Default departments come first, then the rest by name.
     */
    @Query("SELECT * FROM support_department ORDER BY isDefault DESC, name ASC")
    suspend fun getAllDepartmentsOnce(): List<SupportDepartment>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDepartment(department: SupportDepartment)

    /**
     * Removes the department whose primary key matches.
     */
    @Delete
    suspend fun deleteDepartment(department: SupportDepartment)


    // Referral Log
    @Query("SELECT * FROM referral_records ORDER BY timestamp DESC")
    fun getReferralRecords(): Flow<List<ReferralRecord>>

    /**
     * REPLACE overwrites a record that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReferralRecord(record: ReferralRecord)

    // Active Mining Live Node tracking
    @Query("SELECT * FROM active_mining_nodes ORDER BY id DESC")
    fun getAllActiveMiningNodes(): Flow<List<ActiveMiningNode>>

    /**
     * Passing a node with id 0 makes Room assign a new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActiveMiningNode(node: ActiveMiningNode)

    @Delete
    suspend fun deleteActiveMiningNode(node: ActiveMiningNode)

    /**
     * Inserts the batch in one transaction, replacing rows whose keys already exist.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertActiveMiningNodes(nodes: List<ActiveMiningNode>)

    // Third Party SDK CRUD
    @Query("SELECT * FROM third_party_sdks ORDER BY timestamp DESC")
    fun getAllThirdPartySdks(): Flow<List<ThirdPartySdk>>

    /**
     * REPLACE overwrites an SDK row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThirdPartySdk(sdk: ThirdPartySdk)

    @Delete
    suspend fun deleteThirdPartySdk(sdk: ThirdPartySdk)

    /**
     * Deletes by id without needing the entity; an unknown id changes nothing.
     */
    @Query("DELETE FROM history_entries WHERE id = :id")
    suspend fun deleteHistoryEntryById(id: Long)

    // Proxy Buyers methods
    @Query("SELECT * FROM proxy_buyers ORDER BY orderDate DESC")
    fun getAllProxyBuyers(): Flow<List<ProxyBuyer>>

    /**
     * REPLACE overwrites a buyer row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProxyBuyer(buyer: ProxyBuyer)

    @Delete
    suspend fun deleteProxyBuyer(buyer: ProxyBuyer)

}
