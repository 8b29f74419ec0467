/*
 * Binds FlowsDB records to history_item rows in a ListView. Each row shows the name, the score and
 * an image decoded from the record's stored bytes. Views follow the holder pattern: child lookups
 * happen only when no recycled view is passed in and are reused through the view tag.
 */
package com.ralrebex.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrebex.tools.FlowsDB;

import java.util.List;

public class HistoryListViewAdapter extends BaseAdapter {

    private Context context;
    private List<FlowsDB> list;

    public HistoryListViewAdapter(Context context, List<FlowsDB> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, not the database id. HistoryActivity reads the record id from the
        // list itself.
        return position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.history_item, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.history_item_image);
            holder.text = convertView.findViewById(R.id.history_item_text);
            // The score is shown in the view with id history_item_time.
            holder.score = convertView.findViewById(R.id.history_item_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FlowsDB model = list.get(position);

        holder.text.setText("植物名称:"+model.getName());
        holder.score.setText("可信度:"+model.getScore());
        byte[] data = model.getData();
        // The image is decoded on every getView call, including for recycled rows.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        holder.icon.setImageBitmap(bitmap);

        return convertView;

    }

    static class ViewHolder {
        ImageView icon;
        TextView text;
        TextView score;
    }
}
