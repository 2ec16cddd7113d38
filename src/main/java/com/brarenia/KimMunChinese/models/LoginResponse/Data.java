/*
 * User record inside a login response, read only through getters and filled when the response is
 * parsed. LoginActivity stores userId as a string, together with the name and email.
 */
package com.brarenia.KimMunChinese.models.LoginResponse;

public class Data {
    private Integer userId;
    private String fbId;
    private String name;
    private String email;
    private String contact;
    private String deviceId;

    public Integer getUserId() {
        return userId;
    }

    public String getFbId() {
        return fbId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getContact() {
        return contact;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
