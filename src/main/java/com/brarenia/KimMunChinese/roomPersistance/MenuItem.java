package com.brarenia.KimMunChinese.roomPersistance;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cart row: the dish id is the key, the whole dish is kept as JSON beside its quantity and
 * price.
 */
@Entity(tableName = "cart")
public class MenuItem {
    /**
     * The dish id, unique per cart, so a dish occupies at most one row.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private Integer quantity;
    /**
     * Kept as text and not parsed here.
     */
    private String price;
    private String json;

    public MenuItem(@NonNull String id, Integer quantity, String price, String json) {
        this.id = id;
        this.quantity = quantity;
        this.price = price;
        this.json = json;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getJson() {
        return json;
    }
}
