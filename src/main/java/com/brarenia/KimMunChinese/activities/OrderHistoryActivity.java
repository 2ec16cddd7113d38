/*
 * Loads the signed-in user's past orders when created. The user id stored in MysharedPreferences
 * goes to getOrderHistory, and a 200 response body, cast to OrderHistory, becomes the list's
 * OrderHistoryAdapter. A non-cancelable progress dialog covers the request, and both listener
 * methods dismiss it.
 */
package com.brarenia.KimMunChinese.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.adapters.OrderHistoryAdapter;
import com.brarenia.KimMunChinese.models.orderHistory.OrderHistory;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.retrofit.RetrofitListener;
import com.brarenia.KimMunChinese.utils.Constants;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The signed-in user's past orders, as the API lists them.
 */
public class OrderHistoryActivity extends AppCompatActivity implements RetrofitListener {
    RecyclerView recyclerView;
    private RestHandler restHandler;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        getSupportActionBar().setTitle("Order History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        // The list has no adapter, and so shows nothing, until onSuccess sets one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // Shown before the request starts, so it is already up whenever a callback dismisses it.
        pDialog.show();
        restHandler = new RestHandler(this, this);
        // LoginActivity stores this id, and for the "from" value "orderHistory" it opens this
        // screen after sign-in.
        String userId = MysharedPreferences.getInstance(this).getUserId();
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).getOrderHistory(userId), "orderHistory");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onSuccess(Call call, Response response, String tag) {
        pDialog.dismiss();
        if (response.code() == 200) {
            // The response body is cast to OrderHistory, the type getOrderHistory returns.
            recyclerView.setAdapter(new OrderHistoryAdapter(this, (OrderHistory) response.body()));
        } else {
            // On error the dialog is already gone and the list stays empty.
            Constants.showAlert(this, RestHandler.errorMessage(response));
        }
    }

    @Override
    public void onFailure(String message) {
        pDialog.dismiss();
        Constants.showAlert(this, message);
    }
}
