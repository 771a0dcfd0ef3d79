/*
 * Binds a nearby user into an item_nearby_person row: distance, follow button, nickname,
 * signature, circular avatar and a private-message button. A tap on the follow button is passed to
 * the PersonNearbyPresenter along with the item's position, so the presenter makes the request. A
 * tap on the chat button opens a chat screen through NimUtil. The distance and follow views are
 * shown or hidden depending on whether those fields are null.
 */
package com.dalvenex.forum.ui.person.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.dalvenex.common.commonutils.ImageLoaderUtils;
import com.dalvenex.forum.R;
import com.dalvenex.forum.bean.NearPersonListBean;
import com.dalvenex.forum.ui.nim.NimUtil;
import com.dalvenex.forum.ui.person.presenter.PersonNearbyPresenter;
import com.dalvenex.forum.utils.BaseUtil;
import com.dalvenex.forum.utils.WwyUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NearbyPersonAdapter extends BaseQuickAdapter<NearPersonListBean.NearPersonBean, BaseViewHolder> {

    /**
     * Caller-supplied context used to load the avatar and to open the chat.
     */
    Context context;
    /**
     * Receives the follow requests raised from rows.
     */
    PersonNearbyPresenter mPresenter;

    public NearbyPersonAdapter(Context context, List<NearPersonListBean.NearPersonBean> data, PersonNearbyPresenter presenter) {
        super(R.layout.item_nearby_person, data);
        this.context = context;
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NearPersonListBean.NearPersonBean item) {
       final ImageView iv_chat = helper.getView(R.id.iv_chat);
       final  ImageView iv_attention = helper.getView(R.id.iv_attention);
       // Distance is an integer string in metres. At 1000 or more it is shown in whole kilometres,
       // rounded down, so "2500" shows "2千米以内" and "800" shows "800米以内". When distance is null
       // these views are hidden.
       if (item.getDistance() != null) {
           // The coordinate icon and the distance text are always shown or hidden together.
           helper.getView(R.id.iv_coordinate).setVisibility(View.VISIBLE);
           helper.getView(R.id.tv_distance).setVisibility(View.VISIBLE);
           helper.setText(R.id.tv_distance, Integer.parseInt(item.getDistance()) >= 1000 ?
                   Integer.parseInt(item.getDistance()) / 1000 + "千米以内" : item.getDistance() + "米以内");
       } else {
           helper.getView(R.id.iv_coordinate).setVisibility(View.GONE);
           helper.getView(R.id.tv_distance).setVisibility(View.GONE);
       }
        // isfollow "1" shows the dark icon on a transparent background. Any other non-null value
        // shows the red icon on the theme colour. When isfollow is null the button is hidden.
        if (item.getIsfollow() != null) {
            iv_attention.setVisibility(View.VISIBLE);
            if (item.getIsfollow().equals("1")) {
                iv_attention.setImageResource(R.mipmap.icon_person_dark);
                iv_attention.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            } else {
                iv_attention.setImageResource(R.mipmap.icon_person_red);
                iv_attention.setBackgroundColor(BaseUtil.getEndColor_int());
            }
            helper.addOnClickListener(R.id.iv_attention);
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request payload is built from the user's uid by WwyUtil and sent
                    // together with the row's current position.
                    String attentionData = WwyUtil.setAttentionData(item.getUid());
                    mPresenter.lodeAttentionDataRequest(attentionData, getPosition(item));
                }
            });

        } else {
            iv_attention.setVisibility(View.GONE);
        }


        // The signature shows getSightml() as it is.
        helper.setText(R.id.tv_nickname, item.getUsername())
                .setText(R.id.tv_signature, item.getSightml())
                .addOnClickListener(R.id.iv_chat);
        ImageLoaderUtils.displayCircle(context, (ImageView) helper.getView(R.id.iv_user), item.getAvatar());

        //私信
        iv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat with this user's uid and name, passing the app's package name.
                NimUtil.toChatActivity(context, item.getUid(), item.getUsername(), context.getPackageName());
            }
        });
        // The chat button uses the same theme colour as the follow button in its not-followed
        // state.
        iv_chat.setBackgroundColor(BaseUtil.getEndColor_int());


    }

}
