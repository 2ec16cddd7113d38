/*
 * Shows one dish from the intent as a dimmed bottom-sheet window, lets the user pick a quantity,
 * and saves the choice to the local cart database. onCreate reads the "dishDetail" and "quantity"
 * extras, binds the views, fills them and sizes the window. onClick changes the shared count
 * field. The add-to-cart branch builds a MenuItem from count and the dish and passes it to update,
 * which runs UpDateAsyncTask. That task looks the dish id up on a background thread, updates or
 * inserts the row, then shows a toast on the main thread.
 */
package com.brarenia.KimMunChinese.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.fragments.HomeFragment;
import com.brarenia.KimMunChinese.models.mobileAppMainData.TopDishList;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDao;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDataBase;
import com.brarenia.KimMunChinese.roomPersistance.MenuItem;
import com.brarenia.KimMunChinese.utils.Constants;
import com.google.gson.Gson;

import java.util.List;

public class DishDetail extends AppCompatActivity implements View.OnClickListener {
    Dialog dialog;
    TopDishList menu;
    ImageView dishImageView, incrementButton, decrementButton;
    TextView dishNameTextView, dishIngrediantsTextView, dishPriceTextView, noOfItemsTextView;
    Button addToCartButton;
    int count = 0;
    LiveData<List<MenuItem>> menuItemsList;
    private AddToCartDao addToCartDao;
    private AddToCartDataBase addToCartDataBase;
    RatingBar ratingBar;
    HomeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_detail);
        getSupportActionBar().setTitle("Dish Detail");
        getSupportActionBar().hide();

        // The extra must be a serialized TopDishList; setDishDetail reads from it without a null
        // check, so every caller has to supply it.
        menu = (TopDishList) getIntent().getSerializableExtra("dishDetail");
        // Defaults to 0 when the caller passes no quantity; this seeds both count and the quantity
        // label.
        count = getIntent().getIntExtra("quantity", 0);
        // The DAO taken from this database is the one handed to each background task this screen
        // starts.
        addToCartDataBase = AddToCartDataBase.getDataBase(DishDetail.this);
        addToCartDao = addToCartDataBase.addToCartDao();
        dishImageView = findViewById(R.id.dish_image);
        dishNameTextView = findViewById(R.id.dish_name);
        dishPriceTextView = findViewById(R.id.price);
        noOfItemsTextView = findViewById(R.id.count);
        incrementButton = findViewById(R.id.increment);
        decrementButton = findViewById(R.id.decrement);
        addToCartButton = findViewById(R.id.add_to_cart);
        ratingBar = findViewById(R.id.rating);


        noOfItemsTextView.setText(String.valueOf(count));
        incrementButton.setOnClickListener(this);
        decrementButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);

        // Must run after the findViewById calls above, because it writes straight into those
        // views.
        setDishDetail(menu);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Show as a bottom sheet covering 55% of the screen height
        Window window = getWindow();
        // Full width and 55% of the display height, e.g. a 1080x2400 display gives a 1080x1320
        // window.
        window.setLayout(width, (int) (height * .55));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        // With bottom gravity the window is placed relative to the screen bottom; FLAG_DIM_BEHIND
        // below makes dimAmount 0.5 darken the screen behind it by half.
        params.y = -20;
        params.dimAmount = 0.5f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The price label is the price followed by Constants.currency, and the rating is cut to a
     * whole number by intValue, so 4.7 shows as 4 stars.
     */
    void setDishDetail(TopDishList menu) {


        dishNameTextView.setText(menu.getName());
        dishPriceTextView.setText(menu.getPrice() + Constants.currency);
        ratingBar.setRating(menu.getRating().getRating().intValue());
    }

    @Override
    public void onClick(View v) {
        // Each branch works on count, the quantity that the add_to_cart branch later stores.
        switch (v.getId()) {
            case R.id.increment:
                // Only the step from 0 to 1 enables the add button and gives its text
                // colorPrimary; later increments just raise the number.
                if (count == 0) {
                    addToCartButton.setEnabled(true);
                    addToCartButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                count++;
                noOfItemsTextView.setText(Integer.toString(count));
                break;
            case R.id.decrement:
                // A tap only lowers quantities above 1, so from 1 this button leaves the count at
                // 1.
                if (count > 1) {
                    count--;
                    if (count == 0) {
                        addToCartButton.setEnabled(false);
                        addToCartButton.setTextColor(getResources().getColor(R.color.white));
                    }
                    noOfItemsTextView.setText(Integer.toString(count));
                }
                break;
            case R.id.add_to_cart:
                if (count > 0) {
                    // The row key is the dish id as text, stored with the chosen quantity, the
                    // unit price and the whole dish serialized to JSON by Gson.
                    MenuItem menuItem = new MenuItem(menu.getId().toString(), count, menu.getPrice().toString(), new Gson().toJson(menu));
                    // Goes through update rather than inset, so a dish already in the cart takes
                    // the branch that updates its existing row.
                    update(menuItem);
                } else {
                    Toast.makeText(DishDetail.this, "Kindly Selelct Quantity", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Inserts with no lookup first; a new task is made on each call because an AsyncTask instance
     * can execute only once.
     */
    public void inset(MenuItem newItem) {
        new InsertAsyncTask(addToCartDao).execute(newItem);

    }

    public void update(MenuItem newItem) {
        new UpDateAsyncTask(addToCartDao).execute(newItem);

    }

    /**
     * Receives its DAO through the constructor; setNoteDao can replace it before execute.
     */
    private class InsertAsyncTask extends AsyncTask<MenuItem, Void, Void> {
        AddToCartDao addToCartDao;

        public void setNoteDao(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;

        }

        public InsertAsyncTask(AddToCartDao cartDao) {
            addToCartDao = cartDao;
        }

        @Override
        protected Void doInBackground(MenuItem... menuItems) {
            // Only the first item passed to execute is written.
            addToCartDao.inset(menuItems[0]);
            Log.e("dataInserted", "insert");
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // onPostExecute runs on the main thread after the write, which is where the toast has
            // to be shown.
            Toast.makeText(getApplicationContext(), "Data Inserted SuccessFully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Upsert task: doInBackground decides between update and insert, and onPostExecute confirms on
     * the main thread.
     */
    private class UpDateAsyncTask extends AsyncTask<MenuItem, Void, Void> {
        AddToCartDao addToCartDao;

        public void setNoteDao(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;

        }

        public UpDateAsyncTask(AddToCartDao cartDao) {
            addToCartDao = cartDao;
        }

        @Override
        protected Void doInBackground(MenuItem... menuItems) {
            // Update the item if it is already in the cart, otherwise insert it
            List<MenuItem> list = addToCartDao.getSingleItem(menuItems[0].getId());
            // Any row returned for the id means the dish is already in the cart, e.g. one match
            // updates it and none inserts it.
            if (list.size() > 0) {
                addToCartDao.upDate(menuItems[0]);
                Log.e("updat", "data Updated successfully");
            } else {
                addToCartDao.inset(menuItems[0]);
                Log.e("insert", "data Inserted successfully");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The same message appears whichever branch ran.
            Toast.makeText(getApplicationContext(), "Successfully Add In Cart", Toast.LENGTH_SHORT).show();

        }
    }
}
