/*
 * Robolectric tests of the home screen, driven through the inherited startApp, rows, text, next
 * and waitFor helpers against the ordering API test server held in api. Each test reads what
 * HomeActivity binds into its views and RecyclerViews: the restaurant name, opening hours in the
 * local zone, categories with their dishes, and the cart badge. Other tests cover a branch with no
 * categories and API failures that surface as alert dialogs. The default TimeZone and the
 * Constants fields are JVM-wide static state, so every test that changes them restores them in a
 * finally block before later tests run.
 */
package com.brarenia.KimMunChinese;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.activities.DishesActivity;
import com.brarenia.KimMunChinese.activities.HomeActivity;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDataBase;
import com.brarenia.KimMunChinese.roomPersistance.MenuItem;
import com.brarenia.KimMunChinese.utils.Constants;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import orderingapi.OrderingApiStub;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * A 2000dp-tall screen lets each RecyclerView lay out all of its rows at once, rather than only
 * those that fit a phone-sized window, so the row counts and lists below are complete.
 */
@Config(qualifiers = "h2000dp")
public class HomeTest extends AppTestBase {
    /**
     * Joins name, price and rating as "name|price|rating", so a single list equality checks row
     * order and all three fields, e.g. "Hot and Sour Soup|450 PKR|5.0".
     */
    static List<String> dishes(android.app.Activity a, int id) {
        List<String> l = new ArrayList<>();
        for (View r : rows(a, id)) l.add(text(r, R.id.dish_name) + "|" + text(r, R.id.price) + "|" + text(r, R.id.rating));
        return l;
    }

    /**
     * Yields "" when there is no dialog yet or the latest one is not an AppCompat AlertDialog,
     * such as a progress dialog, so a waitFor condition keeps polling instead of throwing.
     */
    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d instanceof androidx.appcompat.app.AlertDialog ? d.findViewById(android.R.id.message) : null;
        return m == null ? "" : m.getText().toString();
    }

    /** Home shows the restaurant, local opening hours, categories, first category's dishes, cart badge. */
    @Test
    public void homeShowsRestaurantAndMenu() {
        // The default zone is global to the JVM, so it is saved here and put back in the finally
        // block.
        TimeZone tz = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        try {
            HomeActivity home = startApp();
            assertEquals("Golden Lantern Chinese", text(home, R.id.restaurent_name));
            assertEquals("11:00 AM to 10:00 PM", text(home, R.id.timing));
            List<String> cats = new ArrayList<>();
            for (View r : rows(home, R.id.recycler_view)) cats.add(text(r, R.id.category_name));
            assertEquals(List.of("Soups", "Rice & Noodles", "Chicken"), cats);
            // The home list starts on the first category, Soups; a dish with no rating shows 0.0.
            assertEquals(List.of("Hot and Sour Soup|450 PKR|5.0", "Chicken Corn Soup|400 PKR|0.0"), dishes(home, R.id.top_dish_recycler));
            assertEquals("0", text(home, R.id.text_count));
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore")); // UTC+7:30 in 1970, UTC+8 today
            // A fresh home re-renders the hours in the new zone. 11:00 AM at UTC+5 moves three
            // hours to 2:00 PM at UTC+8; the 1970 offset would give 1:30 PM, so this value shows
            // the conversion uses today's offset.
            assertEquals("2:00 PM to 1:00 AM", text(startApp(), R.id.timing));
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    /** A category tap switches the home list and opens DishesActivity with that category and the cart count. */
    @Test
    public void categoryTapShowsItsDishes() throws Exception {
        HomeActivity home = startApp();
        // Room rejects database access on the main thread, which runs the test, so the single cart
        // insert runs on its own thread and join waits for it to finish.
        Thread t = new Thread(() -> AddToCartDataBase.getDataBase(home).addToCartDao().inset(new MenuItem("201", 1, "550", "{}")));
        t.start();
        t.join();
        // Index 1 is "Rice & Noodles", the second category listed above.
        rows(home, R.id.recycler_view).get(1).performClick();
        List<String> rice = List.of("Egg Fried Rice|550 PKR|0.0", "Chicken Chow Mein|750 PKR|0.0", "Vegetable Noodles|600 PKR|0.0");
        assertEquals(rice, dishes(home, R.id.top_dish_recycler));
        DishesActivity d = next(home, DishesActivity.class);
        assertEquals(1, d.getIntent().getIntExtra("SelectedIndexOfCategory", -1));
        assertEquals(rice, dishes(d, R.id.recyclerview_dishes));
        // The badge on the dishes screen is filled in asynchronously from the cart database, so
        // the test polls until it reflects the item inserted above.
        waitFor(() -> text(d, R.id.text_count).equals("1"));
    }

    /** A branch with no categories shows home with no categories and no dishes. */
    @Test
    public void homeWithoutCategories() throws Exception {
        // Reflection reaches the server's private JSON data and swaps the category list for an
        // empty array before the home screen requests it.
        Field data = OrderingApiStub.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(api)).add("categories", new JsonArray());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An attached adapter marks the response as handled; without this wait, zero rows would
        // already hold before anything had loaded.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals(0, rows(home, R.id.recycler_view).size() + rows(home, R.id.top_dish_recycler).size());
    }

    /** An API refusal (403, 404) shows its message, a failed call shows the failure's message. */
    @Test
    public void homeErrorsShowAlerts() {
        try {
            // An extra "x/" path segment makes the server answer that the endpoint is unknown; the
            // home screen shows that message in an alert.
            Constants.base_url = api.baseUrl() + "x/";
            Robolectric.buildActivity(HomeActivity.class).setup();
            waitFor(() -> alert().equals("Unknown endpoint: POST x/getMobileAppMainData"));
            Constants.base_url = api.baseUrl();
            // A valid URL but an unknown app id gives the second refusal; the id is set back to
            // "7" before the next case.
            Constants.appId = "99";
            Robolectric.buildActivity(HomeActivity.class).setup();
            waitFor(() -> alert().equals("Unknown appId: 99"));
            Constants.appId = "7";
            // Nothing listens on port 1 of the loopback address, so the call fails outright; the
            // failure's message, which names host and port, becomes the alert text.
            Constants.base_url = "http://127.0.0.1:1/api/";
            Robolectric.buildActivity(HomeActivity.class).setup();
            waitFor(() -> alert().contains("127.0.0.1:1"));
        } finally {
            // Constants fields are static and outlive this test, so both are reset even if an
            // assertion fails.
            Constants.appId = "7";
            Constants.base_url = api.baseUrl();
        }
    }
}
