/*
 * Lists membership plans: each row shows the name, the price and the original price, the last
 * struck through.
 */
package com.talnovex.meitu.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.talnovex.meitu.R;
import com.talnovex.meitu.entitys.AppProductInfo;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

/** Membership plans: name, price and the struck-through original price. */
public class VipInfoAdapter extends BaseRecylerAdapter<AppProductInfo> {

    public VipInfoAdapter(Context context, List<AppProductInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBind(ViewHolder holder, int position, AppProductInfo item) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getProduct_name());
        ((TextView) holder.getView(R.id.tv_price)).setText("¥" + item.getPrice());
        // The original price is shown beside the price; 30f becomes "¥30.0" because a float is
        // concatenated as it is.
        TextView original = holder.getView(R.id.tv_original_price);
        original.setText("¥" + item.getOriginal_price());
        // OR-ing in the strike flag keeps the view's other paint flags. Repeating it on a recycled
        // row changes nothing.
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
