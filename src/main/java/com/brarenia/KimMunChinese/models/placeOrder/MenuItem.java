package com.brarenia.KimMunChinese.models.placeOrder;

import java.util.List;

public class MenuItem {

    private String id;
    private String quantity;
    private String price;
    private List<Object> addOn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<Object> getAddOn() {
        return addOn;
    }

    public void setAddOn(List<Object> addOn) {
        this.addOn = addOn;
    }
}
