/*
 * Adapts a list of module names in which one position, cIndex, is marked as selected. The selected
 * row shows a left bar in BaseUtil's end color and darker text, and every other row hides the bar
 * and uses lighter text. Row views are reused through a ViewHolder kept in each view's tag.
 * setcIndex only stores the index, and rows pick it up the next time getViewOn runs for them.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvenex.common.base.BaseAdapter;
import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.bbs.bean.SelectModuleChildBean;
import com.dalvenex.forum.utils.BaseUtil;

import java.util.ArrayList;

public class ModuleAdapter extends BaseAdapter<SelectModuleChildBean>{


    //当前选中的位置
    private int cIndex  = 0;

    public ModuleAdapter(Context context, ArrayList<SelectModuleChildBean> mModuleList) {
        super(context);
        // Keeps the caller's list itself as the adapter data, so later changes to that list show
        // up here.
        this.mdata = mModuleList;
    }

    public void setcIndex(int cIndex) {
        this.cIndex = cIndex;
    }

    @Override
    protected View getViewOn(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when no view is recycled; otherwise its holder comes
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_module,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.viewLeft.setBackgroundColor(BaseUtil.getEndColor_int());
        // INVISIBLE rather than GONE keeps the bar's space, so the name sits at the same offset
        // whether selected or not.
        holder.viewLeft.setVisibility(cIndex == position?View.VISIBLE:View.INVISIBLE);
        holder.txtModuleName.setTextColor(mContext.getResources().getColor(cIndex == position?R.color.gray_4C:R.color._999999));
        SelectModuleChildBean mSelectModuleItemBean = mdata.get(position);
        // A null entry leaves the name unchanged, which in a recycled row is the previous item's
        // text.
        if (mSelectModuleItemBean != null) {
            holder.txtModuleName.setText(mSelectModuleItemBean.getName());
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.view_left)View viewLeft;
        @Bind(R.id.txt_module_name)TextView txtModuleName;
        @Bind(R.id.view_bottom)View viewBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**设置字体颜色的选择器 */
    ColorStateList SelectorTextColor() {
        // Order matters: the selected state is tried first, and the empty state set matches any
        // view as the fallback.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_selected },
                new int[] {  }
        };
        // Colors are paired with the state sets by index, dark gray for selected and light gray
        // otherwise.
        int[] normal_Color = new int[] {
                mContext.getResources().getColor(R.color.gray_4C),
                mContext.getResources().getColor(R.color._999999)
        };
        return new ColorStateList(states, normal_Color);
    }
}
