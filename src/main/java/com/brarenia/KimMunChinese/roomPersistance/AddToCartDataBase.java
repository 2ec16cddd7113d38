/*
 * Process-wide Room database for the cart table, at version 1 with no migrations. getDataBase is
 * synchronized so concurrent first calls build a single instance. It builds from the application
 * context and returns that same instance on every later call.
 */
package com.brarenia.KimMunChinese.roomPersistance;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {MenuItem.class}, version = 1, exportSchema = false)
public abstract class AddToCartDataBase extends RoomDatabase {
    private static AddToCartDataBase instance;

    public abstract AddToCartDao addToCartDao();

    public static synchronized AddToCartDataBase getDataBase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AddToCartDataBase.class, "cart_database").build();
        }
        return instance;
    }
}
