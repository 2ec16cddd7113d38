/*
 * Lists towns by name, and tapping a row hands that town's Datum to the hosting CheckOutActivity
 * through dislogDismiss.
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
import com.brarenia.KimMunChinese.models.townsResponse.Datum;

import java.util.List;

public class TownsAdapter extends RecyclerView.Adapter<TownsAdapter.MyViewHolder> {
    /**
     * Must be a CheckOutActivity, since the click handler casts it; any other host throws
     * ClassCastException on tap.
     */
    Context context;
    List<Datum> townsList;

    public TownsAdapter(Context context, List<Datum> townsList) {
        this.context = context;
        this.townsList = townsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.town_single_item, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.townName.setText(townsList.get(position).getTownName());
        // Set on every bind, so a recycled row hands over the town it now shows.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheckOutActivity) context).dislogDismiss(townsList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is kept as given and must be non-null.
        return townsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView townName;

        public MyViewHolder(View itemView) {
            super(itemView);
            townName = itemView.findViewById(R.id.town_name);

        }
    }
}
