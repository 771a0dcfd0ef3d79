/*
 * Builds the sort-filter panel for a section from the SortBean given through setSortBean. On OK it
 * closes the dialog and broadcasts the choices locally, and SectionListFragment applies them.
 * addSortView adds one titled four-column grid per filter group and seeds sortData with each
 * group's first choice. Click handlers then replace that group's entry as the user picks. The
 * hosting activity must implement CallBack_CloseSortDialog, and setSortBean must be called before
 * the views are built.
 */
package com.dalvenex.forum.ui.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.ui.bbs.adapter.SortRadioAdapter;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.ui.bbs.bean.SortChooseBean;
import com.dalvenex.forum.ui.bbs.util.GridSpacingItemDecoration;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class SectionSortFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.layoutSort)
    LinearLayout layoutSort;
    @Bind(R.id.btnOk)
    TextView btnOk;
    @Bind(R.id.btnCancel)
    TextView btnCancel;
    private SectionListBean.SortBean sortBean;
    /**
     * The current choice for each filter group, one SortChooseBean per keyid; this list is the
     * SORT_DATA extra sent on OK.
     */
    private ArrayList<SortChooseBean> sortData = new ArrayList<>();
    private CallBack_CloseSortDialog closeSortDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.section_sort_fragment;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        // The cast throws ClassCastException when the hosting activity does not implement the
        // callback.
        closeSortDialog = (CallBack_CloseSortDialog) getActivity();
        addSortView();
        btnOk.setBackgroundColor(BaseUtil.getEndColor_int());
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                // The action and the SORT_ID and SORT_DATA extras match the keys
                // SectionListFragment's receiver reads. That receiver acts only for a mode-0 list
                // that is currently resumed.
                closeSortDialog.closeSortDialog();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setAction("BROAD_SECTION_SORT");
                bundle.putSerializable("SORT_ID", sortBean.getSortid());
                bundle.putSerializable("SORT_DATA", sortData);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                break;
            case R.id.btnCancel:
                closeSortDialog.closeSortDialog();
                break;
        }
    }

    //展示分类
    private void addSortView() {
        // Each group gets a title and a four-column grid with spacing. A group whose multiple flag
        // is neither "0" nor "1" still shows its title and grid, but gets no adapter and no
        // sortData entry.
        for (int i = 0; i < sortBean.getData().size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.section_sort_view, null);
            TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
            RecyclerView recyleSort = (RecyclerView) view.findViewById(R.id.recyleSort);
            textTitle.setText(sortBean.getData().get(i).getName());
            recyleSort.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyleSort.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));
            final int index = i;
            //单选
            if (TextUtils.equals(sortBean.getData().get(i).getMultiple(), "0")) {
                final SortRadioAdapter sortRadioAdapter = new SortRadioAdapter(getActivity(), sortBean.getData().get(i).getChoices());
                // setHash(0) here and setHash(1) in the multi-choice branch select the adapter's
                // mode.
                sortRadioAdapter.setHash(0);
                recyleSort.setAdapter(sortRadioAdapter);
                SortChooseBean sortChooseBean = new SortChooseBean();
                sortChooseBean.setKeyid(sortBean.getData().get(i).getKeyid());
                // Seeds the group with its first choice's fieldid, so pressing OK without a tap
                // still sends a value for every single- and multi-choice group.
                sortChooseBean.setChoices(new ArrayList<>(Arrays.asList(sortBean.getData().get(i).getChoices().get(0).getFieldid())));
                sortData.add(sortChooseBean);

                sortRadioAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Marks the tapped item, then swaps this group's sortData entry for one
                        // holding only the tapped fieldid. The new entry goes to the end of the
                        // list, and there is still one entry per keyid.
                        sortRadioAdapter.radioHash(position);
                        SortChooseBean sortChooseBean = new SortChooseBean();
                        sortChooseBean.setKeyid(sortBean.getData().get(index).getKeyid());
                        sortChooseBean.setChoices(new ArrayList<>(Arrays.asList(sortBean.getData().get(index).getChoices().get(position).getFieldid())));
                        for (int i = 0; i < sortData.size(); i++) {
                            if (TextUtils.equals(sortChooseBean.getKeyid(), sortData.get(i).getKeyid())) {
                                sortData.remove(i);
                            }
                        }
                        sortData.add(sortChooseBean);
                    }
                });
                //多选
            } else if (TextUtils.equals(sortBean.getData().get(i).getMultiple(), "1")) {
                final SortRadioAdapter sortCheckAdapter = new SortRadioAdapter(getActivity(), sortBean.getData().get(i).getChoices());
                sortCheckAdapter.setHash(1);
                recyleSort.setAdapter(sortCheckAdapter);
                // Tapped positions in this group. Position 0 is a choice on its own: it is dropped
                // when another position is picked and restored when the last picked one is
                // removed.
                final ArrayList<Integer> arrayChoose = new ArrayList<>();
                SortChooseBean sortChooseBean = new SortChooseBean();
                sortChooseBean.setKeyid(sortBean.getData().get(i).getKeyid());
                sortChooseBean.setChoices(new ArrayList<>(Arrays.asList(sortBean.getData().get(i).getChoices().get(0).getFieldid())));
                sortData.add(sortChooseBean);

                sortCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Example: from an empty set, tapping 2 gives [2], tapping 3 gives [2,3],
                        // tapping 2 again gives [3], and tapping 3 gives [0]. Tapping position 0
                        // leaves the set as it is but still rewrites the entry.
                        if (position != 0) {
                            if (arrayChoose.contains(position)) {
                                for (int i = 0; i < arrayChoose.size(); i++) {
                                    if (arrayChoose.get(i) == position) {
                                        arrayChoose.remove(i);
                                        if (arrayChoose.size() == 0) {
                                            arrayChoose.add(0);
                                        }
                                        sortCheckAdapter.checkHash(arrayChoose);
                                    }
                                }
                            } else {
                                if (arrayChoose.size() == 1 && arrayChoose.get(0) == 0) {
                                    arrayChoose.clear();
                                }
                                arrayChoose.add(position);
                                sortCheckAdapter.checkHash(arrayChoose);
                            }
                        }
                        SortChooseBean sortChooseBean = new SortChooseBean();
                        sortChooseBean.setKeyid(sortBean.getData().get(index).getKeyid());
                        // The choices come from the adapter's getArrayId after checkHash, not from
                        // arrayChoose. They replace this group's entry the same way the
                        // single-choice handler does.
                        sortChooseBean.setChoices(sortCheckAdapter.getArrayId());
                        for (int i = 0; i < sortData.size(); i++) {
                            if (TextUtils.equals(sortChooseBean.getKeyid(), sortData.get(i).getKeyid())) {
                                sortData.remove(i);
                            }
                        }
                        sortData.add(sortChooseBean);
                    }
                });
            }
            // Each group's view is added to layoutSort in the order of sortBean's data.
            layoutSort.addView(view);
        }
    }


    public void setSortBean(SectionListBean.SortBean sortBean) {
        this.sortBean = sortBean;
    }

    /**
     * Implemented by the hosting activity. Both buttons call it to dismiss the dialog, and OK
     * calls it before sending the broadcast.
     */
    public interface CallBack_CloseSortDialog {
        void closeSortDialog();
    }

}
