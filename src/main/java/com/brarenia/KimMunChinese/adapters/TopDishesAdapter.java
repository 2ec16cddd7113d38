/*
 * Shows a card per top dish with its name, rating, price with the app currency and an image.
 * Picasso loads the image from Constants.image_url joined with the dish's image path and shows a
 * placeholder until it arrives. Tapping a card opens DishDetail with that dish and a quantity of
 * 1.
 */
package com.brarenia.KimMunChinese.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.activities.DishDetail;
import com.brarenia.KimMunChinese.models.mobileAppMainData.TopDishList;
import com.brarenia.KimMunChinese.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopDishesAdapter extends RecyclerView.Adapter<TopDishesAdapter.MyViewHolder> {

    Context context;
    List<TopDishList> topDishList;

    public TopDishesAdapter(Context context, List<TopDishList> topDishList) {
        this.context = context;
        this.topDishList = topDishList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_dishes_single_item, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        myViewHolder.dishName.setText(topDishList.get(position).getName());
        // getRating() must be non-null, or the bind throws.
        myViewHolder.rating.setText(String.valueOf(topDishList.get(position).getRating().getRating()));
        myViewHolder.price.setText(topDishList.get(position).getPrice().toString() + " " + Constants.currency);
        // Picasso also cancels any earlier load into this reused ImageView, so a recycled card
        // does not show the picture of the dish it showed before.
        Picasso.get()
                .load(Constants.image_url + topDishList.get(position).getImage())
                .placeholder(R.drawable.image1)
                .into(myViewHolder.mainDishesImage);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DishDetail.class);
                // Passing the object as an extra needs TopDishList to be Serializable or
                // Parcelable.
                intent.putExtra("dishDetail", topDishList.get(position));
                // Starting quantity for the detail screen.
                intent.putExtra("quantity", 1);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is kept as given and must be non-null.
        return topDishList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dishName, rating, price;
        ImageView mainDishesImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            dishName = itemView.findViewById(R.id.dish_name);
            rating = itemView.findViewById(R.id.rating);
            price = itemView.findViewById(R.id.price);
            mainDishesImage = itemView.findViewById(R.id.image_view);
        }
    }
}
