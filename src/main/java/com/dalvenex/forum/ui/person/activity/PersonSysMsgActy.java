/*
 * Shows the locally stored group messages, newest first, and marks them read. initView sets up a
 * vertical list with an adapter and a load-more listener. queryData then reads every stored
 * message from the greenDAO table and shows either an empty notice or the list, writing the read
 * flag back in one transaction. Nothing is fetched from the network, so paging ends as soon as it
 * is requested.
 */
package com.dalvenex.forum.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.greendao.Entity.SystemMsgBean;
import com.dalvenex.forum.greendao.gen.SystemMsgBeanDao;
import com.dalvenex.forum.ui.person.adapter.SysMsgAdapter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.DataNullView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 群发消息页
 */
public class PersonSysMsgActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.recyleviewSys)
    RecyclerView recyleviewSys;
    @Bind(R.id.dnvMsg)
    DataNullView dnvMsg;
    private SysMsgAdapter sysMsgAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.person_sys_msg;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        commonTitleBar.setMyCenterTitleStyle("群发消息");
        sysMsgAdapter =new SysMsgAdapter(new ArrayList<SystemMsgBean>());
        recyleviewSys.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewSys.setAdapter(sysMsgAdapter);
        sysMsgAdapter.setOnLoadMoreListener(this,recyleviewSys);

              queryData();

    }



    private void queryData() {
        try {
            List<SystemMsgBean> mData = AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().queryBuilder().orderDesc(SystemMsgBeanDao.Properties.Time).build().list();
            // When BaseUtil.isList reports true for the result, the empty notice is shown and
            // nothing is marked read. Otherwise each message gets click "1" before the list is
            // shown and saved.
            if (BaseUtil.isList(mData)){
                dnvMsg.setVisibility(View.VISIBLE);
                dnvMsg.setData("您还没有收到群发消息","");
            }else{
                dnvMsg.setVisibility(View.GONE);
                //查询后将状态改为已读
                for (int i = 0; i < mData.size(); i++) {
                    SystemMsgBean tmp=mData.get(i);
                    tmp.setClick("1");//已读
                    mData.set(i,tmp);
                }

                sysMsgAdapter.setNewData(mData);
                //更新于数据库
                AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().updateInTx(mData);

            }
        }catch (Exception e){
        }
    }
    /**
     * queryData has already loaded every row, so a load-more request only ends paging.
     */
    @Override
    public void onLoadMoreRequested() {
        sysMsgAdapter.loadMoreEnd();
    }
}
