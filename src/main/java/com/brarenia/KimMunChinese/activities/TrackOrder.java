/*
 * Shows a status line for the order id held in the shared Constants.orderId, then requests that
 * order's rider position with trackOrder. On a 200 response it computes the straight-line distance
 * from the rider to the delivery coordinates, also held in Constants. Nothing in this class sets
 * those values, so they must be set before this screen opens.
 */
package com.brarenia.KimMunChinese.activities;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.models.trackOrder.Data;
import com.brarenia.KimMunChinese.models.trackOrder.TrackOrderResponse;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.retrofit.RetrofitListener;
import com.brarenia.KimMunChinese.utils.Constants;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Tracks the order in Constants.orderId: asks the API where its rider is and shows how far that is
 * from the delivery point (Constants.deliveryLatitude/deliveryLongitude).
 */
public class TrackOrder extends AppCompatActivity implements RetrofitListener {
    TextView trackStatus, riderDistance;
    private RestHandler restHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        getSupportActionBar().setTitle("Track Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        trackStatus = findViewById(R.id.track_status);
        riderDistance = findViewById(R.id.rider_distance);
        // The text is set before any response arrives and is not changed when the request fails.
        trackStatus.setText("Order " + Constants.orderId + " is on its way");
        restHandler = new RestHandler(this, this);
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).trackOrder(Constants.orderId), "trackOrder");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onSuccess(Call call, Response response, String tag) {
        if (response.code() != 200) {
            Constants.showAlert(this, RestHandler.errorMessage(response));
            return;
        }
        Data rider = ((TrackOrderResponse) response.body()).getData();
        // distanceBetween writes the distance in meters into the first slot, so one slot is
        // enough.
        float[] meters = new float[1];
        Location.distanceBetween(rider.getLatitude(), rider.getLongitude(), Constants.deliveryLatitude, Constants.deliveryLongitude, meters);
        // Meters become kilometers with one decimal, for example 2340 gives "Rider is 2.3 km
        // away"; Locale.US keeps the decimal point a dot on any device locale.
        riderDistance.setText(String.format(Locale.US, "Rider is %.1f km away", meters[0] / 1000));
    }

    @Override
    public void onFailure(String message) {
        // On failure the distance text is left as the layout set it.
        Constants.showAlert(this, message);
    }
}
