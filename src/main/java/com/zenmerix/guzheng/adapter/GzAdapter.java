/*
 * Displays a list of GzBean rows. Each row has a coloured line, a number text, a cd text and eight
 * small marker images, four above and four below. setData swaps in a new list and redraws every
 * visible row. onBindViewHolder reads the bean at a position and turns its count field into the
 * visibility of each marker. The holder's fields are filled by ButterKnife.bind in the holder
 * constructor, through the binding class for BaseViewHolder.
 */
package com.zenmerix.guzheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerix.guzheng.R;
import com.zenmerix.guzheng.bean.GzBean;

import java.util.ArrayList;
import java.util.List;

public class GzAdapter extends RecyclerView.Adapter<GzAdapter.BaseViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<GzBean> gzBeans = new ArrayList<>();
    private Context mContext;

    public GzAdapter(Context context) {
        this.mContext = context;
    }

    //设置数据源
    public void setData(List<GzBean> frequencies) {
        // Stores the caller's list itself, not a copy. notifyDataSetChanged then rebinds every
        // visible row from it.
        this.gzBeans = frequencies;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_gz, parent, false);
        return new BaseViewHolder(view);
    }

    //设置显示内容
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // getLineColor must return a string that Color.parseColor accepts, such as "#FF0000"; any
        // other string makes parseColor throw IllegalArgumentException.
        holder.line.setBackgroundColor(Color.parseColor(gzBeans.get(position).getLineColor()));
        // In this adapter, diao is always hidden and yinAll is always shown.
        holder.diao.setVisibility(View.GONE);
        holder.yinAll.setVisibility(View.VISIBLE);
        holder.yin.setText(gzBeans.get(position).getNumber());
        holder.yinDiao.setText(gzBeans.get(position).getCd());


        // 品或不用
        int count = gzBeans.get(position).getCount();
        // The cast requires yinDiao's parent to be a LinearLayout. The existing params object is
        // changed in place to centre the text.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.yinDiao.getLayoutParams();
        params.gravity = Gravity.CENTER;
        if (count == -2) {
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.VISIBLE);
            holder.bottom1.setVisibility(View.GONE);
            holder.bottom2.setVisibility(View.GONE);
            // INVISIBLE keeps a view's space in the layout, while GONE removes it. So top3 and
            // top4 still reserve room even though nothing is drawn there.
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.INVISIBLE);
            holder.bottom3.setVisibility(View.GONE);
            holder.bottom4.setVisibility(View.GONE);
        } else if (count == -1) {
            holder.top1.setVisibility(View.VISIBLE);
            holder.top2.setVisibility(View.GONE);
            holder.bottom1.setVisibility(View.GONE);
            holder.bottom2.setVisibility(View.GONE);
            holder.top3.setVisibility(View.INVISIBLE);
            holder.top4.setVisibility(View.GONE);
            holder.bottom3.setVisibility(View.GONE);
            holder.bottom4.setVisibility(View.GONE);
        } else if (count == 0) {
            holder.top1.setVisibility(View.GONE);
            holder.top2.setVisibility(View.GONE);
            holder.bottom1.setVisibility(View.GONE);
            holder.bottom2.setVisibility(View.GONE);
            holder.top3.setVisibility(View.GONE);
            holder.top4.setVisibility(View.GONE);
            holder.bottom3.setVisibility(View.GONE);
            holder.bottom4.setVisibility(View.GONE);
        } else if (count == 1) {
            holder.top1.setVisibility(View.GONE);
            holder.top2.setVisibility(View.GONE);
            holder.bottom1.setVisibility(View.VISIBLE);
            holder.bottom2.setVisibility(View.GONE);
            holder.top3.setVisibility(View.GONE);
            holder.top4.setVisibility(View.GONE);
            holder.bottom3.setVisibility(View.INVISIBLE);
            holder.bottom4.setVisibility(View.GONE);
        } else if (count == 2) {
            holder.top1.setVisibility(View.GONE);
            holder.top2.setVisibility(View.GONE);
            holder.bottom1.setVisibility(View.VISIBLE);
            holder.bottom2.setVisibility(View.VISIBLE);
            holder.top3.setVisibility(View.GONE);
            holder.top4.setVisibility(View.GONE);
            holder.bottom3.setVisibility(View.INVISIBLE);
            holder.bottom4.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return gzBeans.size();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_gz_line)
        View line;
        @BindView(R.id.adapter_gz_diao)
        TextView diao;
        @BindView(R.id.adapter_gz_yin_all)
        LinearLayout yinAll;
        @BindView(R.id.adapter_gz_yin)
        TextView yin;
        @BindView(R.id.adapter_gz_top_1)
        ImageView top1;
        @BindView(R.id.adapter_gz_top_2)
        ImageView top2;
        @BindView(R.id.adapter_gz_bottom_1)
        ImageView bottom1;
        @BindView(R.id.adapter_gz_bottom_2)
        ImageView bottom2;
        @BindView(R.id.adapter_gz_top_3)
        ImageView top3;
        @BindView(R.id.adapter_gz_top_4)
        ImageView top4;
        @BindView(R.id.adapter_gz_bottom_3)
        ImageView bottom3;
        @BindView(R.id.adapter_gz_bottom_4)
        ImageView bottom4;
        @BindView(R.id.adapter_gz_yin_diao)
        TextView yinDiao;

        public BaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
