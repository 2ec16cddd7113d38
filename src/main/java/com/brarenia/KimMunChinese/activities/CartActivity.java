/*
 * Shows the cart's items in a one-column list with a price breakdown, rebuilt each time the view
 * model's observed item list changes. calculateTotal stores the subtotal, tax and grand total in
 * fields, and the checkout button later reads them and hands them to the checkout screen. Checkout
 * first needs a saved user id and then a non-zero subtotal. update and delete pass one item to
 * background tasks that write a quantity change or a removal through the DAO.
 */
package com.brarenia.KimMunChinese.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.adapters.CartAdapter;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDao;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDataBase;
import com.brarenia.KimMunChinese.roomPersistance.MenuItem;
import com.brarenia.KimMunChinese.utils.Constants;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.brarenia.KimMunChinese.viewModel.CartViewModel;

import java.util.List;

public class CartActivity extends AppCompatActivity {
    RecyclerView.LayoutManager layoutManager;
    CartAdapter adapter;
    RecyclerView recyclerView;
    private AddToCartDao addToCartDao;
    private AddToCartDataBase addToCartDataBase;
    /**
     * These start at zero, so a checkout tap before the first list arrives sees a zero subtotal
     * and is refused.
     */
    double total = 0, grandTotal = 0, taxAmount = 0;
    TextView tvSubTotal, tvTaxPer, tvTax, tvDeliveryCharges, tvServicesCharges, tvGrandTotal;
    CartViewModel cartViewModel;
    Button checkOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        getSupportActionBar().setTitle("Cart Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvSubTotal = findViewById(R.id.tvSubtotal);
        tvTaxPer = findViewById(R.id.tvTaxPer);
        tvTax = findViewById(R.id.tvTax);
        tvDeliveryCharges = findViewById(R.id.tvDeliveryCharges);
        tvServicesCharges = findViewById(R.id.tvServicesCharges);
        tvGrandTotal = findViewById(R.id.tvGrandTotal);
        checkOut = findViewById(R.id.check_out);

        addToCartDataBase = AddToCartDataBase.getDataBase(this);
        addToCartDao = addToCartDataBase.addToCartDao();
        recyclerView = findViewById(R.id.recycler_view);

        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // The item count changes as the cart is edited, so the list's size is not treated as
        // fixed.
        recyclerView.setHasFixedSize(false);
        // The view model is scoped to this activity, so it outlives configuration changes such as
        // rotation.
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        cartViewModel.getMenuItems().observe(this, new Observer<List<MenuItem>>() {
            @Override
            public void onChanged(List<MenuItem> menuItems) {
                Log.e("size", String.valueOf(menuItems.size()));
                // A fresh adapter is built on each change rather than updating the existing one,
                // and the totals are recomputed from the same list.
                adapter = new CartAdapter(CartActivity.this, menuItems);
                recyclerView.setAdapter(adapter);
                calculateTotal(menuItems);
            }
        });
        checkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user id counts as logged out; the login screen is told it was opened
                // from the cart.
                if (MysharedPreferences.getInstance(CartActivity.this).getUserId() == null) {
                    Toast.makeText(CartActivity.this, "Kindly First Login To CheckOut", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(CartActivity.this, LoginActivity.class).putExtra("from", "cart"));
                } else {
                    // The subtotal is the only emptiness check, so a cart whose items all price to
                    // zero is refused too.
                    if (total == 0) {
                        Toast.makeText(CartActivity.this, "There Is No Item In the Cart for CheckOut", Toast.LENGTH_SHORT).show();
                    } else {
                        // All three extras are doubles, so the receiving screen must read them as
                        // doubles under these exact keys.
                        Intent intent = new Intent(CartActivity.this, CheckOutActivity.class);
                        intent.putExtra("totalWithTex", grandTotal);
                        intent.putExtra("texAmount", taxAmount);
                        intent.putExtra("total", total);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sums quantity times price into the subtotal, then derives tax and grand total from it and
     * the fee constants, updating both the fields and the labels.
     */
    void calculateTotal(List<MenuItem> menuItems) {
        // This local int shadows the double field until it is copied over below.
        int total = 0;
        for (int i = 0; i < menuItems.size(); i++) {
            int price;
            Log.e("PriceLog", menuItems.get(i).getPrice().toString());
            // The price string is parsed as a double and then truncated, so "250.75" counts as 250
            // and, with a quantity of 2, adds 500. A non-numeric price throws here.
            price = (int) Double.parseDouble(menuItems.get(i).getPrice().trim());
            Integer qty = menuItems.get(i).getQuantity();
            total = total + (qty * price);
        }
        this.total = total;
        tvSubTotal.setText("PKR " + this.total);
        tvDeliveryCharges.setText("PKR " + Constants.deliveryFee);
        tvServicesCharges.setText("PKR " + Constants.serviceCharges);
        // With tax included, no tax is added and only the percentage is shown. Otherwise tax is
        // charged on the subtotal alone, not on the fees.
        if (Constants.taxInclude) {
            taxAmount = 0d;
            grandTotal = (this.total + Constants.deliveryFee + Constants.serviceCharges);
            tvTaxPer.setText("Tax(" + Constants.texPercent + "% Inc.)");
            tvTax.setText("-");
        } else {
            // For example, a 16 percent rate on a 500 subtotal gives 80, and the grand total
            // becomes 580 plus the delivery and service charges.
            taxAmount = (Constants.texPercent / 100d) * this.total;
            grandTotal = (this.total + taxAmount + Constants.deliveryFee + Constants.serviceCharges);
            tvTaxPer.setText("Tax(" + Constants.texPercent + "%)");
            tvTax.setText("PKR " + taxAmount);
        }
        tvGrandTotal.setText("PKR " + grandTotal);
    }

    //Update method
    public void update(MenuItem menuItem) {
        // An AsyncTask can run only once, so each call builds a new task.
        UpDateAsyncTask upDateAsyncTask = new UpDateAsyncTask(addToCartDao);
        upDateAsyncTask.execute(menuItem);
    }

    //Delete method
    public void delete(MenuItem menuItem) {
        DeleteAsyncTask deleteAsyncTask = new DeleteAsyncTask(addToCartDao);
        deleteAsyncTask.execute(menuItem);
    }

    /**
     * Moves the database write off the main thread; only the first item passed is used.
     */
    private class DeleteAsyncTask extends AsyncTask<MenuItem, Void, Void> {

        AddToCartDao addToCartDao;

        public DeleteAsyncTask(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        @Override
        protected Void doInBackground(MenuItem... menuItems) {
            addToCartDao.delete(menuItems[0]);
            return null;
        }
    }

    private class UpDateAsyncTask extends AsyncTask<MenuItem, Void, Void> {
        AddToCartDao addToCartDao;

        public UpDateAsyncTask(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        @Override
        protected Void doInBackground(MenuItem... menuItems) {
            // The item's id string is parsed to an int for the query, so a non-numeric id throws
            // in the background.
            addToCartDao.upDateCount(menuItems[0].getQuantity(), Integer.parseInt(menuItems[0].getId()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
