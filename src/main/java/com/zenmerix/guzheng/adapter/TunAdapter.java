/*
 * Shows an array of strings in an AdapterView, one item_tuning row per string, with each string
 * set into a single TextView. A new row gets a ViewHolder stored as its tag. A recycled row gets
 * its holder back from that tag, which skips findViewById.
 */
package com.zenmerix.guzheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenmerix.guzheng.R;

public class TunAdapter extends BaseAdapter {

    private String[] beans = new String[]{};
    private Context context;

    public TunAdapter(String[] beans, Context context) {
        this.beans = beans;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.length;
    }

    @Override
    public Object getItem(int position) {
        return beans[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids describe the same string only while the
        // array stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tuning, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.content = convertView.findViewById(R.id.item_tuning_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 绑定数据

        viewHolder.content.setText(beans[position]);
        return convertView;
    }

    class ViewHolder {
        public TextView content;
    }
}
