package com.valsaria.landlordstudio

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class RoomSingleton : RoomDatabase() {

    companion object {
        private var instance:RoomSingleton? = null

        /**
         * Builds from the application context, so the shared database never holds an activity. The
         * build runs under the class lock.
         */
        fun obtain(context: Context):RoomSingleton
        {
            if (instance == null) {
                synchronized(RoomSingleton::class) {
                    instance= Room.databaseBuilder(
                        context.applicationContext,
                        RoomSingleton::class.java, "myDB"
                    ).e().c().d()
                }
            }
            return instance as RoomSingleton
        }

    }

}
