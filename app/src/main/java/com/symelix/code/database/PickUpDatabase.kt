package com.symelix.code.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.symelix.code.PickUpApplication
import com.symelix.code.data.SmsState
import dao.PickUpDao

@Database(
    entities = [SmsState::class], // 实体类
    version = 1, // 数据库版本
    exportSchema = true // 导出表结构
)
abstract class PickUpDatabase : RoomDatabase() {
    /**
     * dao
     */
    abstract val smsStateDao: PickUpDao


    companion object {

        /**
         * instance from room build
         */
        @Volatile
        private var INSTANCE: PickUpDatabase? = null


        /**
         * create database
         */
        fun buildDatabase(context: Context) : PickUpDatabase {
            // Built from the application context given by getInstance, so the database does not
            // hold on to an activity.
            return Room.databaseBuilder(
                context,
                PickUpDatabase::class.java,
                "pickup-db"
            )
                .build()
        }


        /**
         * get instance/pickup db
         */
        fun getInstance() : PickUpDatabase {
            // Double-checked locking: the volatile read skips the lock once built, and the second
            // null check inside the lock stops two threads from each building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(PickUpApplication.instance).also { INSTANCE = it }
            }
        }
    }
}
