/*
 * Shows sort choices as selectable chips whose background and text colour reflect selection, in
 * either single-choice or multi-choice mode. setHash picks the mode through num and seeds a
 * default selection, and radioHash or checkHash later rewrite the matching position-to-boolean map
 * and rebind every row. convert reads only the map for the current mode. Each position must
 * therefore have an entry before rows bind. checkHash also collects the field ids of the chosen
 * entries, and getArrayId exposes them.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.content.Context;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 排序
 */

public class SortRadioAdapter extends BaseQuickAdapter<SectionListBean.SortBean.DataBean.ChoicesBean, BaseViewHolder> {
    private Context context;
    /**
     * The same list handed to the base adapter, so its size bounds the loops in radioHash and
     * checkHash.
     */
    private List<SectionListBean.SortBean.DataBean.ChoicesBean> arrayChoices = new ArrayList<>();
    private HashMap<Integer, Boolean> radioSelected = new HashMap<>();
    private HashMap<Integer, Boolean> checkSelected = new HashMap<>();
    private ArrayList<String> arrayId = new ArrayList<>();
    /**
     * Mode flag set by setHash: 0 uses radioSelected, 1 uses checkSelected, and any other value
     * leaves rows with only their text set.
     */
    private int num;

    public SortRadioAdapter(Context context, List<SectionListBean.SortBean.DataBean.ChoicesBean> bean) {
        super(R.layout.sort_radio_adapter, bean);
        this.context = context;
        this.arrayChoices = bean;
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionListBean.SortBean.DataBean.ChoicesBean item) {
        helper.setText(R.id.radioSort, item.getFieldname());
        //根据选中状态更新背景和文字颜色
        if (num == 0) {
            // indexOf finds the row's position by equality in the adapter's data, and that
            // position is the key into the selection map.
            if (radioSelected.get(getData().indexOf(item))) {
                helper.getView(R.id.radioSort).setBackgroundDrawable(BaseUtil.leftToRightDrawable(BaseUtil.getStartColor(), BaseUtil.getEndColor(), 12f));
                helper.setTextColor(R.id.radioSort, context.getResources().getColor(R.color.bg_white));
            } else {
                helper.getView(R.id.radioSort).setBackgroundResource(R.drawable.cycle_sort_normal);
                helper.setTextColor(R.id.radioSort, context.getResources().getColor(R.color.gray_4C));
            }
        } else if (num == 1) {
            if (checkSelected.get(getData().indexOf(item))) {
                helper.getView(R.id.radioSort).setBackgroundDrawable(BaseUtil.leftToRightDrawable(BaseUtil.getStartColor(), BaseUtil.getEndColor(), 12f));
                helper.setTextColor(R.id.radioSort, context.getResources().getColor(R.color.bg_white));
            } else {
                helper.getView(R.id.radioSort).setBackgroundResource(R.drawable.cycle_sort_normal);
                helper.setTextColor(R.id.radioSort, context.getResources().getColor(R.color.gray_4C));
            }
        }
    }

    //选择选项
    public void radioHash(int pos) {
        for (int i = 0; i < arrayChoices.size(); i++) {
            if (i == pos) {
                // Every index gets an explicit true or false, so exactly one entry is true when
                // pos is in range and none is when it is not.
                radioSelected.put(i, true);
            } else {
                radioSelected.put(i, false);
            }
        }
        // Rebinds all rows so both the newly chosen chip and the previously chosen one repaint.
        notifyDataSetChanged();
    }

    //选择选项
    public void checkHash(ArrayList<Integer> listPos) {
        // Ids are rebuilt from scratch and added in position order, so listPos [2, 0] yields the
        // field ids of choice 0 and then choice 2.
        arrayId.clear();
        for (int i = 0; i < arrayChoices.size(); i++) {
            if (listPos.contains(i)) {
                checkSelected.put(i, true);
                arrayId.add(arrayChoices.get(i).getFieldid());
            } else {
                checkSelected.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setHash(int sortSingle) {
        this.num = sortSingle;
        if (sortSingle == 0) {
            radioHash(0);
        } else if (sortSingle == 1) {
            // Multi-choice mode starts with only the first choice selected.
            checkHash(new ArrayList<>(Arrays.asList(0)));
        }

    }

    /**
     * Returns the live list, which the next checkHash call clears and refills.
     */
    public ArrayList<String> getArrayId() {
        return arrayId;
    }
}
