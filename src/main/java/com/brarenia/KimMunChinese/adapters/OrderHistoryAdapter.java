/*
 * Shows one card per order in OrderHistory's data list, with the daily order number, the total
 * with the app currency, the date part of the order timestamp and the status text. The detail
 * button opens OrderDetailActivity with the whole order as an extra. For orders with status id 6,
 * a track button stores the order id and delivery coordinates in static fields of Constants, then
 * starts TrackOrder.
 */
package com.brarenia.KimMunChinese.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.activities.OrderDetailActivity;
import com.brarenia.KimMunChinese.activities.TrackOrder;
import com.brarenia.KimMunChinese.models.orderHistory.OrderHistory;
import com.brarenia.KimMunChinese.utils.Constants;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.MyViewHolder> {
    Context context;
    OrderHistory orderHistory;

    public OrderHistoryAdapter(Context context, OrderHistory orderHistory) {
        this.context = context;
        this.orderHistory = orderHistory;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.history_single_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The card shows the daily order id, while tracking below uses the order's own id.
        holder.orderNo.setText("Order No: " + orderHistory.getData().get(position).getDailyOrderId().toString());
        holder.price.setText(orderHistory.getData().get(position).getTotal().toString() + " " + Constants.currency);
        // Keeps the text before the first 'T', so "xxxxTyy" shows "xxxx"; with no 'T', indexOf
        // gives -1 and substring throws.
        holder.orderDate.setText(orderHistory.getData().get(position).getOrderDate().substring(0, orderHistory.getData().get(position).getOrderDate().indexOf('T')));
        holder.orderStatus.setText(orderHistory.getData().get(position).getStatus());

        // The track button is only shown and wired for status id 6; a recycled card of another
        // status hides it again.
        if (orderHistory.getData().get(position).getStatusId() == 6) {
            holder.trackOrderBtn.setVisibility(View.VISIBLE);
            holder.trackOrderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These static fields are written on each tap, before startActivity, so the
                    // values of the last tapped order are the ones in place when the new screen
                    // starts.
                    Constants.orderId = orderHistory.getData().get(position).getId().toString();
                    // The coordinates arrive as strings; a value that is not a number throws
                    // NumberFormatException on tap, and no screen opens.
                    Constants.deliveryLatitude = Double.parseDouble(orderHistory.getData().get(position).getDeliveryDetails().getLatitude());
                    Constants.deliveryLongitude = Double.parseDouble(orderHistory.getData().get(position).getDeliveryDetails().getLongitude());
                    context.startActivity(new Intent(context, TrackOrder.class));
                }
            });
        } else {
            holder.trackOrderBtn.setVisibility(View.GONE);
        }

        // Set again on every bind, so a recycled card opens the order it now shows.
        holder.detailOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is passed as a Serializable extra, so the item type must implement
                // Serializable.
                context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("orderData", orderHistory.getData().get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // getData() must be non-null.
        return orderHistory.getData().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView orderNo, price, orderDate, orderStatus;
        Button detailOrderBtn, trackOrderBtn;

        public MyViewHolder(View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.order_no);
            price = itemView.findViewById(R.id.price);
            orderDate = itemView.findViewById(R.id.order_date);
            orderStatus = itemView.findViewById(R.id.order_status);
            detailOrderBtn = itemView.findViewById(R.id.detail_order_button);
            trackOrderBtn = itemView.findViewById(R.id.track_order_button);
        }
    }
}
