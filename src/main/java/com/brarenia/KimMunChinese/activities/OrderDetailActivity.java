/*
 * Shows one past order, received as the serialized Datum extra "orderData": its daily order number
 * as a header over a list of its OrderDetail rows built by HistoryOrderDetailAdapter. doRating is
 * public so code holding this activity can post a SetRateDish, and RestHandler answers in
 * onSuccess or onFailure under the tag "rateDish".
 */
package com.brarenia.KimMunChinese.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.adapters.HistoryOrderDetailAdapter;
import com.brarenia.KimMunChinese.models.orderHistory.Datum;
import com.brarenia.KimMunChinese.models.setRateDish.SetRateDish;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.retrofit.RetrofitListener;
import com.brarenia.KimMunChinese.utils.Constants;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The dishes of one past order (extra "orderData"); each can be rated, and the rating is sent to
 * the API.
 */
public class OrderDetailActivity extends AppCompatActivity implements RetrofitListener {
    TextView orderNo;
    RecyclerView recyclerView;
    Datum order;
    private RestHandler restHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        getSupportActionBar().setTitle("Order Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra must be present and be a Datum; if it is missing, order is null and the next
        // line that uses it throws.
        order = (Datum) getIntent().getSerializableExtra("orderData");
        restHandler = new RestHandler(this, this);
        orderNo = findViewById(R.id.order_no);
        orderNo.setText("Order No: " + order.getDailyOrderId());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity as its context along with the order's detail lines.
        recyclerView.setAdapter(new HistoryOrderDetailAdapter(this, order.getOrderDetails()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back, returning to whatever screen opened this one.
        onBackPressed();
        return true;
    }

    public void doRating(SetRateDish setRateDish) {
        // No progress dialog is shown for a rating, so the list stays usable while the request
        // runs.
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).rateDish(setRateDish), "rateDish");
    }

    @Override
    public void onSuccess(Call call, Response response, String tag) {
        // A 200 response is silent; only an error produces an alert.
        if (response.code() != 200) {
            Constants.showAlert(this, RestHandler.errorMessage(response));
        }
    }

    @Override
    public void onFailure(String message) {
        Constants.showAlert(this, message);
    }
}
