/*
 * Shows the top board entries as icon-and-name items, with a wider spacer before every item except
 * the first. Tapping an item opens SectionListActivity for that entry's target_id, except the last
 * item, which does nothing.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.ui.bbs.activity.SectionListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BbsTopAdapter extends BaseQuickAdapter<BootBean.BbsTopBean, BaseViewHolder> {
    private Context context;
    /**
     * Points to the same list passed to the superclass, so click lookups by position see the
     * adapter's data; the empty ArrayList is replaced in the constructor.
     */
    private List<BootBean.BbsTopBean> arrayBean = new ArrayList<>();

    public BbsTopAdapter(Context context, List<BootBean.BbsTopBean> bean) {
        super(R.layout.bbs_top_adapter, bean);
        this.context = context;
        arrayBean = bean;
    }

    @Override
    protected void convert(BaseViewHolder helper, BootBean.BbsTopBean bean) {
        // indexOf finds the first equal element, so only an item equal to the first one gets the
        // narrower spacer.
        if (getData().indexOf(bean) == 0) {
            helper.getView(R.id.space_80).setVisibility(View.VISIBLE);
            helper.getView(R.id.space_100).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.space_80).setVisibility(View.GONE);
            helper.getView(R.id.space_100).setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.display_block(context, (ImageView) helper.getView(R.id.image_icon), bean.getIcon());
        helper.setText(R.id.text_name, bean.getBlockname());
        // Runs on every bind, each time replacing the adapter-wide listener with an equivalent
        // one.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is skipped. For example, with five entries, tapping position 4
                // opens nothing.
                if (position != arrayBean.size() - 1) {
                    Intent intent = new Intent(context, SectionListActivity.class);
                    intent.putExtra("fid",  arrayBean.get(position).getTarget_id());
                    context.startActivity(intent);
                }
            }
        });
    }
}
