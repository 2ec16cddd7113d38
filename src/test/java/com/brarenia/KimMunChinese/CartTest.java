/*
 * Drives the cart through the real screens against the stub: dish detail writes rows to Room,
 * home's counter follows, and CartActivity lists rows and totals. The cart helper flattens that
 * screen into one string. It lists name|price|count for each row, then the six total fields, so
 * each assertion checks rows and arithmetic together.
 */
package com.brarenia.KimMunChinese;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarenia.KimMunChinese.activities.*;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDataBase;
import com.brarenia.KimMunChinese.roomPersistance.MenuItem;
import com.brarenia.KimMunChinese.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * A 2000dp-tall screen keeps every cart and dish row laid out, so rows() sees all of them.
 */
@Config(qualifiers = "h2000dp")
public class CartTest extends AppTestBase {
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Taps a home top-dish row and returns the DishDetail it started.
     */
    static DishDetail dish(HomeActivity h, int row) {
        rows(h, R.id.top_dish_recycler).get(row).performClick();
        return next(h, DishDetail.class);
    }

    static Integer stored(String id) {
        // Runs the DAO query on a common-pool thread because Room refuses main-thread queries by
        // default; join blocks until it returns. It gives null when the id has no row.
        List<MenuItem> l = CompletableFuture.supplyAsync(() -> AddToCartDataBase.getDataBase(RuntimeEnvironment.getApplication()).addToCartDao().getSingleItem(id)).join();
        return l.isEmpty() ? null : l.get(0).getQuantity();
    }

    static String cart(Activity c) {
        List<String> l = new ArrayList<>();
        // One entry per laid-out row, then the six summary fields in fixed order: subtotal, tax
        // label, tax, delivery, service and grand total.
        for (View r : rows(c, R.id.recycler_view)) l.add(text(r, R.id.dish_name) + "|" + text(r, R.id.price) + "|" + text(r, R.id.count));
        for (int id : new int[]{R.id.tvSubtotal, R.id.tvTaxPer, R.id.tvTax, R.id.tvDeliveryCharges, R.id.tvServicesCharges, R.id.tvGrandTotal}) l.add(text(c, id));
        return String.join(", ", l);
    }

    static void waitCart(Activity c, String expected) {
        // Polls because cart rows and totals update after background Room writes.
        waitFor(() -> cart(c).equals(expected));
    }

    /** Dishes added from home show in the cart with totals; quantity change and removal update them. */
    @Test
    public void addDishesAndEditCart() {
        HomeActivity home = startApp();
        DishDetail d = dish(home, 0);
        // Opened from home, the detail starts at quantity 1.
        assertEquals("1", text(d, R.id.count));
        click(d, R.id.increment);
        assertEquals("2", text(d, R.id.count));
        click(d, R.id.add_to_cart);
        // The Room write is asynchronous, so the stored quantity is polled; dish 101 is the first
        // top dish.
        waitFor(() -> Integer.valueOf(2).equals(stored("101")));
        // The home counter counts distinct cart rows, not units: one dish at quantity 2 shows 1.
        waitFor(() -> text(home, R.id.text_count).equals("1"));
        click(dish(home, 1), R.id.add_to_cart);
        waitFor(() -> text(home, R.id.text_count).equals("2"));
        click(home, R.id.fab);
        CartActivity c = next(home, CartActivity.class);
        // 2 × 450 + 1 × 400 = 1300. Tax of 16% is already included, so its amount shows "-" and is
        // not added. Delivery 0 plus service 50 gives 1350.
        waitCart(c, "Hot and Sour Soup|450 PKR|2, Chicken Corn Soup|400 PKR|1, PKR 1300.0, Tax(16.0% Inc.), -, PKR 0.0, PKR 50.0, PKR 1350.0");
        rows(c, R.id.recycler_view).get(1).findViewById(R.id.increment).performClick();
        // The second row goes to 2: 900 + 800 = 1700, and 1700 + 50 = 1750.
        waitCart(c, "Hot and Sour Soup|450 PKR|2, Chicken Corn Soup|400 PKR|2, PKR 1700.0, Tax(16.0% Inc.), -, PKR 0.0, PKR 50.0, PKR 1750.0");
        rows(c, R.id.recycler_view).get(0).findViewById(R.id.remove).performClick();
        // Removing the soup row leaves 2 × 400 = 800, and 800 + 50 = 850.
        waitCart(c, "Chicken Corn Soup|400 PKR|2, PKR 800.0, Tax(16.0% Inc.), -, PKR 0.0, PKR 50.0, PKR 850.0");
        // taxInclude is a global, so the finally block restores it for later tests.
        Constants.taxInclude = false;
        try {
            click(home, R.id.fab);
            CartActivity c2 = next(home, CartActivity.class);
            // With tax excluded, 16% of 800 = 128 is added: 800 + 128 + 0 + 50 = 978.
            waitCart(c2, "Chicken Corn Soup|400 PKR|2, PKR 800.0, Tax(16.0%), PKR 128.0, PKR 0.0, PKR 50.0, PKR 978.0");
        } finally {
            Constants.taxInclude = true;
        }
    }

    /** DishDetail opened without a quantity refuses "add" and stores nothing. */
    @Test
    public void zeroQuantityRefused() {
        HomeActivity home = startApp();
        rows(home, R.id.top_dish_recycler).get(0).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        // Without the quantity extra, DishDetail starts at 0.
        i.removeExtra("quantity");
        DishDetail d = Robolectric.buildActivity(DishDetail.class, i).setup().get();
        assertEquals("0", text(d, R.id.count));
        click(d, R.id.add_to_cart);
        assertEquals("Kindly Selelct Quantity", ShadowToast.getTextOfLatestToast());
        // Flushes the main looper before checking that no row for dish 101 exists.
        waitFor(() -> true);
        assertNull(stored("101"));
    }

    /** Checkout asks to sign in, refuses an empty cart, else opens checkout with the real subtotal. */
    @Test
    public void checkout() throws Exception {
        HomeActivity home = startApp();
        click(home, R.id.fab);
        CartActivity c = next(home, CartActivity.class);
        click(c, R.id.check_out);
        // Not signed in: a toast, and LoginActivity is started with from=cart.
        assertEquals("Kindly First Login To CheckOut", ShadowToast.getTextOfLatestToast());
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("cart", i.getStringExtra("from"));
        // The user signs in while the cart screen stays open; the next tap sees the stored user.
        signIn("fb-1001", "Sara Khan");
        click(c, R.id.check_out);
        assertEquals("There Is No Item In the Cart for CheckOut", ShadowToast.getTextOfLatestToast());
        // An empty cart refuses checkout and starts nothing.
        assertNull(shadowOf(c).getNextStartedActivity());
        // A dish is added from home; the open cart's list picks it up, hence the wait for one row.
        click(dish(home, 0), R.id.add_to_cart);
        waitFor(() -> rows(c, R.id.recycler_view).size() == 1);
        click(c, R.id.check_out);
        i = shadowOf(c).getNextStartedActivity();
        // One dish at 450 × 1 gives total 450.0. CheckOutActivity keeps it as the int field
        // totalAmount, read here by reflection.
        assertEquals(450.0, i.getDoubleExtra("total", 0), 0);
        Field f = CheckOutActivity.class.getDeclaredField("totalAmount");
        f.setAccessible(true);
        assertEquals(450, f.getInt(Robolectric.buildActivity(CheckOutActivity.class, i).setup().get()));
    }
}
