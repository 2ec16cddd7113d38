/*
 * Tests order history, order detail with dish ratings, and order tracking. history() signs in,
 * opens the history screen from the drawer and waits until it shows as many rows as the server
 * holds orders. historyDetailAndRating first places an order through the app's own Retrofit
 * interface, so the list holds that new Pending order above the existing "On the way" one. Ratings
 * are sent through real touches on the rating bar or through the rate-now dialog, then checked
 * against what the server recorded via stars(). The static order id and delivery coordinates set
 * during tracking are reset in a finally block.
 */
package com.brarenia.KimMunChinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.activities.*;
import com.brarenia.KimMunChinese.models.orderHistory.Datum;
import com.brarenia.KimMunChinese.models.placeOrder.MenuItem;
import com.brarenia.KimMunChinese.models.placeOrder.PlaceOrder;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.utils.Constants;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderHistoryTest extends AppTestBase {
    /** Signs in as Sara and opens order history from home's drawer. */
    OrderHistoryActivity history() throws Exception {
        signIn("fb-1001", "Sara Khan");
        HomeActivity home = startApp();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_order_history, 0);
        OrderHistoryActivity h = next(home, OrderHistoryActivity.class);
        // A row count equal to the server's order count shows that the response has been bound.
        waitFor(() -> rows(h, R.id.recycler_view).size() == api.orders().size());
        return h;
    }

    static MenuItem item(String id, String qty) {
        MenuItem m = new MenuItem();
        m.setId(id);
        m.setQuantity(qty);
        // An empty add-on list is set explicitly, so the order body carries one for each item.
        m.setAddOn(new ArrayList<>());
        return m;
    }

    /** The user's touch on the given star of the row's rating bar. */
    static void tap(View row, int star) {
        RatingBar bar = row.findViewById(R.id.myRatingBar);
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (star - 0.5f) / 5;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
    }

    /**
     * Binds the holder that shows row to the data at position, as RecyclerView does when it reuses
     * a view.
     */
    static void rebind(Activity a, int row, int position) {
        RecyclerView r = a.findViewById(R.id.recycler_view);
        r.getAdapter().bindViewHolder(r.findViewHolderForAdapterPosition(row), position);
    }

    /**
     * Looks up the dish in the server's second order, the one placed in the test, and returns its
     * recorded userRating, or -1 if that order has no such dish.
     */
    int stars(int dish) {
        for (var d : api.orders().get(1).getAsJsonObject().getAsJsonArray("orderDetails"))
            if (d.getAsJsonObject().get("id").getAsInt() == dish) return d.getAsJsonObject().getAsJsonObject("rating").get("userRating").getAsInt();
        return -1;
    }

    /** Both orders listed, "detail" shows the new one's dishes; stars and "rate now" reach the API and home. */
    @Test
    public void historyDetailAndRating() throws Exception {
        PlaceOrder o = new PlaceOrder();
        o.setBranchId(Constants.branchId);
        o.setAppId(Constants.appId);
        o.setUserId("1");
        o.setMenuItems(List.of(item("101", "1"), item("102", "2")));
        o.setTotal(1250);
        o.setSubTotal(1200);
        // execute() runs the call synchronously, so the order exists on the server before history
        // is opened.
        new RestHandler(RuntimeEnvironment.getApplication(), null).retrofit.create(RestHandler.RestInterface.class).order(o).execute();
        // The number and date the server generated for the new order are read back to build the
        // expected texts.
        JsonObject placed = api.orders().get(1).getAsJsonObject();
        OrderHistoryActivity h = history();
        List<View> rows = rows(h, R.id.recycler_view);
        // The date column shows only the part of orderDate before "T"; the newer order is listed
        // first.
        String[][] want = {{"Order No: " + placed.get("dailyOrderId"), "1250 PKR", placed.get("orderDate").getAsString().split("T")[0], "Pending"},
                {"Order No: 1", "1674 PKR", "2026-12-01", "On the way"}};
        int[] ids = {R.id.order_no, R.id.price, R.id.order_date, R.id.order_status};
        for (int r = 0; r < 2; r++) for (int i = 0; i < 4; i++) assertEquals(want[r][i], text(rows.get(r), ids[i]));
        // Only the order that is on its way offers tracking.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.track_order_button).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.track_order_button).getVisibility());
        rebind(h, 1, 0); // a recycled card of another status hides "track"
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.track_order_button).getVisibility());

        rows.get(0).findViewById(R.id.detail_order_button).performClick();
        OrderDetailActivity d = next(h, OrderDetailActivity.class);
        rows = rows(d, R.id.recycler_view);
        // Row 1 is dish 102, ordered with quantity 2.
        assertEquals("Chicken Corn Soup", text(rows.get(1), R.id.dish_name));
        assertEquals("400", text(rows.get(1), R.id.price));
        assertEquals("2", text(rows.get(1), R.id.quantity));
        tap(rows.get(0), 4);
        waitFor(() -> stars(101) == 4);
        // Dish 101 is home's first dish; the 4 stars just given replace the 5.0 shown before.
        assertEquals("4.0", text(rows(startApp(), R.id.top_dish_recycler).get(0), R.id.rating));
        rows.get(1).findViewById(R.id.rate_now_text).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) shadowOf(dialog).getView()).setRating(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> stars(102) == 3);
        rebind(d, 0, 1); // the recycled row's old listener must not rate dish 101 with dish 102's stars
        // The tap on row 0, now bound to dish 102, must update dish 102 and leave dish 101 at 4.
        tap(rows.get(0), 5);
        waitFor(() -> stars(102) == 5);
        assertEquals(4, stars(101));
    }

    /** A dish with no price, quantity or rating still gets its row, with fallback texts, no stars and "rate now". */
    @Test
    public void detailRowWithoutPriceOrRating() {
        // A minimal order: only the dish id and name, with no price, quantity or rating.
        Datum order = new Gson().fromJson("{\"dailyOrderId\":2,\"orderDetails\":[{\"id\":102,\"menuName\":\"Chicken Corn Soup\"}]}", Datum.class);
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderData", order)).setup().get();
        View row = rows(d, R.id.recycler_view).get(0);
        // One joined string checks both fallback labels and the empty rating together.
        assertEquals("Price Quantity 0.0", text(row, R.id.price) + " " + text(row, R.id.quantity) + " " + ((RatingBar) row.findViewById(R.id.myRatingBar)).getRating());
        assertTrue(row.findViewById(R.id.rate_now_text).hasOnClickListeners());
    }

    /** "track" on the order on its way shows the rider's distance from the delivery point. */
    @Test
    public void trackOrder() throws Exception {
        try {
            OrderHistoryActivity h = history();
            // Only the existing order is in this list, so row 0 is the one on its way.
            rows(h, R.id.recycler_view).get(0).findViewById(R.id.track_order_button).performClick();
            TrackOrder t = next(h, TrackOrder.class);
            waitFor(() -> !text(t, R.id.rider_distance).isEmpty());
            float[] m = new float[1];
            // The expected distance comes from the platform's own formula and is formatted like
            // the screen's text, in km to one decimal with a US locale.
            Location.distanceBetween(31.51, 74.35, 31.5204, 74.3587, m);
            assertEquals(String.format(Locale.US, "Rider is %.1f km away", m[0] / 1000), text(t, R.id.rider_distance));
        } finally {
            // Tracking leaves these values in static Constants fields, so they are cleared for the
            // tests that follow.
            Constants.orderId = "";
            Constants.deliveryLatitude = Constants.deliveryLongitude = 0;
        }
    }
}
