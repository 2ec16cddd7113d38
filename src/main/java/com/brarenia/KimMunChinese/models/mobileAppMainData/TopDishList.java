/*
 * One dish with its id, name, whole-number price, image and rating. It and its Rating are
 * Serializable, and CartAdapter rebuilds one from the JSON stored with each cart item.
 */
package com.brarenia.KimMunChinese.models.mobileAppMainData;

import java.io.Serializable;

public class TopDishList implements Serializable {
    private Integer id;
    private String name;
    private Integer price;
    private String image;
    private Rating rating;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public Rating getRating() {
        return rating;
    }
}
