/*
 * Shows a web page in an X5 web view under a title bar. initView sets the title and makes the
 * bar's back area open the profile screen when logged in, or the login screen otherwise. loadData
 * picks the URL, shows a progress dialog, loads the page with BaseUtil's headers and installs a
 * client that sends tapped http links to ThreadInfoActivity. When a page finishes, the client
 * closes the dialog, then calls setBack with a history-back click handler if the view can go back,
 * and setUser if not.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.CacheConstants;
import com.dalvenex.forum.utils.CacheServerResponse;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.dalvenex.forum.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DreamGameFragment extends BaseFragment {


    @Bind(R.id.wbv_x5)
    X5WebView wbvX5;
    @Bind(R.id.title)
    CommonTitleBar title;

    private long stime;
    //梦游
    private String urlString = "http://www.game-portal.example/index.php/nikugame/index";

    @Override
    protected int getLayoutResource() {
        return R.layout.dreamgame_lay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        title.setTitle("梦游");
        title.setUser();
        title.lay_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseUtil.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), PersonIndexActivity.class));
                } else {
                    LoginMainActivity.startMine(getActivity(), null);
                }
            }
        });
    }

    public void loadData() {
        // Both checks must pass, a cached AdvBean and a non-empty game URL in it, or the default
        // URL stays.
        if (CacheServerResponse.readObject(getActivity(), CacheConstants.ADVBEAN) != null
                && !StringUtils.isEmpty(((AdvBean) CacheServerResponse.readObject(getActivity(), CacheConstants.ADVBEAN)).getGame_url())) {
            urlString = ((AdvBean) CacheServerResponse.readObject(getActivity(), CacheConstants.ADVBEAN)).getGame_url();
        }
        startProgressDialog();
        wbvX5.loadUrl(urlString, BaseUtil.setWebHead());
        wbvX5.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean noOverride=false;
                WebView.HitTestResult hit=view.getHitTestResult();
                // A non-null hit-test extra marks a tapped target, so a tapped http link opens in
                // ThreadInfoActivity and returns true, while any other load returns false and the
                // web view loads it itself.
                if(hit.getExtra()!=null&&(url.startsWith("http")||url.startsWith("https"))){
                    Intent in=new Intent(getContext(),ThreadInfoActivity.class);
                    in.putExtra("url",url);
                    getContext().startActivity(in);
                    return true;
                }

                return noOverride;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                stopProgressDialog();

                // With history to go back to, the title's back area steps the web view back; the
                // null check covers a web view field already cleared by unbind.
                if(wbvX5!=null && wbvX5.canGoBack()){
                    title.setBack();
                    title.lay_image_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(wbvX5.canGoBack()){
                                wbvX5.goBack();
                            }
                        }
                    });
                }else{
                    title.setUser();
                }
            }

        });
    }



}
