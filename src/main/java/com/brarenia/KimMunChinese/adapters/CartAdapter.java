/*
 * Shows each Room MenuItem in the cart as a row. The dish name comes from parsing the item's
 * stored JSON as a TopDishList, while price and quantity come from the MenuItem itself. The plus
 * and minus buttons change the quantity on that MenuItem object and pass it to
 * CartActivity.update, and remove passes it to CartActivity.delete. The adapter never notifies
 * itself of changes, so a row shows its new count only after the activity triggers a rebind.
 */
package com.brarenia.KimMunChinese.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.activities.CartActivity;
import com.brarenia.KimMunChinese.models.mobileAppMainData.TopDishList;
import com.brarenia.KimMunChinese.roomPersistance.MenuItem;
import com.brarenia.KimMunChinese.utils.Constants;
import com.google.gson.Gson;

import java.util.List;

/**
 * One row per cart item; quantity changes and removal go through the hosting CartActivity, so the
 * context must be that activity.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    Context context;
    List<MenuItem> menuItems;

    public CartAdapter(Context context, List<MenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_single_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Final so each click listener below acts on the item bound to this row.
        final MenuItem menuItem = menuItems.get(position);
        // The JSON is parsed again on every bind; it must describe a TopDishList for the name to
        // appear.
        TopDishList dish = new Gson().fromJson(menuItem.getJson(), TopDishList.class);
        myViewHolder.dishName.setText(dish.getName());
        // The stored price is followed by a space and Constants.currency, so a price of 450 shows
        // as "450 " plus the currency text.
        myViewHolder.price.setText(menuItem.getPrice() + " " + Constants.currency);
        myViewHolder.count.setText(String.valueOf(menuItem.getQuantity()));
        // The same object is mutated, so the adapter's list already holds the new quantity when
        // update receives it.
        myViewHolder.increment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuItem.setQuantity(menuItem.getQuantity() + 1);
                ((CartActivity) context).update(menuItem);
            }
        });
        // Like the dish screen, the quantity never goes below 1; the row is taken out with remove.
        myViewHolder.decrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, 3 becomes 2, but at 1 a tap does nothing and update is not called.
                if (menuItem.getQuantity() > 1) {
                    menuItem.setQuantity(menuItem.getQuantity() - 1);
                    ((CartActivity) context).update(menuItem);
                }
            }
        });
        // delete receives the MenuItem object, not the row position.
        myViewHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CartActivity) context).delete(menuItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dishName, price, count;
        ImageView increment, decrement;
        Button remove;

        public MyViewHolder(View itemView) {
            super(itemView);
            dishName = itemView.findViewById(R.id.dish_name);
            price = itemView.findViewById(R.id.price);
            count = itemView.findViewById(R.id.count);
            increment = itemView.findViewById(R.id.increment);
            decrement = itemView.findViewById(R.id.decrement);
            remove = itemView.findViewById(R.id.remove);
        }
    }
}
