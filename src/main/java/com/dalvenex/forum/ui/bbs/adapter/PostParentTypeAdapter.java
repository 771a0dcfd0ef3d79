/*
 * Shows a strip of tabs whose views are built in code rather than inflated from a layout, and
 * keeps one selected index that both binding and taps read. Binding colours the tab at
 * mSelectPostion and greys the rest. A tap on a different tab tells the select listener, moves the
 * index and rebinds every row, while a tap on the selected tab only calls the more listener. The
 * host can move the selection with setmSelectPostion, which rebinds but calls no listener.
 */
package com.dalvenex.forum.ui.bbs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenex.forum.bean.PostTypeResponseBean;
import com.dalvenex.forum.utils.BaseUtil;

import java.util.List;

/**
 * The classified-info tabs of the post editor, in a horizontal strip. A tap on another tab
 * selects it and reports its position; a tap on the selected tab asks for more through the more
 * listener.
 */
public class PostParentTypeAdapter extends RecyclerView.Adapter<PostParentTypeAdapter.TypeHolder> {

    public interface OnMoreListener {
        void onMoreClick();
    }

    public interface onSelectListener {
        void onSelect(int mPostion);
    }

    private final Context mContext;
    private final List<PostTypeResponseBean.FronttypesEntity.TypesEntity> mData;
    /**
     * Starts at 0, so the first tab shows as selected until set; a value outside the list
     * highlights no tab, and then every tap counts as a change of tab.
     */
    private int mSelectPostion;
    private OnMoreListener mOnMoreListener;
    private onSelectListener mOnSelectListener;

    public PostParentTypeAdapter(Context context, List<PostTypeResponseBean.FronttypesEntity.TypesEntity> data) {
        mContext = context;
        mData = data;
    }

    public void setmSelectPostion(int selectPostion) {
        mSelectPostion = selectPostion;
        notifyDataSetChanged();
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        mOnMoreListener = onMoreListener;
    }

    public void setmOnSelectListener(onSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder never reaches mData.get.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Pixels per dp; at a density of 3 the 14 dp side padding becomes 42 px, and the int casts
        // truncate any fraction.
        float dp = mContext.getResources().getDisplayMetrics().density;
        TextView tab = new TextView(mContext);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding((int) (14 * dp), (int) (5 * dp), (int) (14 * dp), (int) (5 * dp));
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (6 * dp), (int) (8 * dp), (int) (6 * dp), (int) (8 * dp));
        tab.setLayoutParams(lp);
        return new TypeHolder(tab);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        PostTypeResponseBean.FronttypesEntity.TypesEntity item = mData.get(position);
        TextView tab = (TextView) holder.itemView;
        tab.setText(item == null ? "" : item.getName());
        boolean selected = position == mSelectPostion;
        int color = BaseUtil.getEndColor_int();
        int radius = (int) (15 * mContext.getResources().getDisplayMetrics().density);
        // The selected tab passes the theme colour for both colours of the shape, the others grey
        // and white; its text turns white only on the selected tab, so it reads against that
        // colour.
        tab.setBackgroundDrawable(BaseUtil.createShape(1, radius, selected ? color : Color.parseColor("#CCCCCC"), selected ? color : Color.WHITE));
        tab.setTextColor(selected ? Color.WHITE : Color.parseColor("#4C4C4C"));
    }

    class TypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TypeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION when the row's place is not yet settled in the
            // adapter, for example during a pending removal, and such a tap is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position == mSelectPostion) {
                if (mOnMoreListener != null) {
                    mOnMoreListener.onMoreClick();
                }
                return;
            }
            // The listener still sees the old selection, so it can compare.
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(position);
            }
            mSelectPostion = position;
            // A full refresh is needed because both the old and the new tab change colour.
            notifyDataSetChanged();
        }
    }
}
