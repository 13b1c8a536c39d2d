/*
 * Declares the app's Room database with one abstract DAO accessor per data group, and hands out a
 * single shared instance that is built on first request.
 */
package com.valsaria.landlordstudio

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.BankAccountDao
import dao.BankDao
import dao.BankTransactionDao
import dao.PlanDao
import dao.ProductDao
import dao.ProductFeatureDao

abstract class RoomSingleton : RoomDatabase() {

    abstract fun productDao(): ProductDao
    abstract fun pricingPlanDao(): PlanDao
    abstract fun productFeatureDao(): ProductFeatureDao
    abstract fun PlaidBankDAO(): BankDao
    abstract fun PlaidBankAccountDAO(): BankAccountDao
    abstract fun bankTransactionDao(): BankTransactionDao

    companion object {
        @Volatile
        private var instance:RoomSingleton? = null

        @JvmStatic
        fun getInstance(context: Context):RoomSingleton
        {
            // Double-checked locking on the volatile field builds at most one instance. The
            // application context avoids holding an activity. Queries may run on the main thread,
            // and a schema change without a migration drops and recreates the tables.
            if (instance == null) {
                synchronized(RoomSingleton::class) {
                    if (instance == null) instance= Room.databaseBuilder(
                        context.applicationContext,
                        RoomSingleton::class.java, "myDB"
                    ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
                }
            }
            return instance as RoomSingleton
        }

    }

}
