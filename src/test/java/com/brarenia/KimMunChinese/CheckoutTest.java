/*
 * Runs CheckOutActivity against the stub. It fills the form, picks town and block from dialog
 * lists, places the order, and checks the rules that stop a bad order. Orders that reach the stub
 * are read back from api.orders() to check the JSON sent. restore() resets the delivery
 * coordinates and the user held in Constants.
 */
package com.brarenia.KimMunChinese;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.activities.*;
import com.brarenia.KimMunChinese.roomPersistance.*;
import com.brarenia.KimMunChinese.utils.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckoutTest extends AppTestBase {
    @After
    public void restore() {
        // Both are static, so values left set would carry into later tests.
        Constants.deliveryLatitude = Constants.deliveryLongitude = 0;
        Constants.loginReponseObject = null;
    }

    /** The town/block dialog's list, once it shows. */
    private static RecyclerView list() {
        // Returns null until the latest dialog is showing and its list has a laid-out row.
        // waitFor(() -> list() != null) therefore waits for the stub's town or block answer.
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView r = d.isShowing() ? d.findViewById(R.id.towns_recycler) : null;
        return r != null && r.getChildCount() > 0 ? r : null;
    }

    /** Cart to checkout, town 3, block 31, date of birth; the order is stored, cart emptied, user refreshed, home. */
    @Test
    public void placesOrder() throws Exception {
        signIn("fb-1001", "Sara Khan");
        // This token should later appear as the stored user's device id.
        MysharedPreferences.getInstance(RuntimeEnvironment.getApplication()).saveDviceId("tok-1");
        AddToCartDao dao = AddToCartDataBase.getDataBase(RuntimeEnvironment.getApplication()).addToCartDao();
        // Seeds the cart on its own thread because Room refuses main-thread writes; join makes
        // both rows exist before the app starts. That is dish 101 at 2 × 450 and dish 301 at 1 ×
        // 950.
        Thread t = new Thread(() -> {
            dao.inset(new MenuItem("101", 2, "450", "{\"id\":101,\"name\":\"Hot and Sour Soup\",\"price\":450}"));
            dao.inset(new MenuItem("301", 1, "950", "{\"id\":301,\"name\":\"Kung Pao Chicken\",\"price\":950}"));
        });
        t.start();
        t.join();
        HomeActivity home = startApp();
        // Two distinct rows, so the counter shows 2.
        waitFor(() -> text(home, R.id.text_count).equals("2"));
        home.findViewById(R.id.fab).performClick();
        CartActivity cart = next(home, CartActivity.class);
        waitFor(() -> rows(cart, R.id.recycler_view).size() == 2);
        cart.findViewById(R.id.check_out).performClick();
        CheckOutActivity co = next(cart, CheckOutActivity.class);
        // The form is prefilled from the signed-in user, with the name split into first and last.
        assertEquals("Sara Khan sara@example.com 03001234567", text(co, R.id.first_name_edit_text) + " "
                + text(co, R.id.last_name_edit_text) + " " + text(co, R.id.email) + " " + text(co, R.id.phone_no));
        co.findViewById(R.id.select_town).performClick();
        waitFor(() -> list() != null);
        // Only Gulberg is offered; tapping it picks town 3, as deliveryDetails shows below.
        assertEquals(1, list().getChildCount());
        assertEquals("Gulberg", text(list().getChildAt(0), R.id.town_name));
        list().getChildAt(0).performClick();
        co.findViewById(R.id.select_block).performClick();
        waitFor(() -> list() != null);
        assertEquals("Gulberg I", text(list().getChildAt(0), R.id.town_name));
        list().getChildAt(0).performClick();
        co.findViewById(R.id.dob).performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date picker months are zero-based, so (1995, 2, 7) is 7 March, shown as 03/07/95.
        dp.updateDate(1995, 2, 7);
        dp.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(co, R.id.dob).equals("03/07/95"));
        co.findViewById(R.id.male).performClick();
        ((EditText) co.findViewById(R.id.address)).setText("12 Main Boulevard");
        co.findViewById(R.id.order).performClick();
        // Polled because the order POST completes on OkHttp's thread.
        waitFor(() -> "Your Order Placed successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The stub's list already holds one order (refusesBadInput expects size 1 with nothing
        // sent), so index 1 is the order placed here.
        JsonObject o = api.orders().get(1).getAsJsonObject();
        assertEquals(1, o.get("userId").getAsInt());
        assertEquals(1900, o.get("total").getAsInt()); // 2 x 450 + 950, tax included, service 50
        // The subtotal leaves out the service charge: 900 + 950 = 1850.
        assertEquals(1850, o.get("subTotal").getAsInt());
        String items = "";
        // Each detail is written as id, then x, then quantity, in cart order.
        for (JsonElement e : o.getAsJsonArray("orderDetails"))
            items += e.getAsJsonObject().get("id") + "x" + e.getAsJsonObject().get("quantity") + " ";
        assertEquals("101x2 301x1 ", items);
        JsonObject dd = o.getAsJsonObject("deliveryDetails");
        // Each key=value pair is checked by reading that key back from deliveryDetails. The
        // address is checked on its own because its spaces would break the split.
        for (String kv : "townId=3 townBlockId=31 latitude=31.51 longitude=74.34 dateBirth=03/07/95 gender=male mobileNo=03001234567 firstName=Sara lastName=Khan".split(" "))
            assertEquals(kv, kv.split("=")[0] + "=" + dd.get(kv.split("=")[0]).getAsString());
        assertEquals("12 Main Boulevard", dd.get("address").getAsString());
        // The device id saved before ordering ends up in the stored user's data.
        assertEquals("tok-1", MysharedPreferences.getInstance(co).customerInfo().getData().getDeviceId());
        // Checkout finishes and starts home. The emptied cart brings home's counter back to 0.
        assertTrue(co.isFinishing());
        next(co, HomeActivity.class);
        waitFor(() -> text(home, R.id.text_count).equals("0"));
    }

    /** A block before a town is refused; a bad phone number, no date of birth, no address or no town and block is refused and nothing is sent. */
    @Test
    public void refusesBadInput() throws Exception {
        // The activity is built directly, not through the cart, so the user is placed in
        // Constants.loginReponseObject; restore() clears it.
        Constants.loginReponseObject = signIn("fb-1001", "Sara Khan");
        CheckOutActivity co = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        co.findViewById(R.id.select_block).performClick();
        // Picking a block needs a town first.
        assertEquals("Plz Select Town First then Select Block", ShadowToast.getTextOfLatestToast());
        EditText mobile = co.findViewById(R.id.phone_no);
        // One tap with phone "abc" and an empty address marks both fields with errors, and nothing
        // new reaches the stub.
        mobile.setText("abc");
        co.findViewById(R.id.order).performClick();
        waitFor(() -> true);
        assertNotNull(mobile.getError());
        assertEquals("Kindly Enter Address", String.valueOf(((TextView) co.findViewById(R.id.address)).getError()));
        assertEquals(1, api.orders().size());
        mobile.setText("03001234567");
        // With a valid phone, the empty date of birth is reported next.
        co.findViewById(R.id.order).performClick();
        waitFor(() -> true);
        assertEquals("Kindly Enter Date Of Birth", String.valueOf(((TextView) co.findViewById(R.id.dob)).getError()));
        assertEquals(1, api.orders().size());
        ((TextView) co.findViewById(R.id.dob)).setText("03/07/95");
        ((TextView) co.findViewById(R.id.address)).setText("12 Main Boulevard");
        co.findViewById(R.id.order).performClick();
        waitFor(() -> true);
        // With the form complete but no town or block picked, a toast refuses the order.
        assertEquals("Kindly Select Town and Block", ShadowToast.getTextOfLatestToast());
        assertEquals(1, api.orders().size());
    }

    /** An API refusal such as 404 closes the progress dialog and shows its message. */
    @Test
    public void refusalShowsMessage() throws Exception {
        Constants.loginReponseObject = signIn("fb-1001", "Sara Khan");
        // Every path now sits under x/, which the stub refuses. It is set before the activity is
        // built, because RestHandler reads base_url when constructed.
        Constants.base_url = api.baseUrl() + "x/";
        CheckOutActivity co = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        co.findViewById(R.id.select_town).performClick();
        // The stub's refusal text is what the user is shown.
        waitFor(() -> HomeTest.alert().equals("Unknown endpoint: GET x/getTowns"));
        // No ProgressDialog may still be showing after the refusal.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof ProgressDialog && d.isShowing());
    }
}
