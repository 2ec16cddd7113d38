/*
 * Shows each category Menu's name as a row. A tap stores the position in the static
 * HomeFragment.selectedIndexOfCategory, gives that category's dishes to the HomeFragment passed
 * in, and starts DishesActivity with the same index as the "SelectedIndexOfCategory" extra.
 */
package com.brarenia.KimMunChinese.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.activities.DishesActivity;
import com.brarenia.KimMunChinese.fragments.HomeFragment;
import com.brarenia.KimMunChinese.models.getCategoriesResponse.Menu;

import java.util.List;

/**
 * Row of categories on the home screen; a tap shows that category's dishes on home and opens them
 * in DishesActivity.
 */
public class GetAllMenuAdapter extends RecyclerView.Adapter<GetAllMenuAdapter.MyViewHolder> {
    Context context;
    List<Menu> menuList;
    /**
     * Receives the dish list of the tapped category; it must be non-null before any tap.
     */
    HomeFragment homeFragment;

    public GetAllMenuAdapter(Context context, List<Menu> menuList, HomeFragment homeFragment) {
        this.context = context;
        this.menuList = menuList;
        this.homeFragment = homeFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_single_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.categoryName.setText(menuList.get(position).getName());
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A static field, so the choice is shared across the process and outlives this
                // adapter.
                HomeFragment.selectedIndexOfCategory = position;
                // Home gets the new dishes before navigation, so it already shows them when the
                // user returns.
                homeFragment.updateDishes(menuList.get(position).getMenu());
                // The extra holds the zero-based row, for example 2 for the third category.
                context.startActivity(new Intent(context, DishesActivity.class).putExtra("SelectedIndexOfCategory", position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;

        public MyViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.category_name);
        }
    }
}
