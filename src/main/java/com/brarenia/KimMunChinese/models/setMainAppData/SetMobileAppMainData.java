/*
 * Body of the getMobileAppMainData POST, written through setters. Gson sends each field under its
 * name, and drops any left null.
 */
package com.brarenia.KimMunChinese.models.setMainAppData;

public class SetMobileAppMainData {
    private String fbId;
    private Integer appId;
    private Integer branchId;

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }
}
