/*
 * Lists the dishes of one category that the home screen already loaded, picked by the
 * "SelectedIndexOfCategory" extra from HomeFragment.resObject, in a one-column grid. A header
 * badge shows the live number of cart rows through CartViewModel. Both the badge and the cart menu
 * item open CartActivity. update stores a MenuItem through a background task that updates the dish
 * row if it exists and inserts it otherwise, then confirms with a toast.
 */
package com.brarenia.KimMunChinese.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.adapters.TopDishesAdapter;
import com.brarenia.KimMunChinese.fragments.HomeFragment;
import com.brarenia.KimMunChinese.models.getCategoriesResponse.Menu;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDao;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDataBase;
import com.brarenia.KimMunChinese.roomPersistance.MenuItem;
import com.brarenia.KimMunChinese.viewModel.CartViewModel;

import java.util.List;

public class DishesActivity extends AppCompatActivity {
    /**
     * Static, so the last chosen index can be read from other classes without this instance, until
     * the next launch overwrites it.
     */
    public static int selectedIndexOfCategory;
    TextView fragment_title;
    GridLayoutManager gridLayoutManager;
    TopDishesAdapter dishesAdapter;
    private RecyclerView recyclerView;
    TextView cart_count;
    RelativeLayout cartCountLayout;
    LinearLayout linearLayout;
    ImageView back_icon;
    CartViewModel cartViewModel;
    private AddToCartDao addToCartDao;
    private AddToCartDataBase addToCartDataBase;
    Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes_activityt);
        getSupportActionBar().hide();
        cart_count = findViewById(R.id.text_count);
        cartCountLayout = findViewById(R.id.check_cart_icon);
        linearLayout = findViewById(R.id.back_layout);
        addToCartDataBase = AddToCartDataBase.getDataBase(DishesActivity.this);
        addToCartDao = addToCartDataBase.addToCartDao();
        // Falls back to 0, the first category, when the extra is missing.
        selectedIndexOfCategory = getIntent().getIntExtra("SelectedIndexOfCategory", 0);

        // The adapter gets the dishes of the category chosen on the home screen.
        menu = HomeFragment.resObject.getData().get(selectedIndexOfCategory);
        // HomeFragment.resObject must already be loaded, and the index must lie inside its data
        // list, or get throws before any view is filled.
        dishesAdapter = new TopDishesAdapter(DishesActivity.this, menu.getMenu());
        recyclerView = findViewById(R.id.recyclerview_dishes);
        // A span count of 1 lays the grid out as a single vertical column.
        gridLayoutManager = new GridLayoutManager(DishesActivity.this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(dishesAdapter);

        // The back layout just finishes this activity and returns to the previous screen.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cartCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DishesActivity.this, CartActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        // ViewModelProviders returns the same CartViewModel for this activity across resumes, and
        // the observer updates the badge whenever the cart rows change.
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        cartViewModel.getMenuItems().observe(DishesActivity.this, new Observer<List<MenuItem>>() {
            @Override
            public void onChanged(List<MenuItem> menuItemList) {
                // The badge counts rows, i.e. distinct dishes, not quantities: two dishes with
                // quantities 3 and 1 show "2".
                cart_count.setText(String.valueOf(menuItemList.size()));
            }
        });
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.cart_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_cart) {
            Intent intent = new Intent(DishesActivity.this, CartActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new task on each call, since an AsyncTask instance can be executed only once.
     */
    public void update(MenuItem newItem) {
        new UpDateAsyncTask(addToCartDao).execute(newItem);

    }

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
            // An existing row for this id is updated; if none is found a new row is inserted, so
            // each dish keeps at most the one row this task writes.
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
            // Shown on the main thread after either write finishes.
            Toast.makeText(getApplicationContext(), "Dish Added In Cart Successfully", Toast.LENGTH_SHORT).show();

        }
    }
}
