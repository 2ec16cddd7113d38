package com.brarenia.KimMunChinese.retrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the outcome of a request made through RestHandler; the tag tells the requests apart.
 */
public interface RetrofitListener {
    /**
     * Called for every HTTP answer, refusals included; onFailure only when no answer came.
     */
    void onSuccess(Call call, Response response, String tag);

    void onFailure(String message);
}
