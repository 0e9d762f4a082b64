/*
 * Declares the Room database over all twelve entity tables and hands out one cached instance
 * through getDatabase. The schema is at version 13 and is not exported.
 */
package com.example.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [ActiveMiningNode::class, AdSettings::class, CustomAdCampaign::class, CustomAdViewLog::class, HistoryEntry::class, ReferralRecord::class, SubscriptionPlan::class, SupportDepartment::class, SupportTicket::class, ThirdPartySdk::class, ProxyBuyer::class, UserWallet::class],
    version = 13,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun appDao(): AppDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // Returns the cached instance when it is already set; otherwise it builds one while
            // holding the companion's lock.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the database from holding on to an Activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "netearn_pro_database"
                )
                .fallbackToDestructiveMigration()
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
