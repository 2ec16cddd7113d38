/*
 * Runs the app to its home screen, prints the name, hours, categories and dishes, and draws the
 * window into a PNG. NATIVE graphics mode makes drawing produce real pixels.
 */
package com.brarenia.KimMunChinese;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brarenia.KimMunChinese.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches SplashActivity against the ordering API stand-in, follows it
 * to the home screen, prints what home shows and writes it to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        HomeActivity home = startApp();
        System.out.println("Restaurant: " + text(home, R.id.restaurent_name));
        System.out.println("Open: " + text(home, R.id.timing));
        StringBuilder categories = new StringBuilder();
        for (View row : rows(home, R.id.recycler_view)) categories.append(" [").append(text(row, R.id.category_name)).append(']');
        System.out.println("Categories:" + categories);
        for (View row : rows(home, R.id.top_dish_recycler)) {
            System.out.println("  " + text(row, R.id.dish_name) + "  " + text(row, R.id.price) + "  rating " + text(row, R.id.rating));
        }
        View screen = home.getWindow().getDecorView();
        // Sized to the decor view: w360dp-h640dp at xhdpi's factor of 2 gives about 720 × 1280
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
        // The only assertion; everything else is output for a person to read.
        assertEquals("Golden Lantern Chinese", text(home, R.id.restaurent_name));
    }
}
