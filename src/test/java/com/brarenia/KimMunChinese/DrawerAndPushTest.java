/*
 * Covers the home drawer's actions, the Firebase messaging service and PlaceSearchAdapter. Drawer
 * items are fired by calling onNavigationItemSelected with the menu item, not by opening the
 * drawer. A permission prompt is answered by feeding a result intent back to the activity. The
 * messaging service is built with Robolectric and called directly, with its effects read from the
 * notification manager and the preferences.
 */
package com.brarenia.KimMunChinese;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.brarenia.KimMunChinese.activities.HomeActivity;
import com.brarenia.KimMunChinese.activities.LoginActivity;
import com.brarenia.KimMunChinese.activities.SplashActivity;
import com.brarenia.KimMunChinese.adapters.PlaceSearchAdapter;
import com.brarenia.KimMunChinese.fcm.MyFirebaseMessagingService;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DrawerAndPushTest extends AppTestBase {
    private static void select(HomeActivity home, int id) {
        // Passes the real menu item to the activity's listener, so the drawer never needs to open.
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(id));
    }

    /** Call now asks for CALL_PHONE; denied, nothing; allowed, it dials the restaurant's number. */
    @Test
    public void callNow() {
        HomeActivity home = startApp();
        // Two passes: denied first, then granted; only the granted pass may start a call.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            select(home, R.id.nav_call_now);
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
            // The permission request appears as a started activity with the REQUEST_PERMISSIONS
            // action. Taking it here leaves only the call intent for the final check.
            Intent ask = shadowOf(home).getNextStartedActivity();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
            if (answer == PackageManager.PERMISSION_GRANTED)
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            // Delivers the answer as if the system permission dialog returned, using the
            // framework's result extras.
            shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
            // A denied answer starts nothing.
            if (answer == PackageManager.PERMISSION_DENIED) assertNull(shadowOf(home).getNextStartedActivity());
        }
        // After the granted pass, the next started activity is the ACTION_CALL intent with the
        // number as a tel: URI.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100000", call.getDataString());
    }

    /** Rate us opens the web page; with no browser, a toast. */
    @Test
    public void rateUs() {
        HomeActivity home = startApp();
        select(home, R.id.rate_us);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https", view.getData().getScheme());
        assertEquals("www.google.com", view.getData().getHost());
        // checkActivities(true) makes startActivity fail when no activity resolves the intent; the
        // app shows that failure as the toast below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(home, R.id.rate_us);
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());
    }

    /** A push message posts a notification with its title and body that opens SplashActivity. */
    @Test
    public void pushNotification() {
        // The message arrives as plain bundle keys; google.message_id gives the RemoteMessage its
        // id.
        Bundle b = new Bundle();
        b.putString("title", "Order ready");
        b.putString("body", "Your food is on its way");
        b.putString("google.message_id", "m1");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        Application app = RuntimeEnvironment.getApplication();
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is posted for one message.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("Order ready", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Your food is on its way", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // getSavedIntent exposes the intent wrapped in the PendingIntent, which targets
        // SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A new FCM token is stored and sent as the device id at the next login. */
    @Test
    public void newTokenSentAtLogin() throws Exception {
        // The token is stored in preferences before any login.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("tok-123");
        MysharedPreferences prefs = MysharedPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("tok-123", prefs.getFcmToken());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // doLogin is called by reflection with an fbId and a name, skipping the Facebook step. It
        // answers asynchronously, so the test waits for a stored user id.
        Method m = LoginActivity.class.getDeclaredMethod("doLogin", String.class, String.class);
        m.setAccessible(true);
        m.invoke(login, "fb-2002", "Ali Raza");
        waitFor(() -> prefs.getUserId() != null);
        assertEquals("tok-123", prefs.customerInfo().getData().getDeviceId());
    }

    /** PlaceSearchAdapter shows Google entries by city/state, others by description and "city,state"; a tap reports the row's place. */
    @Test
    public void placeSearchAdapter() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Rows with KEY_google Yes show city over state. Other rows show the description over
        // "city,state". With an empty city, as in the third row, only the state shows.
        PlaceSearchAdapter adapter = new PlaceSearchAdapter(Arrays.asList(
                place("Yes", null, "Lahore", "Punjab"),
                place("No", "Mall Road", "Lahore", "Punjab"),
                place("No", "Gulberg", "", "Punjab")), a, a);
        FrameLayout parent = new FrameLayout(a);
        String[][] want = {{"Lahore", "Punjab"}, {"Mall Road", "Lahore,Punjab"}, {"Gulberg", "Punjab"}};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(want[i][0], text(row, R.id.tv_place));
            assertEquals(want[i][1], text(row, R.id.tv_city_state));
        }
        // A one-element array lets the lambda record the reported position.
        int[] clicked = {-1};
        adapter.setOnRowClickListenere(i -> clicked[0] = i);
        // Row 0's view is passed back as convertView for position 2, so the reused view must
        // report 2, not 0.
        View reused = adapter.getView(2, adapter.getView(0, null, parent), parent);
        reused.findViewById(R.id.img_press).performClick();
        assertEquals(2, clicked[0]); // a reused row reports the place it shows now
    }

    /**
     * Builds one place entry with the four keys the adapter reads.
     */
    private static HashMap<String, String> place(String google, String description, String city, String state) {
        HashMap<String, String> m = new HashMap<>();
        m.put("KEY_google", google);
        m.put("KEY_description", description);
        m.put("KEY_city", city);
        m.put("KEY_state", state);
        return m;
    }
}
