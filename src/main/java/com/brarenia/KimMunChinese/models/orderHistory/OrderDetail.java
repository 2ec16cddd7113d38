/*
 * One dish line of a past order: its name, price, quantity and the user's rating. Serializable so
 * it travels inside the order extra to OrderDetailActivity's list.
 */
package com.brarenia.KimMunChinese.models.orderHistory;

import java.io.Serializable;

public class OrderDetail implements Serializable {
    private Integer id;
    private String menuName;
    private Integer price;
    private Integer quantity;
    private Rating rating;

    public Integer getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Rating getRating() {
        return rating;
    }
}
