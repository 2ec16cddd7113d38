/*
 * Tests the table reservation form. pick() confirms a date or time picker with chosen values, and
 * fill() sets both times and the text fields, then submits. The success test checks the toast,
 * that the screen closes, and each field of the request body the server recorded. The refusal test
 * checks the field errors and toasts for missing or invalid input, that nothing reaches the
 * server, and the toast shown when the endpoint is unknown.
 */
package com.brarenia.KimMunChinese;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.TextView;

import com.brarenia.KimMunChinese.activities.HomeActivity;
import com.brarenia.KimMunChinese.activities.TableReservationActivity;
import com.brarenia.KimMunChinese.utils.Constants;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReservationTest extends AppTestBase {
    /** Taps the view and confirms the date or time picker it opens with these values. */
    private static void pick(Activity a, int id, int x, int y, int z) {
        a.findViewById(id).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        if (d instanceof DatePickerDialog) ((DatePickerDialog) d).updateDate(x, y, z);
        else ((TimePickerDialog) d).updateTime(x, y);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    /** Times, name, seats, email and phone typed into the form. */
    private static TextView fill(Activity r, String seats, String email) {
        // 19:00 to 21:30; the server records these as "19:0" and "21:30", without zero padding.
        pick(r, R.id.from_text, 19, 0, 0);
        pick(r, R.id.to_text, 21, 30, 0);
        String[] v = {"Ann Lee", seats, email, "03001234567"};
        int[] ids = {R.id.name, R.id.number_seat, R.id.email, R.id.contact_number};
        for (int i = 0; i < 4; i++) ((TextView) r.findViewById(ids[i])).setText(v[i]);
        r.findViewById(R.id.submit).performClick();
        // Returns the seats field so the caller can check its error.
        return r.findViewById(R.id.number_seat);
    }

    /** From the drawer, a dinner table for 4 is reserved and the screen closes. */
    @Test
    public void reservesTable() throws Exception {
        signIn("fb-1001", "Sara Khan");
        HomeActivity home = startApp();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_reserve_table));
        TableReservationActivity r = next(home, TableReservationActivity.class);
        // Month 11 is zero-based, so this becomes reserveDate 2026-12-20.
        pick(r, R.id.reservation_text, 2026, 11, 20);
        // The dinner choice is sent as timeSlot=2.
        r.findViewById(R.id.dinner).performClick();
        fill(r, "4", "ann@example.com");
        waitFor(() -> "Table Reserve successFully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.isFinishing());
        JsonObject s = api.reservations().get(0).getAsJsonObject();
        // Each "key=value" pair is compared with the same key in the recorded body, so a failure
        // message names the key.
        for (String kv : "userId=1;name=Ann Lee;email=ann@example.com;phoneNum=03001234567;reserveDate=2026-12-20;totalSeats=4;timeSlot=2;fromTime=19:0;toTime=21:30".split(";"))
            assertEquals(kv, kv.split("=")[0] + "=" + s.get(kv.split("=")[0]).getAsString());
    }

    /** Empty seats, a bad email or no name are marked, no date gets a toast, and nothing is sent; an API refusal gets a toast. */
    @Test
    public void refusesBadInput() throws Exception {
        signIn("fb-1001", "Sara Khan");
        TableReservationActivity r = Robolectric.buildActivity(TableReservationActivity.class).setup().get();
        // Empty seats and an email without a domain suffix both get marked as errors.
        TextView seats = fill(r, "", "ann@example");
        assertNotNull(seats.getError());
        assertNotNull(((TextView) r.findViewById(R.id.email)).getError());
        // Valid fields, but still no date: only a toast.
        fill(r, "4", "ann@example.com");
        assertEquals("Kindly Select Booking Date", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no request, so no progress dialog
        assertEquals(0, api.reservations().size());
        assertFalse(r.isFinishing());
        pick(r, R.id.reservation_text, 2026, 11, 20);
        TextView name = r.findViewById(R.id.name);
        // With the date now set, an empty name is the only fault left.
        name.setText("");
        r.findViewById(R.id.submit).performClick();
        waitFor(() -> true);
        assertEquals("Kindly Enter Name", String.valueOf(name.getError()));
        assertEquals(0, api.reservations().size());
        // The unknown path makes the server refuse the reservation; the screen stays open.
        Constants.base_url = api.baseUrl() + "x/";
        TableReservationActivity r404 = Robolectric.buildActivity(TableReservationActivity.class).setup().get();
        pick(r404, R.id.reservation_text, 2026, 11, 20);
        fill(r404, "4", "ann@example.com");
        waitFor(() -> "There Is an Error In Table Reservation".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r404.isFinishing());
    }
}
