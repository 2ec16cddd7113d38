/*
 * Lists the dishes of one past order, one row each with name, price, quantity and a star bar
 * filled from the dish's stored rating. A rating picked in the "rate now" dialog or by touching
 * the stars becomes a SetRateDish request. The request holds the user id from shared preferences,
 * the dish id and whole stars, and goes to the hosting OrderDetailActivity's doRating. The dialog
 * path also writes the new stars back into the dish's Rating object, so a later bind of the row
 * shows them.
 */
package com.brarenia.KimMunChinese.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.activities.OrderDetailActivity;
import com.brarenia.KimMunChinese.activities.RateUs;
import com.brarenia.KimMunChinese.models.orderHistory.OrderDetail;
import com.brarenia.KimMunChinese.models.orderHistory.Rating;
import com.brarenia.KimMunChinese.models.setRateDish.SetRateDish;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;

import guy4444.smartrate.SmartRate;

import java.util.List;

public class HistoryOrderDetailAdapter extends RecyclerView.Adapter<HistoryOrderDetailAdapter.MyViewHolder> {

    /**
     * Must be an OrderDetailActivity, since both rating listeners cast it to Activity and to
     * OrderDetailActivity; any other host throws ClassCastException on the first rating.
     */
    Context context;
    List<OrderDetail> orderDetailList;
    /**
     * Shared by all rows and replaced with a new request on each rating, so it only ever holds the
     * last one sent.
     */
    SetRateDish setRateDish;

    public HistoryOrderDetailAdapter(Context context, List<OrderDetail> orderDetailList) {
        this.context = context;
        this.orderDetailList = orderDetailList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_detail_single_item, viewGroup, false);
        MyViewHolder vh = new HistoryOrderDetailAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Any exception while binding is logged and stops the rest of the bind; a missing name,
        // price or quantity shows a fallback text and a missing rating shows no stars.
        try {
            myViewHolder.dishName.setText(orderDetailList.get(position).getMenuName() != null ? orderDetailList.get(position).getMenuName() : "Dish Name");
            myViewHolder.price.setText(orderDetailList.get(position).getPrice() != null ? orderDetailList.get(position).getPrice().toString() : "Price");
            myViewHolder.quantity.setText(orderDetailList.get(position).getQuantity() != null ? orderDetailList.get(position).getQuantity().toString() : "Quantity");
            // Kept final so the dialog callback below can update this same Rating object after the
            // bind has returned.
            final Rating storedRating = orderDetailList.get(position).getRating();
            // A missing Rating or a null user rating both give 0 stars.
            int stars = storedRating != null && storedRating.getUserRating() != null ? storedRating.getUserRating() : 0;
            myViewHolder.ratingBar.setRating(stars);

            myViewHolder.rateNowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs later, with the position captured at this bind.
                    RateUs.Rate((Activity) context, context.getResources().getColor(R.color.colorPrimary), -1, new SmartRate.CallBack_UserRating() {
                        @Override
                        public void userRating(int rating) {
                            setRateDish = new SetRateDish();
                            myViewHolder.ratingBar.setRating(rating);
                            setRateDish.setUserId(MysharedPreferences.getInstance(context).getUserId());
                            // The dish id must be non-null here, or toString throws inside the
                            // callback.
                            setRateDish.setDishId(orderDetailList.get(position).getId().toString());
                            setRateDish.setRating(rating);


                            // With no stored Rating, the new stars live only in the bar and are
                            // lost when the row is bound again.
                            if (storedRating != null) {
                                storedRating.setUserRating(rating);
                            }

                            ((OrderDetailActivity) context).doRating(setRateDish);

                            Toast.makeText(context, "Rating: " + rating + " Stars", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });


            myViewHolder.ratingBar.setRating(stars);

            myViewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Only the user's own touch is sent; stars that the app sets itself, when a
                    // recycled row is bound again or after "rate now" (which sends its own), are not.
                    if (!fromUser) {
                        return;
                    }
                    setRateDish = new SetRateDish();
                    myViewHolder.ratingBar.setRating(rating);
                    setRateDish.setUserId(MysharedPreferences.getInstance(context).getUserId());
                    setRateDish.setDishId(orderDetailList.get(position).getId().toString());
                    // The bar reports a float, cut to whole stars for the request; for example 3.5
                    // is sent as 3.
                    setRateDish.setRating((int) rating);

                    ((OrderDetailActivity) context).doRating(setRateDish);
                }
            });

        } catch (Exception e) {
            Log.e("error", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        // The list passed in must be non-null; the adapter keeps that list and does not copy it.
        return orderDetailList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dishName, price, quantity, rateNowText;
        RatingBar ratingBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            dishName = itemView.findViewById(R.id.dish_name);
            price = itemView.findViewById(R.id.price);
            quantity = itemView.findViewById(R.id.quantity);
            rateNowText = itemView.findViewById(R.id.rate_now_text);
            ratingBar = itemView.findViewById(R.id.myRatingBar);
        }
    }
}
