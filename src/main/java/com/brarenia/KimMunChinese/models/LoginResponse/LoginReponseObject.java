/*
 * Top-level login response; LoginActivity reads the user record through getData.
 */
package com.brarenia.KimMunChinese.models.LoginResponse;

public class LoginReponseObject {
    private Data data;

    public Data getData() {
        return data;
    }
}
