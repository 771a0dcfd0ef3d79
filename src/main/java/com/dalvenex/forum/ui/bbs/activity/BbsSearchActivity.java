/*
 * Runs the thread search screen. search() takes the typed keyword, resets page to 1, and calls
 * loadData, which posts the request and passes the result to returnSearch. returnSearch replaces
 * the rows on page 1 and appends them on later pages. A pull from the top re-runs page 1, and the
 * adapter's load-more asks for the next page while page < total. keyword, page and total are
 * shared by all these paths. Only search() sets keyword, so refresh and load-more do nothing until
 * a search has been submitted.
 */
package com.dalvenex.forum.ui.bbs.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxHelper;
import com.dalvenex.common.baserx.RxSubscriber;
import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.api.Api;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseActivity;
import com.dalvenex.forum.ui.bbs.adapter.BbsThreadAdapter;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 帖子搜索: a keyword goes to searchThread as {"keyword","page","auth"}; the rows are the thread
 * rows of the community lists and open the thread.
 */
public class BbsSearchActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private EditText edtSearch;
    private SwipyRefreshLayout pullSearch;
    private BbsThreadAdapter threadAdapter;
    private String keyword;
    /**
     * The page the next request asks for. It is reset to 1 by a new search or a refresh, and
     * raised by load-more.
     */
    private int page = 1;
    /**
     * The page count from the last response. Starting at 1 means load-more ends at once before any
     * result arrives.
     */
    private int total = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_bbs_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("搜索");
        edtSearch = (EditText) findViewById(R.id.edt_search);
        pullSearch = (SwipyRefreshLayout) findViewById(R.id.pull_search);
        RecyclerView rcvSearch = (RecyclerView) findViewById(R.id.rcv_search);
        rcvSearch.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; returnSearch supplies them.
        threadAdapter = new BbsThreadAdapter(null);
        rcvSearch.setAdapter(threadAdapter);
        threadAdapter.setOnLoadMoreListener(this, rcvSearch);
        pullSearch.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        pullSearch.setOnRefreshListener(this);
        findViewById(R.id.txt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. Returning true consumes it, and
                // other actions return false so the field handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Trimming makes whitespace-only input count as empty, which shows a toast and sends no
        // request.
        String text = edtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUitl.showShort("请输入搜索内容");
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        // Saved so that refresh and load-more repeat the last submitted term even if the field is
        // edited afterwards.
        keyword = text;
        page = 1;
        loadData(true);
    }

    private void loadData(boolean showDialog) {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", keyword);
            json.put("page", page);
            // auth is added only for a logged-in user; otherwise the request has no auth field.
            if (BaseUtil.isLogin()) {
                json.put("auth", AppApplication.getUserItem().getAuth());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRxManager.add(Api.getDefault(2).searchThread(json.toString())
                .compose(RxHelper.<BbsIndexBean>handleResult())
                .subscribe(new RxSubscriber<BbsIndexBean>(mContext, showDialog) {
                    @Override
                    protected void _onNext(BbsIndexBean bean) {
                        returnSearch(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Stops the pull spinner and marks the load-more as failed, so neither
                        // indicator keeps spinning after an error.
                        pullSearch.setRefreshing(false);
                        threadAdapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * The rows come under threadlist (list when the server fills that one instead); page 1
     * replaces the rows, later pages are appended.
     */
    private void returnSearch(BbsIndexBean bean) {
        // Both indicators are stopped before the null check, so a null result still ends the
        // spinner.
        pullSearch.setRefreshing(false);
        threadAdapter.loadMoreComplete();
        if (bean == null) {
            return;
        }
        // Rows come from threadlist when it is non-null, otherwise from list.
        List<BbsIndexBean.SectionBean> rows = bean.getThreadlist() != null ? bean.getThreadlist() : bean.getList();
        try {
            total = Integer.parseInt(bean.getTotal());
        } catch (NumberFormatException e) {
            // When total is missing or not a number, total is set to the current page, which makes
            // the next page < total check fail. For example, on page 2 with total "", total
            // becomes 2 and load-more ends.
            total = page;
        }
        // Page 1 covers both a new search and a refresh, so the rows are replaced instead of added
        // to the old ones.
        if (page == 1) {
            threadAdapter.setNewData(rows);
            if (BaseUtil.isList(rows)) {
                ToastUitl.showShort("没有找到相关的帖子");
            }
        } else if (rows != null) {
            // Later pages are appended, and a null row list adds nothing.
            threadAdapter.addData(rows);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top after a search reloads page 1. Any other pull just stops the
        // spinner.
        if (direction == SwipyRefreshLayoutDirection.TOP && !TextUtils.isEmpty(keyword)) {
            page = 1;
            loadData(false);
        } else {
            pullSearch.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With total 3, load-more fetches page 2 and then page 3. After that, page equals total
        // and the adapter is told there are no more rows.
        if (page < total && !TextUtils.isEmpty(keyword)) {
            page++;
            loadData(false);
        } else {
            threadAdapter.loadMoreEnd();
        }
    }
}
