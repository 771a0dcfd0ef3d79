/*
 * Shows a web page in an X5WebView under an optional title bar. A caller sets the title, address
 * and header visibility with dlyContent, which has to come before initView applies them and before
 * loadData uses the address. loadData puts the address in the shared BaseUtil.link, loads
 * setauth.php with BaseUtil's headers, and installs a client. The client sends tapped web links to
 * ThreadInfoActivity, hands other schemes to the system, and switches the title bar between a back
 * button and the user icon as the page history allows.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.api.ApiConstants;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.ui.bbs.activity.ThreadInfoActivity;
import com.dalvenex.forum.ui.member.login.activity.LoginMainActivity;
import com.dalvenex.forum.ui.person.activity.PersonIndexActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.dalvenex.forum.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DlyFragment extends BaseFragment{

    private boolean isHeadShow;
    private String srrTitle;
    private String urlString=null;
    @Bind(R.id.wbv_x5)
    X5WebView wbvX5;
    @Bind(R.id.title)
    CommonTitleBar title;

    @Override
    protected int getLayoutResource() {
        return R.layout.dreamgame_lay;
    }

    /**
     * Only stores the values; nothing is shown until initView and loadData run.
     */
    public void dlyContent(String srrTitle,String urlString,boolean isHeadShow){
       this.srrTitle=srrTitle;
        this.urlString=urlString;
        this.isHeadShow=isHeadShow;
    }


    @Override
    public void initPresenter() {

    }

    /**
     * The target address is stored in BaseUtil.link, and setauth.php is loaded first.
     */
    public void loadData(){
        // The progress dialog started here is stopped in onPageFinished.
        startProgressDialog();
            BaseUtil.link=urlString;
            wbvX5.loadUrl(ApiConstants.ServerAddress+"setauth.php",BaseUtil.setWebHead());
            wbvX5.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebView.HitTestResult hit = view.getHitTestResult();
                    // An http or https url with a non-null hit-test extra opens in
                    // ThreadInfoActivity as TYPE_AUTH_LINK and returns true. An http load with no
                    // extra, such as the first loadUrl before any tap, returns false and stays in
                    // the view.
                    if(hit.getExtra()!=null && (url.startsWith("http") || url.startsWith("https"))){
                        Intent in = new Intent(getContext(), ThreadInfoActivity.class);
                        in.putExtra("url", url);
                        in.putExtra("type", ThreadInfoActivity.TYPE_AUTH_LINK);
                        getContext().startActivity(in);
                    }else if(!url.startsWith("http") && !url.startsWith("https") && url.contains("://")){
                        try {
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            getContext().startActivity(in);
                        }catch (Exception e){
                            return false;
                        }
                    }else{
                        return false;
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view,url);
                    stopProgressDialog();
                    // With history the title bar shows back and its back area steps the page back;
                    // without history the user icon is shown.
                    if(wbvX5!=null && wbvX5.canGoBack()){
                        title.setBack();
                        title.lay_image_back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (wbvX5.canGoBack()) {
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

    @Override
    protected void initView() {
            title.setTitle(srrTitle);
            title.setUser();
        title.setVisibility(isHeadShow?View.VISIBLE:View.GONE);
        // The back area opens the user's page when logged in, otherwise the login screen.
        title.lay_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BaseUtil.isLogin()){
                    getActivity().startActivity(new Intent(getActivity(), PersonIndexActivity.class));
                }else{
                    LoginMainActivity.startMine(getActivity(), null);
                }
            }
        });

    }

}
