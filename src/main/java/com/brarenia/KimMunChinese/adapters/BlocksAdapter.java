/*
 * Binds each block Datum's name into a row and, on a tap, hands that Datum to the hosting
 * CheckOutActivity through blockDislogDismiss. The context given to the constructor is cast to
 * CheckOutActivity on every tap, so any other context throws ClassCastException at the first tap.
 */
package com.brarenia.KimMunChinese.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.activities.CheckOutActivity;
import com.brarenia.KimMunChinese.models.blocksModel.Datum;

import java.util.List;

/**
 * List of the chosen town's blocks shown inside the checkout dialog; the context must be a
 * CheckOutActivity.
 */
public class BlocksAdapter extends RecyclerView.Adapter<BlocksAdapter.MyViewHolder> {
    Context context;
    List<Datum> blocksList;

    public BlocksAdapter(Context context, List<Datum> blocksList) {
        this.context = context;
        this.blocksList = blocksList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the town row layout; its town_name view shows the block name.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.town_single_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.blockName.setText(blocksList.get(position).getBlockName());
        // position is the value captured when this row was bound, so the tap picks the block that
        // was at that index then.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckOutActivity) context).blockDislogDismiss(blocksList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // blocksList must not be null; an empty list shows no rows.
        return blocksList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView blockName;

        public MyViewHolder(View itemView) {
            super(itemView);
            blockName = itemView.findViewById(R.id.town_name);
        }
    }
}
