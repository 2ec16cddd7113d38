package com.brarenia.KimMunChinese.models.getCategoriesResponse;

import com.brarenia.KimMunChinese.models.mobileAppMainData.TopDishList;
import java.util.List;

public class Menu {

    private Integer id;
    private String name;
    private List<TopDishList> menu;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TopDishList> getMenu() {
        return menu;
    }

    public void setMenu(List<TopDishList> menu) {
        this.menu = menu;
    }
}
