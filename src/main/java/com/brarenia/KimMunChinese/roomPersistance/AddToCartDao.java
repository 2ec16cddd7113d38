/*
 * Room DAO over the cart table of MenuItem rows. getAllItems returns LiveData that Room re-queries
 * after writes to cart. The other methods run synchronously and, under Room's defaults, must be
 * called off the main thread.
 */
package com.brarenia.KimMunChinese.roomPersistance;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AddToCartDao {
    @Query("SELECT * FROM cart")
    LiveData<List<MenuItem>> getAllItems();

    @Query("SELECT * FROM cart WHERE id = :id")
    List<MenuItem> getSingleItem(String id);

    @Insert
    void inset(MenuItem menuItem);

    @Update
    void upDate(MenuItem menuItem);

    @Delete
    void delete(MenuItem menuItem);

    @Query("DELETE FROM cart")
    void deleteAll();

    @Query("UPDATE cart SET quantity = :quantity WHERE id = :id")
    void upDateCount(int quantity, int id);
}
