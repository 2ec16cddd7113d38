package com.brarenia.KimMunChinese.models.getCategoriesResponse;

import java.util.List;

public class GetCategoriesByBranchIdResponse {

    private String status;
    private String message;
    private List<Menu> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Menu> getData() {
        return data;
    }

    public void setData(List<Menu> data) {
        this.data = data;
    }
}
