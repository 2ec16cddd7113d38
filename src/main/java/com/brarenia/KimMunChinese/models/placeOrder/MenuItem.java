/*
 * One ordered dish inside a PlaceOrder request; it is separate from the Room MenuItem that
 * CartAdapter shows.
 */
package com.brarenia.KimMunChinese.models.placeOrder;

import java.util.List;

public class MenuItem {
    private String id;
    /**
     * Quantity and price are strings here, so the cart item's numbers are converted when this line
     * is built.
     */
    private String quantity;
    private String price;
    /**
     * Untyped list whose content is whatever the caller puts in.
     */
    private List<Object> addOn;

    public void setId(String id) {
        this.id = id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAddOn(List<Object> addOn) {
        this.addOn = addOn;
    }
}
