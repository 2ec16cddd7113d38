/*
 * One category: its display name and its dishes as TopDishList items, which GetAllMenuAdapter
 * hands to the home screen on a tap.
 */
package com.brarenia.KimMunChinese.models.getCategoriesResponse;

import com.brarenia.KimMunChinese.models.mobileAppMainData.TopDishList;
import java.util.List;

public class Menu {
    private String name;
    private List<TopDishList> menu;

    public String getName() {
        return name;
    }

    public List<TopDishList> getMenu() {
        return menu;
    }
}
