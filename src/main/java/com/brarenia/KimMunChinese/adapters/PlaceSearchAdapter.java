/*
 * Feeds an AdapterView with place suggestions, each a map from string keys to values. A row shows
 * city and state when its "KEY_google" entry is "Yes", and otherwise the description with
 * "city,state", or the state alone when the city is empty. Taps on a row's press image go to an
 * optional OnRowClickListener as the row's position. Each row inflates its holder once, keeps it
 * in its tag and looks it up again when the row is reused.
 */
package com.brarenia.KimMunChinese.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarenia.KimMunChinese.R;

import java.util.HashMap;
import java.util.List;

public class PlaceSearchAdapter extends BaseAdapter {
    Context ctx;
    private List<HashMap<String, String>> data;
    /**
     * Points to the holder of the row bound last; it is valid only within one getView call.
     */
    ViewHolder holder;
    private OnRowClickListener mListener;

    public class ViewHolder {
        ImageView img_back, img_press;
        RelativeLayout relative3;
        TextView txt_end_point;
        TextView txt_plc_name;
        TextView txt_start_point;
        TextView tv_city_state;

        public ViewHolder(View view) {
            this.txt_plc_name = view.findViewById(R.id.tv_place);
            this.tv_city_state = view.findViewById(R.id.tv_city_state);
            this.img_back = view.findViewById(R.id.img_back);
            this.img_press = view.findViewById(R.id.img_press);
        }
    }

    public interface OnRowClickListener {
        void onRowClick(int position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * With no listener set, taps are ignored.
     */
    public void setOnRowClickListenere(OnRowClickListener onRowClickListener) {
        this.mListener = onRowClickListener;
    }

    private LayoutInflater inflater = null;
    private Activity mActivity;

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    public PlaceSearchAdapter(List<HashMap<String, String>> list, Context context, Activity activity) {
        this.ctx = context;
        this.data = list;
        this.mActivity = activity;
        // The inflater comes from the activity argument, not from ctx.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_place, null);
            this.holder = new ViewHolder(convertView);
            // The click listener is attached only when a row is first inflated; it reports the
            // position that the row was bound to last, kept in the view's tag.
            this.holder.img_press.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (PlaceSearchAdapter.this.mListener != null) {
                        PlaceSearchAdapter.this.mListener.onRowClick((Integer) view.getTag());
                    }
                }
            });
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }
        // Written on every bind, so a reused row reports the position it now shows, not the one it
        // was inflated for.
        this.holder.img_press.setTag(position);
        if (this.data != null && this.data.size() != 0) {
            // Compared without case, so "yes" also counts; every entry must hold a "KEY_google"
            // value.
            if (this.data.get(position).get("KEY_google").equalsIgnoreCase("Yes")) {
                this.holder.txt_plc_name.setText(this.data.get(position).get("KEY_city"));
            } else {
                this.holder.txt_plc_name.setText(this.data.get(position).get("KEY_description"));
            }
            if (this.data.get(position).get("KEY_google").equalsIgnoreCase("Yes")) {
                this.holder.tv_city_state.setText(this.data.get(position).get("KEY_state"));
            } else if (this.data.get(position).get("KEY_city") == null || this.data.get(position).get("KEY_city").length() == 0) {
                this.holder.tv_city_state.setText(this.data.get(position).get("KEY_state"));
            } else {
                this.holder.tv_city_state.setText(this.data.get(position).get("KEY_city") + "," + this.data.get(position).get("KEY_state"));
            }
        }
        return convertView;
    }
}
