/*
 * Category list response; each Menu groups dishes under one name.
 */
package com.brarenia.KimMunChinese.models.getCategoriesResponse;

import java.util.List;

public class GetCategoriesByBranchIdResponse {
    private List<Menu> data;

    public List<Menu> getData() {
        return data;
    }
}
