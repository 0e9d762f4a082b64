/*
 * Robolectric tests of the Room DAO. Each test writes rows directly, reads them back through the
 * DAO's queries and asserts on filtering, ordering, updates and deletes.
 */
package com.example

import com.example.data.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each job with two or more rows, inserted so that the query's order differs from insertion order. */
@RunWith(RobolectricTestRunner::class)
class AppDaoTest {
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
    private val dao = db.appDao()

    /**
     * clearAllTables must not run on the main thread, which is why it runs on the IO dispatcher.
     */
    @Before
    fun clear() = runBlocking(Dispatchers.IO) { db.clearAllTables() }

    @Test
    fun wallets() = runBlocking<Unit> {
        // The row with id 0 is the one getWallet is expected to return. Rows 1 and 2 are the only
        // ones getAllWallets should list.
        dao.insertWallet(UserWallet(0, "OWN", "me@x", 1.0))
        dao.insertWallet(UserWallet(1, "LOW", "a@x", 2.0))
        dao.insertWallet(UserWallet(2, "HIGH", "b@x", 9.0))
        assertEquals("OWN", dao.getWallet().first()?.referralCode)
        // The result is sorted here because this query's order is not asserted.
        assertEquals(listOf(1L, 2L), dao.getAllWallets().map { it.id }.sorted())
        // HIGH (9.0, id 2) is expected before LOW (2.0, id 1), which is the reverse of insertion
        // order.
        assertEquals(listOf("HIGH", "LOW"), dao.getAllWalletsFlow().first().map { it.referralCode })
        assertEquals(2L, dao.getWalletByReferralCode("HIGH")?.id)
        assertEquals(1L, dao.getWalletByEmail("a@x")?.id)
        dao.updateWallet(UserWallet(0, "OWN", "me@x", 5.0))
        // A delta of 0.0 requires the updated total to be exactly 5.0.
        assertEquals(5.0, dao.getWalletOnce()!!.totalEarned, 0.0)
    }

    @Test
    fun activePlansAndAdSettings() = runBlocking<Unit> {
        dao.insertPlans(listOf(SubscriptionPlan(1, true), SubscriptionPlan(2, false)))
        // Plan 2 is inactive, so only plan 1 is expected from getAllPlans.
        assertEquals(listOf(1L), dao.getAllPlans().first().map { it.id })
        dao.insertAdSettings(AdSettings(1))
        dao.insertAdSettings(AdSettings(0))
        // Row 0 is expected even though row 1 was inserted first.
        assertEquals(0L, dao.getAdSettingsOnce()?.id)
    }

    @Test
    fun historyNewestFirstAndDelete() = runBlocking<Unit> {
        dao.insertHistoryEntry(HistoryEntry(1, "bonus", "old", 1.0, 1))
        dao.insertHistoryEntry(HistoryEntry(2, "bonus", "new", 2.0, 2))
        // The entry with the larger timestamp (2) is expected first.
        assertEquals(listOf(2L, 1L), dao.getHistory().first().map { it.id })
        dao.deleteHistoryEntryById(2)
        assertEquals(listOf(1L), dao.getHistory().first().map { it.id })
    }

    @Test
    fun customAds() = runBlocking<Unit> {
        dao.insertCustomAdCampaign(CustomAdCampaign(1, "Old", "video", "", 9, createdTimestamp = 1))
        dao.insertCustomAdCampaign(CustomAdCampaign(2, "New", "html", "", 9, isActive = false, createdTimestamp = 2))
        assertEquals(listOf(2L, 1L), dao.getAllCustomAdCampaigns().first().map { it.id })
        // Campaign 2 is newer but inactive, so the active list holds only campaign 1.
        assertEquals(listOf(1L), dao.getActiveCustomAdCampaigns().first().map { it.id })
        assertEquals("New", dao.getCustomAdCampaignById(2)?.title)
        for ((campaign, time) in listOf(1L to 1L, 2L to 2L, 1L to 3L)) {
            dao.insertCustomAdViewLog(CustomAdViewLog(0, campaign, "", "", time))
        }
        // Campaign 1 has logs at times 1 and 3; they are expected newest first as [3, 1], and the
        // time-2 log of campaign 2 is excluded.
        assertEquals(listOf(3L, 1L), dao.getCustomAdViewLogsByCampaign(1).first().map { it.timestamp })
    }

    @Test
    fun support() = runBlocking<Unit> {
        // Each ticket's timestamp equals its id, so ticket 3 is the newest.
        for ((id, email) in listOf(1L to "a@x", 2L to "b@x", 3L to "a@x")) dao.insertTicket(SupportTicket(id, email, id))
        // Only tickets 1 and 3 belong to a@x, and they are expected newest first.
        assertEquals(listOf(3L, 1L), dao.getTicketsByUser("a@x").first().map { it.id })
        dao.updateTicket(SupportTicket(1, "b@x", 1))
        assertEquals("b@x", dao.getTicketOnce(1)?.userEmail)
        for (name in listOf("Billing", "Tech", "Accounts")) dao.insertDepartment(SupportDepartment(0, name, name == "Tech"))
        // Tech, the only default department, is expected first; the rest follow by name, Accounts
        // before Billing.
        assertEquals(listOf("Tech", "Accounts", "Billing"), dao.getAllDepartments().first().map { it.name })
    }

    @Test
    fun newestFirstLists() = runBlocking<Unit> {
        for (t in 1L..2L) {
            dao.insertReferralRecord(ReferralRecord(t, "u$t", "C", 1.0, t))
            dao.insertThirdPartySdk(ThirdPartySdk(t, t))
            // Each of the three tables gets rows whose time value equals their id, so newest-first
            // means [2, 1].
            dao.insertProxyBuyer(ProxyBuyer(t, "c", "co", 1.0, "EU", 1, orderDate = t))
        }
        assertEquals(listOf(2L, 1L), dao.getReferralRecords().first().map { it.id })
        assertEquals(listOf(2L, 1L), dao.getAllThirdPartySdks().first().map { it.id })
        assertEquals(listOf(2L, 1L), dao.getAllProxyBuyers().first().map { it.id })
    }

    @Test
    fun miningNodes() = runBlocking<Unit> {
        fun node(id: Long) = ActiveMiningNode(id, "n", "DE", "Berlin", "wifi", "op", 1.0)
        dao.insertActiveMiningNodes(listOf(node(1), node(2)))
        dao.insertActiveMiningNode(node(3))
        // Only the id is passed through node(2); after this delete, rows 1 and 3 remain.
        dao.deleteActiveMiningNode(node(2))
        // The remaining nodes are expected in descending id order.
        assertEquals(listOf(3L, 1L), dao.getAllActiveMiningNodes().first().map { it.id })
    }
}
