/*
 * Body of the getCategoriesByBranchId POST; Gson serialises the private fields under their own
 * names, so the key is branchID, capital D.
 */
package com.brarenia.KimMunChinese.models.setCategory;

public class SetCategoryById {
    private Integer appId;
    private Integer userId;
    private Integer branchID;

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setBranchID(Integer branchID) {
        this.branchID = branchID;
    }
}
