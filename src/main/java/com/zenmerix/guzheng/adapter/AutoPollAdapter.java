/*
 * Supplies a RecyclerView with an endless run of identical rows, each inflated from
 * auto_list_item. onBindViewHolder sets nothing per position, so every row looks exactly as its
 * layout defines it.
 */
package com.zenmerix.guzheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerix.guzheng.R;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private final Context mContext;

    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public BaseViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_login_bg);
        }
    }

    public AutoPollAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public AutoPollAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.auto_list_item, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {

    }

    /**
     * Integer.MAX_VALUE makes the list practically unending, so scrolling never reaches an end.
     */
    @Override
    public int getItemCount() {
        //Integer.MAX_VALUE = 2^31-1 = 2147483647
        return Integer.MAX_VALUE;
    }


}
