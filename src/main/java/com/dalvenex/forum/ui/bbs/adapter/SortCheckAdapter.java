/*
 * Shows a section's sort choices as buttons, each drawn either pressed (cycle_sort_pressed with
 * bg_white text) or normal (cycle_sort_normal with gray_4C text). A map from position to a
 * selected flag drives the drawing. initHash rebuilds the map and redraws the whole list, and the
 * constructor calls it with position 0, so the first choice starts selected.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.content.Context;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SortCheckAdapter extends BaseQuickAdapter<SectionListBean.SortBean.DataBean.ChoicesBean,BaseViewHolder> {

    private HashMap<Integer ,Boolean> isselected = new HashMap<>();
    private List<SectionListBean.SortBean.DataBean.ChoicesBean> arrayChoices = new ArrayList<>();
    private Context context;

    public SortCheckAdapter(Context context , List<SectionListBean.SortBean.DataBean.ChoicesBean> bean) {
        super(R.layout.sort_radio_adapter,bean);

        this.context = context;
        this.arrayChoices = bean;

        initHash(new ArrayList<>(Arrays.asList(0)));
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionListBean.SortBean.DataBean.ChoicesBean bean) {
        helper.setText(R.id.radioSort,bean.getFieldname());

        // The position is found with indexOf, which matches by equals. So when two choices are
        // equal, both are drawn with the state of the first one.
        if (isselected.get(getData().indexOf(bean))){
            helper.getView(R.id.radioSort).setBackgroundResource(R.drawable.cycle_sort_pressed);
            helper.setTextColor(R.id.radioSort,context.getResources().getColor(R.color.bg_white));
        }else {
            helper.getView(R.id.radioSort).setBackgroundResource(R.drawable.cycle_sort_normal);
            helper.setTextColor(R.id.radioSort,context.getResources().getColor(R.color.gray_4C));
        }
    }

    /**
     * Marks every position of arrayChoices as selected if it is in list, and unselected otherwise;
     * numbers in list outside that range have no effect. For example, with 4 choices,
     * initHash([2]) gives {0:false, 1:false, 2:true, 3:false}.
     */
    public void initHash(ArrayList<Integer> list) {
        for(int i = 0 ; i<arrayChoices.size() ; i++){
            if (list.contains(i)) {
                isselected.put(i,true);
            }else {
                isselected.put(i,false);
            }
        }

        notifyDataSetChanged();
    }
}
