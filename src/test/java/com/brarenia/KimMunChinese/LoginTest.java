/*
 * Tests Facebook sign-in in LoginActivity without a network: facebook() taps the SDK button, takes
 * the intent the SDK starts, and feeds back either a token result built by reflection or a cancel.
 * The tests then check the user id stored in MysharedPreferences, which screen the app opens next
 * depending on the "from" extra, the login/logout toolbar item and the drawer header. The current
 * Profile is set before or after the token so that both arrival orders are covered. The SDK keeps
 * its token and profile in static state, which the @After method clears.
 */
package com.brarenia.KimMunChinese;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.brarenia.KimMunChinese.activities.*;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

public class LoginTest extends AppTestBase {
    /**
     * Its Facebook id, fb-2002, matches the user id in the token that facebook() builds; the app
     * stores "2" for this user.
     */
    static final Profile ALI = new Profile("fb-2002", "Ali", null, "Raza", "Ali Raza", null);

    /** Facebook's token and profile are static: leave them signed out for the next test. */
    @After
    public void facebookOut() {
        LoginManager.getInstance().logOut();
    }

    /**
     * The toolbar item whose title reads "Login" when signed out and "Logout" when signed in.
     */
    static MenuItem loginItem(HomeActivity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_login);
    }

    /**
     * Null while signed out; a completed sign-in stores the app's user id here.
     */
    static String user() {
        return MysharedPreferences.getInstance(RuntimeEnvironment.getApplication()).getUserId();
    }

    /** Taps Facebook's login button and answers as Facebook does: a token for fb-2002, or a cancel. */
    static void facebook(Activity login, boolean ok) throws Exception {
        login.findViewById(R.id.login_button).performClick();
        // Popping the SDK's own intent here leaves the next started activity to be the one the app
        // opens after login.
        Intent started = shadowOf(login).getNextStartedActivity();
        Intent data = null;
        if (ok) {
            Parcelable request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            AccessToken token = new AccessToken("tok", login.getString(R.string.facebook_app_id), "fb-2002",
                    Arrays.asList("public_profile", "email"), null, null, null, null, null, null);
            // The result factory is not public, so it is reached by reflection and setAccessible
            // to build the same parcel the SDK's login screen would return.
            Method m = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            m.setAccessible(true);
            data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) m.invoke(null, request, token));
        }
        // Delivers the result to the login activity's onActivityResult; a cancel carries
        // RESULT_CANCELED and no data.
        shadowOf(login).receiveResult(started, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /**
     * The "from" extra tells the login screen where to go after a successful sign-in.
     */
    static Activity login(String from) {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("from", from)).setup().get();
    }

    /** Login from home's menu, profile arriving after the token; home rebuilt signed in; then Logout. */
    @Test
    public void signInFromHomeThenLogout() throws Exception {
        // With no profile when the token arrives, the app has to wait for the profile that is set
        // afterwards.
        Profile.setCurrentProfile(null);
        HomeActivity home = startApp();
        assertEquals("Login", loginItem(home).getTitle());
        home.onOptionsItemSelected(loginItem(home));
        LoginActivity login = next(home, LoginActivity.class);
        facebook(login, true);
        Profile.setCurrentProfile(ALI);
        waitFor(() -> user() != null);
        assertEquals("2", user());
        // Peek rather than pop, so next() below can still take this intent after its flags are
        // checked.
        Intent again = shadowOf(login).peekNextStartedActivity();
        // CLEAR_TOP brings the existing home back to the top instead of stacking a second one on
        // the login screen.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        home = next(login, HomeActivity.class);
        waitFor(() -> true);
        assertEquals("Ali Raza", text(((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0), R.id.name_header));
        assertEquals("Logout", loginItem(home).getTitle());
        assertTrue(login.isFinishing());

        // The same menu item now logs out: it clears the stored user and the Facebook token and
        // restarts home.
        home.onOptionsItemSelected(loginItem(home));
        assertNull(user());
        assertNull(AccessToken.getCurrentAccessToken());
        home = next(home, HomeActivity.class);
        waitFor(() -> true);
        assertEquals("Login", loginItem(home).getTitle());
    }

    /** Back to order history or the cart after sign-in (profile already there); a cancel keeps the user out. */
    @Test
    public void otherEntriesAndCancel() throws Exception {
        // The profile is already present here, so the app can use it as soon as the token arrives.
        Profile.setCurrentProfile(ALI);
        Activity login = login("orderHistory");
        facebook(login, true);
        waitFor(() -> user() != null);
        next(login, OrderHistoryActivity.class);
        // Clears the stored id so the next wait for a user shows a fresh sign-in.
        MysharedPreferences.getInstance(login).logOut();
        Activity cart = login("cart");
        facebook(cart, true);
        // Signing in from the cart just finishes the login screen, returning to the cart, and
        // starts no new activity.
        waitFor(cart::isFinishing);
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals("2", user());
        MysharedPreferences.getInstance(login).logOut();
        login = login("home");
        // A cancel produces a toast and stores no user.
        facebook(login, false);
        assertEquals("Login cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(user());
    }
}
