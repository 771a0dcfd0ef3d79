/*
 * Runs the main posting screen: a two-page pager of newest posts and topics, an emoticon keyboard
 * bar that sends a reply to a post on the newest page, and a floating menu that starts video
 * recording, video choice, photo capture or photo choice. initView wires everything once the views
 * are bound, filling mFragments before the adapter reads it, and subscribes to bus events that
 * hide or show the menu, return to the first page after publishing and start a reply. Each menu
 * click passes login, mobile and permission checks in onPublishClick, and the chosen screen's
 * result comes back in onActivityResult, which forwards paths to BiuPublishActivity. tempFile
 * links the photo launch to its result and is kept across a saved state.
 */
package com.dalvenex.forum.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.dalvenex.common.commonutils.ToastUitl;
import com.dalvenex.forum.R;
import com.dalvenex.forum.app.AppApplication;
import com.dalvenex.forum.base.BaseFragment;
import com.dalvenex.forum.ui.biu.activity.BiuPublishActivity;
import com.dalvenex.forum.ui.biu.fragment.BiuNewestFragment;
import com.dalvenex.forum.ui.biu.fragment.BiuTopicFragment;
import com.dalvenex.forum.ui.biu.presenter.BiuNewestPresenter;
import com.dalvenex.forum.ui.shoot.CameraActivity;
import com.dalvenex.forum.ui.shoot.VideoChooseActivity;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.SimpleCommonUtils;
import com.dalvenex.forum.utils.StringUtils;
import com.dalvenex.forum.widget.CommonTitleBar;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jakewharton.rxbinding.view.RxView;
import com.sj.emoji.EmojiBean;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class BiuMainFragment extends BaseFragment implements FuncLayout.OnFuncKeyBoardListener {
    private final int GET_PERMISSION_REQUEST = 100;
    @Bind(R.id.tl_common)
    CommonTitleBar titleBar;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.menu_red)
    FloatingActionMenu menuRed;
    @Bind(R.id.fab_shoot)
    FloatingActionButton fab_shoot;
    @Bind(R.id.fab_showShoot)
    FloatingActionButton fab_showShoot;
    @Bind(R.id.fab_photograph)
    FloatingActionButton fab_photoGraph;
    @Bind(R.id.fab_showphoto)
    FloatingActionButton fab_showPhoto;
    @Bind(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;

    private MyPagerAdapter mAdapter;
    private BiuNewestFragment biuNewestFragment;
    private BiuTopicFragment biuTopicFragment;

    /**
     * The index in this list is the page position, and mTitles gives the tab title for the same
     * index: position 0 is the newest page and 1 the topic page, so the two must stay the same
     * length.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"最新", "话题"};

    /**
     * These codes route results in onActivityResult. The video recorder is launched with the
     * literal 100 instead, and its output is read through CameraActivity's result codes.
     */
    private int REQUEST_CODE = 120;
    private int REQUEST_VIDEO = 110;
    private int REQUEST_CAMERA = 5;

    /**
     * Set just before the camera intent is sent and read back when REQUEST_CAMERA returns. It holds
     * the last capture path, and is kept in the saved state for a restart while the camera is open.
     */
    private File tempFile;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_biumain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path that onSaveInstanceState stored, so a REQUEST_CAMERA result
        // that arrives after a recreation still finds its file.
        if (savedInstanceState != null)
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so it goes into the bundle as is; when no photo was started
        // tempFile is stored as null.
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    public void initPresenter() {

    }

    public XhsEmoticonsKeyBoard getEkBar() {
        return ekBar;
    }

    public void setEkBar(XhsEmoticonsKeyBoard ekBar) {
        this.ekBar = ekBar;
    }

    /**
     * Sets up the keyboard bar. Emoticon taps go to emoticonClickListener, and this fragment is
     * registered as the panel listener so OnFuncPop and OnFuncClose can hide and show the menu.
     * The enable colour comes from BaseUtil. The send handler reads biuNewestFragment only when
     * clicked.
     */
    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(getActivity(), emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {

            }
        });
        ekBar.setEnableCol(BaseUtil.getEndColor_int());

        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply is sent only when checkLoginForResult returns true, the text is not
                // empty and checkUserMobileOptional returns false; empty text shows a toast and
                // sends nothing.
                if (BaseUtil.checkLoginForResult(getActivity())) {
                    String msg = ekBar.getEtChat().getText().toString();
                    if (StringUtils.isEmpty(msg)) {
                        ToastUitl.showShort("回复内容不能为空！");
                    } else {


                        if (!BaseUtil.checkUserMobileOptional(getActivity())) {
                            // The reply target (post id, user id, comment id and user name) comes
                            // from the newest page, which holds the post being answered; the JSON
                            // carries it together with the text and the user's auth.
                            JSONObject map = new JSONObject();
                            try {
                                map.put("postid", biuNewestFragment.getTid());
                                map.put("to_uid", biuNewestFragment.getPid());
                                map.put("to_cid", biuNewestFragment.getTo_cid());
                                map.put("to_username", biuNewestFragment.getToUser());
                                map.put("comment", msg);
                                map.put("auth", AppApplication.getUserItem().getAuth());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ((BiuNewestPresenter) biuNewestFragment.mPresenter)
                                    .Replay(map.toString(),
                                            biuNewestFragment.getTid(), msg,
                                            biuNewestFragment.
                                                    getPosts().get(biuNewestFragment.getPosition()).getMessage());
                        }
                    }
                }
            }
        });
        // Collapses the bar so the screen starts without its panel shown.
        ekBar.dismiss();
    }

    @Override
    protected void initView() {
        // Touching outside closes an open menu; the menu button uses the start colour while
        // pressed and the end colour otherwise.
        menuRed.setClosedOnTouchOutside(true);
        ekBar.Setpad();
        menuRed.setMenuButtonColorPressed(BaseUtil.getStartColor_int());
        menuRed.setMenuButtonColorNormal(BaseUtil.getEndColor_int());
        titleBar.setUser();
        // Fragments are created and added before the adapter is built, because getCount and
        // getItem read mFragments. Pages restored with this fragment are taken again, since the
        // adapter shows those and not new ones.
        Fragment newest = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0");
        Fragment topic = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":1");
        biuNewestFragment = newest != null ? (BiuNewestFragment) newest : new BiuNewestFragment();
        biuTopicFragment = topic != null ? (BiuTopicFragment) topic : new BiuTopicFragment();
        mFragments.add(biuNewestFragment);
        mFragments.add(biuTopicFragment);
        initEmoticonsKeyBoardBar();

        // Built only after mFragments holds both pages, because getCount reads its size once the
        // adapter is set on the pager.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());

        vp.setAdapter(mAdapter);
        // Tabs are linked after the adapter is set so they can read the two page titles.
        titleBar.setBiuTabLayout(vp);

        //切换页面时收起表情键盘
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ekBar.dismiss();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Bus events from other screens: HIDE_MENU hides the menu button and SHOW_MENU shows it,
        // both animated.
        mRxManager.on("HIDE_MENU", new Action1<Object>() {
            @Override
            public void call(Object o) {
                menuRed.hideMenuButton(true);
            }
        });

        mRxManager.on("SHOW_MENU", new Action1<Object>() {
            @Override
            public void call(Object o) {
                menuRed.showMenuButton(true);
            }
        });
        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // After a publish the pager returns to position 0, the newest page.
                vp.setCurrentItem(0);
            }
        });
        mRxManager.on("BIU_NAMECLICK", new Action1<String>() {
            @Override
            public void call(String msg) {

                // The event's string goes to the newest page's rePlay, even while the topic page
                // is showing.
                biuNewestFragment.rePlay(msg);
            }
        });
        // The menu button itself is in this list, so its clicks also ask for permissions; its id
        // matches no case in onPublishClick, so such a click only runs the checks and closes the
        // menu.
        mView = new View[]{menuRed, fab_shoot, fab_showShoot, fab_photoGraph, fab_showPhoto};
        clicks(mView);
    }


    private View[] mView;

    /**
     * One RxPermissions serves all buttons. ensure asks for storage, audio and camera on each
     * click and emits true only when all three are granted, otherwise false, and onPublishClick
     * receives the clicked view together with that flag.
     */
    private void clicks(View... fab) {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        for (View view : fab) {
            RxView.clicks(view)
                    .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA))
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            onPublishClick(view, aBoolean);
                        }
                    });
        }
    }

    /**
     * Nothing starts unless checkLoginForResult returns true and checkUserMobileOptional returns
     * false. With all three permissions the view id picks the screen; without them a dialog points
     * to the app's settings. The menu is closed at the end in every case.
     */
    void onPublishClick(View view, Boolean granted) {
        if (BaseUtil.checkLoginForResult(getActivity()) && !BaseUtil.checkUserMobileOptional(getActivity())) {
            if (granted) {
                switch (view.getId()) {
                    case R.id.fab_shoot:
                        //录像
                        startActivityForResult(new Intent(getActivity(), CameraActivity.class), 100);
                        break;
                    case R.id.fab_showShoot:
                        //选择视频
                        VideoChooseActivity.startAction(this, REQUEST_VIDEO);
                        break;
                    case R.id.fab_photograph:
                        //拍照
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            // The file is created before the launch and passed as EXTRA_OUTPUT, so
                            // the camera writes to it, and the result handler takes the path from
                            // tempFile. The name is the current time in milliseconds plus ".jpg"
                            // under FileUtils' root path.
                            tempFile = new File(FileUtils.createRootPath(getActivity()) + "/" + System.currentTimeMillis() + ".jpg");
                            FileUtils.createFile(tempFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            startActivityForResult(cameraIntent, REQUEST_CAMERA);
                        } else {
                            ToastUitl.showShort("打开相机失败");
                        }
                        break;
                    case R.id.fab_showphoto:
                        //选择图片
                        BaseUtil.skipImageSelectorFragment(this, "胶卷相机", 9, REQUEST_CODE, false, true);
                        break;

                }
            } else {
                // The message asks the user to turn on the camera, recording and storage
                // permissions in settings; the dialog's settings button opens that page.
                AskForPermission("当前应用多媒体相关(相机,录音,读取手机存储)" +
                        "权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
            }
        }

        menuRed.close(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request codes are handled only on RESULT_OK. The camera's result code checks
        // below ignore the request code.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CAMERA) {
                // The path comes from tempFile, set at launch, and data is not read here because
                // the camera wrote to the EXTRA_OUTPUT file.
                String filePath = tempFile.getAbsolutePath();
                Intent intent = new Intent(getActivity(), BiuPublishActivity.class);
                intent.putExtra("CAMERA_DATA", filePath);
                startActivity(intent);
            }

            if (requestCode == REQUEST_CODE) {
                // The selector's "result" list is passed on under "showPhotos".
                ArrayList<String> showPhotos = data.getStringArrayListExtra("result");
                startActivity(new Intent(getActivity(), BiuPublishActivity.class).putStringArrayListExtra("showPhotos", showPhotos));
            }

            if (requestCode == REQUEST_VIDEO) {
                // The chooser's "videoData" string is passed on under "data", the same key used
                // for a recorded video below.
                String stringExtra = data.getStringExtra("videoData");
                startActivity(new Intent(getActivity(), BiuPublishActivity.class).putExtra("data", stringExtra));
            }
        }
        if (resultCode == CameraActivity.RESULT_PHOTO) {

            Log.i("wwy", "picture");
            String path = data.getStringExtra("path");
        }
        // RESULT_VIDEO carries a recorded video path, which is forwarded to the publish screen.
        if (resultCode == CameraActivity.RESULT_VIDEO) {
            String path = data.getStringExtra("path");
            Log.i("wwy", path);
            startActivity(new Intent(getActivity(), BiuPublishActivity.class).putExtra("data", path));
        }
    }

    /**
     * Inserts the tapped emoticon at the cursor, or deletes through SimpleCommonUtils when the
     * delete key is tapped. The text comes from EmojiBean.emoji or EmoticonEntity.getContent; a
     * null item, another type or empty text changes nothing.
     */
    private EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the selection start: with "abcdef" and the cursor after "c", index is
                // 3 and the text becomes "abc" + content + "def".
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }

    };

    /**
     * The menu hides while the keyboard bar's panel is open, and OnFuncClose shows it again.
     */
    @Override
    public void OnFuncPop(int height) {
        menuRed.hideMenu(true);
    }

    @Override
    public void OnFuncClose() {
        menuRed.showMenu(true);
    }

    /**
     * Shows a dialog with a title, the message and cancel and settings buttons. Only the settings
     * button has a listener, which opens this app's details page through a "package:" URI built
     * from the package name.
     */
    private void AskForPermission(String message) {

        ShowAleryDialog("提示", message, "取消", "设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
            }
        });
    }

    /**
     * Pages and titles come from the outer fragment's lists by position. FragmentPagerAdapter
     * calls getItem only for a position whose tagged fragment is not already in the manager, which
     * is why initView reuses restored pages.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
