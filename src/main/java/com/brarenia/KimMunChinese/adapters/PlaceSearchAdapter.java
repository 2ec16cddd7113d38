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

/**
 * Lists place search results held as string maps; an entry with KEY_google set to "Yes" is shown
 * by city and state, any other entry by its description.
 */
public class PlaceSearchAdapter extends BaseAdapter {
    Context ctx;
    private List<HashMap<String, String>> data;
    /**
     * A single holder field is shared by every row and always points to the row bound last.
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
            this.txt_plc_name = (TextView) view.findViewById(R.id.tv_place);
            this.tv_city_state = (TextView) view.findViewById(R.id.tv_city_state);
            this.img_back = (ImageView) view.findViewById(R.id.img_back);
            this.img_press = (ImageView) view.findViewById(R.id.img_press);
        }
    }

    public interface OnRowClickListener {
        void onRowClick(int i);
    }

    /**
     * Every row reports id 0, so rows cannot be told apart by id.
     */
    public long getItemId(int i) {
        return 0;
    }

    public void setOnRowClickListenere(OnRowClickListener onRowClickListener) {
        this.mListener = onRowClickListener;
    }

    private LayoutInflater inflater = null;
    private Activity mActivity;

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int i) {
        return this.data.get(i);
    }

    public PlaceSearchAdapter(List<HashMap<String, String>> list, Context context, Activity activity) {
        this.ctx = context;
        this.data = list;
        this.mActivity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view2;
        if (view == null) {
            View inflate = inflater.inflate(R.layout.list_item_place, null);
            this.holder = new ViewHolder(inflate);
            // The click listener is attached only when a row is first inflated; it reports the
            // position that the row was bound to last, kept in the view's tag.
            this.holder.img_press.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (PlaceSearchAdapter.this.mListener != null) {
                        PlaceSearchAdapter.this.mListener.onRowClick((Integer) view.getTag());
                    }
                }
            });
            inflate.setTag(this.holder);
            view2 = inflate;
        } else {
            view2 = view;
            this.holder = (ViewHolder) view.getTag();
        }
        this.holder.img_press.setTag(i);
        List<HashMap<String, String>> list = this.data;
        if (list != null && list.size() != 0) {
            // KEY_google must be present in every entry, or equalsIgnoreCase throws on null.
            if (((String) ((HashMap) this.data.get(i)).get("KEY_google")).equalsIgnoreCase("Yes")) {
                this.holder.txt_plc_name.setText((CharSequence) ((HashMap) this.data.get(i)).get("KEY_city"));
            } else {
                this.holder.txt_plc_name.setText((CharSequence) ((HashMap) this.data.get(i)).get("KEY_description"));
            }
            if (((String) ((HashMap) this.data.get(i)).get("KEY_google")).equalsIgnoreCase("Yes")) {
                this.holder.tv_city_state.setText((CharSequence) ((HashMap) this.data.get(i)).get("KEY_state"));
            } else if (((HashMap) list.get(i)).get("KEY_city") == null || ((String) ((HashMap) this.data.get(i)).get("KEY_city")).length() == 0) {
                this.holder.tv_city_state.setText((CharSequence) ((HashMap) this.data.get(i)).get("KEY_state"));
            } else {
                this.holder.tv_city_state.setText(((String) ((HashMap) this.data.get(i)).get("KEY_city")) + "," + ((String) ((HashMap) this.data.get(i)).get("KEY_state")));
            }
        }
        return view2;
    }
}
