/*
 * Builds one Retrofit client per instance and passes the outcome of each enqueued call to a single
 * RetrofitListener. A caller creates a RestInterface proxy from the public retrofit field, builds
 * a Call, and hands it to makeHttpRequest with a tag. The tag comes back with the response, so one
 * listener can serve several requests.
 */
package com.brarenia.KimMunChinese.retrofit;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.brarenia.KimMunChinese.models.LoginResponse.LoginReponseObject;
import com.brarenia.KimMunChinese.models.blocksModel.BlocksResponse;
import com.brarenia.KimMunChinese.models.getCategoriesResponse.GetCategoriesByBranchIdResponse;
import com.brarenia.KimMunChinese.models.mobileAppMainData.MobileAppMainData;
import com.brarenia.KimMunChinese.models.orderHistory.OrderHistory;
import com.brarenia.KimMunChinese.models.placeOrder.PlaceOrder;
import com.brarenia.KimMunChinese.models.placeOrderResponse.PlaceOrderResponse;
import com.brarenia.KimMunChinese.models.setCategory.SetCategoryById;
import com.brarenia.KimMunChinese.models.setLogin.SetLoginObject;
import com.brarenia.KimMunChinese.models.setMainAppData.SetMobileAppMainData;
import com.brarenia.KimMunChinese.models.setRateDish.SetRateDish;
import com.brarenia.KimMunChinese.models.setTableReservation.SetTableReservation;
import com.brarenia.KimMunChinese.models.tableReservationResponse.TableReservationResponse;
import com.brarenia.KimMunChinese.models.townsResponse.TownsReponse;
import com.brarenia.KimMunChinese.models.trackOrder.TrackOrderResponse;
import com.brarenia.KimMunChinese.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Talks to the ordering API at Constants.base_url and reports every answer, whatever its code, to
 * the listener on the main thread.
 */
public class RestHandler {
    /**
     * Public so callers can create proxies or run calls synchronously. The base URL is fixed when
     * the constructor runs, so a later change to Constants.base_url needs a new RestHandler.
     */
    public Retrofit retrofit;
    /**
     * May be null when retrofit is only used with execute(), as the test sign-in does;
     * makeHttpRequest needs it non-null.
     */
    private final RetrofitListener retrofitListener;

    public RestHandler(Context context, RetrofitListener retrofitListener) {
        this.retrofitListener = retrofitListener;
        // Retrofit.Builder throws if the base URL's path does not end in '/', because the endpoint
        // paths below are resolved against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
    }

    /**
     * Raw Call and Callback types let any endpoint's call pass through. onResponse fires for every
     * HTTP status, 404 included, so the listener has to test response.isSuccessful() before
     * reading body().
     */
    public void makeHttpRequest(Call call, final String tag) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                retrofitListener.onSuccess(call, response, tag);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Only the throwable's message goes on, without the call or the tag, and
                // getMessage() may be null.
                retrofitListener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * The message of a refused request's {"status", "message"} body, or the "Oops!" text when that
     * body is not JSON.
     */
    public static String errorMessage(Response response) {
        try {
            // Use this only for unsuccessful replies: on a success errorBody() is null and this
            // line throws. The error body can be read once. A body
            // {"status":false,"message":"Closed"} yields Closed.
            return new JSONObject(response.errorBody().string()).optString("message");
        } catch (IOException | JSONException e) {
            return "Oops! API returned invalid response. Try again later.";
        }
    }

    /**
     * Paths are relative, so each resolves under the base URL: with a base ending in x/, getTowns
     * hits x/getTowns. Query parameters are appended, so getTowns(3) requests getTowns?cityId=3.
     */
    public interface RestInterface {
        @POST("getMobileAppMainData")
        Call<MobileAppMainData> getMobileAppMainData(@Body SetMobileAppMainData setMobileAppMainData);

        @POST("getCategoriesByBranchId")
        Call<GetCategoriesByBranchIdResponse> getCategories(@Body SetCategoryById setCategoryById);

        @GET("getTowns")
        Call<TownsReponse> getTowns(@Query("cityId") int cityId);

        @GET("getBlocks")
        Call<BlocksResponse> getBlocks(@Query("townId") int townId);

        @POST("placeOrder")
        Call<PlaceOrderResponse> order(@Body PlaceOrder placeOrder);

        @POST("login")
        Call<LoginReponseObject> doLogin(@Body SetLoginObject setLoginObject);

        @POST("reserveTable")
        Call<TableReservationResponse> reserveTable(@Body SetTableReservation setTableReservation);

        @GET("getOrderHistory")
        Call<OrderHistory> getOrderHistory(@Query("userId") String userId);

        /**
         * The Object type makes Gson parse the reply into generic maps and lists instead of a
         * model class.
         */
        @POST("rateDish")
        Call<Object> rateDish(@Body SetRateDish setRateDish);

        @GET("trackOrder")
        Call<TrackOrderResponse> trackOrder(@Query("orderId") String orderId);
    }
}
