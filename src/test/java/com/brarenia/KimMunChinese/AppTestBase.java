/*
 * Each test gets a fresh OrderingApiStub, with global Constants aimed at it. Static singletons are
 * cleared so nothing built on the previous Robolectric application is reused. The helpers chain
 * together: startApp follows the splash screen to home through next. waitFor pumps the main looper
 * while OkHttp and Room work on their own threads. rows and text read only what has been laid out.
 */
package com.brarenia.KimMunChinese;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.activities.HomeActivity;
import com.brarenia.KimMunChinese.activities.SplashActivity;
import com.brarenia.KimMunChinese.models.LoginResponse.LoginReponseObject;
import com.brarenia.KimMunChinese.models.setLogin.SetLoginObject;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.utils.Constants;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import orderingapi.OrderingApiStub;

/** Starts the ordering API stand-in for each test and points the app at it; helpers to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected OrderingApiStub api;

    @Before
    public void startApi() throws Exception {
        // The stub's base URL is read back rather than fixed, so both URL constants follow
        // whatever address it started on.
        api = OrderingApiStub.start(0);
        // These are static and read when screens build their clients, so they must be set before
        // any activity starts. signIn parses appId, so it must stay numeric.
        Constants.base_url = api.baseUrl();
        Constants.image_url = api.baseUrl();
        Constants.appId = "7";
        // singletons that would keep the previous test's application
        for (String[] f : new String[][]{{"com.brarenia.KimMunChinese.roomPersistance.AddToCartDataBase", "instance"},
                {"com.brarenia.KimMunChinese.utils.MysharedPreferences", "mInstance"},
                {"androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory", "sInstance"}}) {
            // Looked up by name so private static fields can be reached. set(null, null) works
            // because each field is static. Clearing AddToCartDataBase.instance forces a new
            // database on the new application.
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopApi() {
        // Shuts down this test's stub so the next test starts its own.
        api.stop();
    }

    /** Signs in at the API as this Facebook user and stores the user, as LoginActivity does after Facebook. */
    public static LoginReponseObject signIn(String fbId, String name) throws Exception {
        // Uses a blocking execute() instead of makeHttpRequest, so a null listener is fine and the
        // user is stored before this returns. A refused login gives a null body and throws a
        // NullPointerException at getData().
        SetLoginObject login = new SetLoginObject();
        login.setName(name);
        login.setAppId(Integer.parseInt(Constants.appId));
        login.setFbId(fbId);
        LoginReponseObject user = new RestHandler(RuntimeEnvironment.getApplication(), null).retrofit
                .create(RestHandler.RestInterface.class).doLogin(login).execute().body();
        MysharedPreferences.getInstance(RuntimeEnvironment.getApplication())
                .customerLogin(user.getData().getUserId().toString(), user, user.getData().getName(), user.getData().getEmail());
        return user;
    }

    /** Runs the main looper until the condition holds: answers come from OkHttp's and Room's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // 15-second deadline. Each pass idles the main looper so posted callbacks run, then sleeps
        // 20 ms to let worker threads progress. The last idle flushes anything posted as the
        // condition turned true. So waitFor(() -> true) is just one looper flush.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the manifest's launcher activity and follows it to the loaded home screen. */
    public static HomeActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper by 2 s so delayed work posted by the splash runs before
        // next() looks for the started HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity home = next(splash, HomeActivity.class);
        // Home counts as loaded once the top-dish list shows at least one row.
        waitFor(() -> rows(home, R.id.top_dish_recycler).size() > 0);
        return home;
    }

    /** Starts the activity that {@code from} started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be taken only
        // once. A null or mismatched intent fails before getComponent() is reached on null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // laid out when returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The laid-out rows of a RecyclerView. */
    public static List<View> rows(Activity activity, int recyclerId) {
        // Idles first so pending adapter updates are laid out. Only attached child views count, so
        // rows scrolled off screen are missing.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(recyclerId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(recycler.getChildAt(i));
        return rows;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
