/*
 * Body of the login POST, filled through setters only. Gson reads the private fields directly, so
 * renaming one changes the JSON key the server gets. A field never set stays null and is left out
 * by default.
 */
package com.brarenia.KimMunChinese.models.setLogin;

public class SetLoginObject {
    private String name;
    private Integer appId;
    private String deviceId;
    private String fbId;

    public void setName(String name) {
        this.name = name;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }
}
