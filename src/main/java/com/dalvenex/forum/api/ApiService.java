/*
 * Declares the app's HTTP calls to its backend as a Retrofit interface: Retrofit turns each method
 * into a request, and each method returns an RxJava Observable of a BaseRespose wrapper whose data
 * part has the type named in the signature. Almost every call is a POST. A String body goes
 * through the converter the Retrofit instance is built with, while a RequestBody, used for
 * uploads, posting and replies, is sent unchanged. Relative paths such as "index.php?mod=..." or
 * "api/dev/..." resolve against the base URL, and the query part after '?' is kept. Several
 * methods share one path and differ only in their body or their declared result type. getRoomInfo
 * is the only GET and sends its two ints as URL query parameters.
 */
package com.dalvenex.forum.api;

import com.dalvenex.common.basebean.BaseRespose;
import com.dalvenex.forum.bean.ActCardInfo;
import com.dalvenex.forum.bean.AdvBean;
import com.dalvenex.forum.bean.AppUpdateResponseBean;
import com.dalvenex.forum.bean.Biuhotlist;
import com.dalvenex.forum.bean.BootBean;
import com.dalvenex.forum.bean.BuyCardMain;
import com.dalvenex.forum.bean.CardBuyInfoMain;
import com.dalvenex.forum.bean.CardInfo;
import com.dalvenex.forum.bean.CardrightbuyInfo;
import com.dalvenex.forum.bean.FindBean;
import com.dalvenex.forum.bean.FiveListMainBean;
import com.dalvenex.forum.bean.FiveRegistInfo;
import com.dalvenex.forum.bean.FiveShopInfo;
import com.dalvenex.forum.bean.FivemainBean;
import com.dalvenex.forum.bean.LaudManagerReponseBean;
import com.dalvenex.forum.bean.LikePersonsBean;
import com.dalvenex.forum.bean.LiveList;
import com.dalvenex.forum.bean.LiveLoginResBean;
import com.dalvenex.forum.bean.LiveTypeResBean;
import com.dalvenex.forum.bean.MerchantsInfo;
import com.dalvenex.forum.bean.ModifyAvatarResponseBean;
import com.dalvenex.forum.bean.NearPersonListBean;
import com.dalvenex.forum.bean.OrderInfo;
import com.dalvenex.forum.bean.PaymentSwitchBean;
import com.dalvenex.forum.bean.PostResponseBean;
import com.dalvenex.forum.bean.PostTypeResponseBean;
import com.dalvenex.forum.bean.RegisterBean;
import com.dalvenex.forum.bean.ReplyResponseBean;
import com.dalvenex.forum.bean.RewardListResponse;
import com.dalvenex.forum.bean.SuserInfo;
import com.dalvenex.forum.bean.TopicAdvBean;
import com.dalvenex.forum.bean.UploadPhotoResponseBean;
import com.dalvenex.forum.bean.UserFeedbackBean;
import com.dalvenex.forum.bean.VerificationCode;
import com.dalvenex.forum.bean.WalletInfo;
import com.dalvenex.forum.bean.WfxMainBean;
import com.dalvenex.forum.bean.WfxTopiclistBean;
import com.dalvenex.forum.bean.WfxTypelistBean;
import com.dalvenex.forum.bean.WfxpraiseInfo;
import com.dalvenex.forum.bean.WxBind;
import com.dalvenex.forum.greendao.Entity.UserItem;
import com.dalvenex.forum.ui.bbs.bean.BbsIndexBean;
import com.dalvenex.forum.ui.bbs.bean.CollectBean;
import com.dalvenex.forum.ui.bbs.bean.FollowResBean;
import com.dalvenex.forum.ui.bbs.bean.HeadLineBean;
import com.dalvenex.forum.ui.bbs.bean.MyCommentBean;
import com.dalvenex.forum.ui.bbs.bean.SectionListBean;
import com.dalvenex.forum.ui.bbs.bean.SelectModuleBean;
import com.dalvenex.forum.ui.bbs.bean.VideoInfoBean;
import com.dalvenex.forum.ui.bbs.bean.VideoListBean;
import com.dalvenex.forum.ui.bbs.bean.WeatherBean;
import com.dalvenex.forum.ui.manage.bean.PushBean;
import com.dalvenex.forum.ui.person.bean.MyCollectBean;
import com.dalvenex.forum.ui.person.bean.MyWalletBean;
import com.dalvenex.forum.ui.person.bean.NoticeBean;
import com.dalvenex.forum.ui.person.bean.OtherBiuBean;
import com.dalvenex.forum.ui.person.bean.OtherThreadBean;
import com.dalvenex.forum.ui.person.bean.PersonIndexBean;
import com.dalvenex.forum.ui.wallet.bean.WallTokenbean;
import com.dalvenex.forum.ui.wallet.bean.WalletOrderInfo;
import com.dalvenex.forum.ui.wallet.bean.WalltranInfo;
import com.dalvenex.forum.ui.wallet.bean.Withdrawbean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit的接口类
 */

public interface ApiService {
    /**
     * 登录的接口
     */
    @POST("index.php?mod=login")
    Observable<BaseRespose<UserItem>> getLoginDetail(@Body String body);

    /**
     * 注册的接口
     */
    @POST("index.php?mod=register")
    Observable<BaseRespose<RegisterBean>> getRegisterDetail(@Body String body);

    /**
     * 获取验证码的请求
     */
    @POST("index.php?mod=verifycode")
    Observable<BaseRespose<VerificationCode>> getCodeDetail(@Body String body);

    /**
     * 获取绑定的验证码的请求
     */
    @POST("index.php?mod=verifycode")
    Observable<BaseRespose<BaseRespose>> getCodeWithBinding(@Body String body);

    /**
     * 使用微信登录的请求
     */
    @POST("index.php?mod=wechatlogin")
    Observable<BaseRespose<UserItem>> wxRegisterData(@Body String body);

    /** 微信验证登录 */
    @POST("index.php?mod=wechatcheck")
    Observable<BaseRespose<UserItem>> wxLoginData(@Body String body);

    /** 微信授权登录 */
    @POST("index.php?mod=auto_wechat_bind")
    Observable<BaseRespose<WxBind>> wxImpowerData(@Body String body);

    /** 微信取消关联 */
    @POST("index.php?mod=unbind_weixin")
    Observable<BaseRespose<Object>> wxUnbindData(@Body String body);

    /**
     * qq获取登录的数据
     */
    @POST("index.php?mod=member_internet")
    Observable<BaseRespose<UserItem>> qqLoginData(@Body String body);

    /**
     * 版本更新的接口
     */
    @POST("client_update_warn")
    Observable<BaseRespose<AppUpdateResponseBean>> appUpdate(@Body String body);

    /**
     * 关注/取消关注接口
     */
    @POST("index.php?mod=focus")
    Observable<BaseRespose<FollowResBean>> requestFollow(@Body String body);

    /**
     * 社区的接口
     */
    @POST("index.php?mod=forumindex")
    Observable<BaseRespose<BbsIndexBean>> getBbsCommunityDetail(@Body String body);

    /**
     * 取消/关注 社区
     */
    @POST("index.php?mod=topicadmin")
    Observable<BaseRespose<FollowResBean>> moveBbs(@Body String body);

    /**
     * 推送开关
     */
    @POST("index.php?mod=pool_option")
    Observable<BaseRespose<PushBean>> poolOption(@Body String body);

    /**
     * 修改用户基本信息
     */
    @POST("index.php?mod=spacecp")
    Observable<BaseRespose<BaseRespose>> modifyPassword(@Body String body);

    /**
     * Posts to the same spacecp path as modifyPassword, saveUserDatum and collectThread, so the
     * URL is identical for all four and the server can tell them apart only by the body string the
     * caller builds; no action field is added here. Its data part is declared as Object, so
     * whatever the server returns there is parsed into a generic value rather than a typed bean,
     * which suits callers that only check the wrapper's status. Choosing this method or
     * saveUserDatum changes nothing about what is sent, only how the reply's data field is parsed.
     */
    @POST("index.php?mod=spacecp")
    Observable<BaseRespose<Object>> saveUserData(@Body String body);

    /**
     * Same request as saveUserData, but the data part is declared as a nested BaseRespose, as in
     * modifyPassword, so the converter maps the server's data field onto the wrapper's own fields.
     * If the server sends a bare value or an array there instead of an object, parsing can fail
     * for this method while it would pass for saveUserData, whose data is an untyped Object.
     * Picking this method or saveUserData changes only how the reply's data field is parsed, never
     * the body or the URL, so the caller alone decides which form of the reply it expects.
     */
    @POST("index.php?mod=spacecp")
    Observable<BaseRespose<BaseRespose>> saveUserDatum(@Body String body);

    /**
     * 保存用户头像
     */
    @POST("index.php?mod=avatar")
    Observable<BaseRespose<ModifyAvatarResponseBean>> saveUserHead(@Body String body);

    /**
     * 获取具体的点赞接口
     */
    @POST("index.php?mod=like_push")
    Observable<BaseRespose<LaudManagerReponseBean>> laudPushStateManager(@Body String body);

    /** 社区的实时播报 */
    @POST("index.php?/api/article/head")
    Observable<BaseRespose<HeadLineBean>> indexHead(@Body String body);

    /** 社区实时播报得轮播 */
    @POST("index.php?mod=focuslist")
    Observable<BaseRespose<BbsIndexBean>> indexFocus(@Body String body);

    /** 首次启动程序需要注册 */
    @POST("first_start")
    Observable<BaseRespose<Object>> firstStart(@Body String body);
    /**
     * 友盟的开关设置
     */
    @POST("index.php?mod=devicemanage&action=register")
    Observable<BaseRespose<Object>> uMengRegister(@Body String body);

    /**
     * 友盟的开关设置
     */
    @POST("index.php?mod=devicemanage&action=unregister")
    Observable<BaseRespose<Object>> uMengUnregister(@Body String body);

    /**
     * 获取启动页广告的数据
     */
    @POST("GetLuanch_Advert")
    Observable<BaseRespose<AdvBean>> getLoadDetail(@Body String body);

    /**
     * 获取模块的数据
     */
    @POST("index.php?mod=index")
    Observable<BaseRespose<SelectModuleBean>> getModuleDetail(@Body String body);

    /**
     * Sends the search request to mod=search and parses the reply as BbsIndexBean, the same result
     * type used by getBbsCommunityDetail and indexFocus. Because the three calls share that type,
     * a search result can be handed to any code written for the forum index data without
     * conversion. The search terms and any paging values travel only inside the body string, so
     * the URL is the same for every search and nothing here checks whether the string is empty.
     */
    @POST("index.php?mod=search")
    Observable<BaseRespose<BbsIndexBean>> searchThread(@Body String body);

    /**
     * Reads mod=homelist into BootBean, the same result type as getbootDetail, which posts to
     * mod=bootstart4. The two calls hit different paths but are parsed into one bean, so a field
     * that only one of the two endpoints fills stays at its default after parsing the other. As
     * with the other String-body calls, the request is not sent until the returned Observable is
     * subscribed, and each further subscription sends it again.
     */
    @POST("index.php?mod=homelist")
    Observable<BaseRespose<BootBean>> getHomeList(@Body String body);

    /**
     * 获取bootstart4
     */
    @POST("index.php?mod=bootstart4")
    Observable<BaseRespose<BootBean>> getbootDetail(@Body String body);
    /**
     * 获取用户的详细帖子列表
     */
    @POST("index.php?mod=my.my")
    Observable<BaseRespose<PersonIndexBean>> getPersonIndexDetail(@Body String body);

    /**
     * 获取用户的我的评论列表
     */
    @POST("index.php?mod=my.comment")
    Observable<BaseRespose<MyCommentBean>> getPersonMyComment(@Body String body);

    /**
     * 获取用户的我的点赞列表
     */
    @POST("index.php?mod=my.like")
    Observable<BaseRespose<MyCommentBean>> getPersonMyLike(@Body String body);

    /** 我的收藏 */
    @POST("index.php?mod=my_tracks")
    Observable<BaseRespose<MyCollectBean>> myCollection(@Body String body);

    /** 我的钱包 */
    @POST("index.php?mod=my_wallet")
    Observable<BaseRespose<MyWalletBean>> myPonit(@Body String body);

    /**
     * 获取板块的接口
     */
    @POST("index.php?mod=forumdisplay")
    Observable<BaseRespose<SectionListBean>> getSectionListDetail(@Body String body);

    /**
     * 获取视频信息
     */
    @POST("index.php?/api/article/detail")
    Observable<BaseRespose<VideoInfoBean>> videoinfo(@Body String body);

    /** 视频点赞 */
    @POST("index.php?/api/article/dolike")
    Observable<BaseRespose<CollectBean>> videoLike(@Body String body);

    /** 视频收藏 */
    @POST("index.php?mod=spacecp")
    Observable<BaseRespose<CollectBean>> collectThread(@Body String body);

    /** 取消收藏 */
    @POST("index.php?mod=deletethread")
    Observable<BaseRespose<CollectBean>> deleteThread(@Body String body);

    /**
     * Posts a comment to the article API route comment2, written in the "index.php?/api/..." form
     * where the route sits in the query string right after '?', so Retrofit sends it as the query
     * part of the URL and not as a path. The reply is parsed as CollectBean, the same type that
     * videoLike, collectThread and deleteThread return, so callers of all four read one shape of
     * result. Unlike replyRequest, which takes a RequestBody, this call takes a String body that
     * goes through the converter.
     */
    @POST("index.php?/api/article/comment2")
    Observable<BaseRespose<CollectBean>> videoComment(@Body String body);

    /** 打赏列表 */
    @POST("index.php?mod=reward_list")
    Observable<BaseRespose<RewardListResponse>> getRewarList(@Body String body);

    /** 视频列表 */
    @POST("index.php?/api/video/index/get_list")
    Observable<BaseRespose<VideoListBean>> videolist(@Body String body);

    /**
     * 获取帖子的详细列表
     */

    @POST("index.php?mod=thread_others")
    Observable<BaseRespose<OtherThreadBean>> getThreadInfoDetail(@Body String body);

    /**
     * 解除拉黑用户的请求
     */
    @POST("index.php?mod=blacklist")
    Observable<BaseRespose<Object>> getBlack(@Body String body);

    /**
     * 拉黑用户的请求
     */
    @POST("index.php?mod=blackfriend")
    Observable<BaseRespose<Object>> beBlack(@Body String body);

    /**
     * 回帖时候的请求
     */
    @POST("index.php?mod=newreply")
    Observable<BaseRespose<ReplyResponseBean>> replyRequest(@Body RequestBody body);

    /**
     * Sends a comment to the sharecircle comment endpoint and parses the reply as WfxpraiseInfo,
     * the same type that praiseRequest returns for a like on that post type, so a comment and a
     * like come back in one shape of result. The body is a String, unlike replyRequest for forum
     * threads, which passes a RequestBody through unchanged. Nothing is sent until the returned
     * Observable is subscribed, and a second subscription sends the same comment again, which can
     * post it twice if a caller subscribes more than once.
     */
    @POST("index.php?/api/sharecircle/comment/send_comment")
    Observable<BaseRespose<WfxpraiseInfo>> toReplayRequest(@Body String body);

    /**
     * 点赞的请求
     */
    @POST("index.php?/api/sharecircle/post/like_kh/")
    Observable<BaseRespose<WfxpraiseInfo>> praiseRequest(@Body String body);

    /**
     * 发帖接口
     */
    @POST("index.php?mod=newthread")
    Observable<BaseRespose<PostResponseBean>> postRequest(@Body RequestBody body);

    /**
     * 发帖时候的图片或者视频
     */
    @POST("index.php?/api/sharecircle/post/post_upload_imgs")
    Observable<BaseRespose<UploadPhotoResponseBean>> uploadPhotoDetail(@Body RequestBody body);

    /**
     * 发帖时候的图片
     */
    @POST("index.php?mod=upload_400")
    Observable<BaseRespose<UploadPhotoResponseBean>> uploadPhoto(@Body RequestBody body);

    /**
     * 发帖时候的视频
     */
    @POST("index.php?/api/common/upload_video")
    Observable<BaseRespose<UploadPhotoResponseBean>> uploadVideoDetail(@Body RequestBody body);

    /**
     * 选择帖子的类型
     */
    @POST("index.php?mod=get_postinfo")
    Observable<BaseRespose<PostTypeResponseBean>> getPostType(@Body String body);


    /**
     * 获取编辑帖子的信息
     */
    @POST("index.php?mod=get_editpost")
    Observable<BaseRespose<PostTypeResponseBean>> getEditPostInfo(@Body String body);


    /**
     * 编辑帖子详细
     */
    @POST("index.php?mod=get_editpost")
    Observable<BaseRespose<PostTypeResponseBean>> EditPostInfo(@Body RequestBody body);


    /***附近的人*/
    @POST("index.php?mod=lbs")
    Observable<BaseRespose<NearPersonListBean>> getNearPersonDetail(@Body String body);

    /***获取消息*/
    @POST("index.php?mod=get_pc_message")
    Observable<BaseRespose<NoticeBean>> getPcMessage(@Body String body);


    /***注销帐号推送*/
    @POST("push_umeng")
    Observable<BaseRespose<Object>> push(@Body String body);


    /**
     * 关注/取消关注接口
     */
    @POST("index.php?mod=follow_friend")
    Observable<BaseRespose<Object>> attentionDetail(@Body String body);

    /**
     * 获取关注的人的详情列表
     */
    @POST("index.php?mod=personal_mail")
    Observable<BaseRespose<NearPersonListBean>> getAttentionDetail(@Body String body);

    /**
     * 获取反馈详细列表
     */
    @POST("mod/common/act/common/do/get_third_feedback")
    Observable<BaseRespose<UserFeedbackBean>> getFeedbackQequest(@Body String body);

    /**
     * 打赏
     */
    @POST("index.php?mod=reward")
    Observable<BaseRespose<Object>> except(@Body String body);

    /**
     * 广点通的接口
     */
    @POST("advertClickStats")
    Observable<BaseRespose<Object>> sendGuangGaoNum(@Body String body);

    /** 微吧的列表 */
    @POST("index.php?/api/sharecircle/topic/get_topic_index/")
    Observable<BaseRespose<WfxMainBean>> getWfxDetail(@Body String body);

    /** 话题搜索实现 */
    @POST("index.php?/api/sharecircle/topic/get_topic_by_name/")
    Observable<BaseRespose<WfxTypelistBean>> getSearchDetail(@Body String body);
    /** 微吧的话题详情分页 */
    @POST("index.php?/api/sharecircle/topic/get_topic_detail")
    Observable<BaseRespose<WfxTopiclistBean>> getWfxTopicDetail(@Body String body);

    /** 微吧的话题分类 */
    @POST("index.php?/api/sharecircle/topic/topic_list")
    Observable<BaseRespose<WfxTypelistBean>> getWfxTypeDetail(@Body String body);

    /**
     * 广告类型
     */
    @POST("index.php?mod=getCircleTopicInvolcount")
    Observable<BaseRespose<TopicAdvBean>> getTopicDetail(@Body String body);

    /**
     * 获取的是身边的广告
     */
    @POST("index.php?mod=discovery")
    Observable<BaseRespose<FindBean>> getFindData(@Body String body);

    /** 发布信息 */
    @POST("index.php?/api/sharecircle/post/sendpost")
    Observable<BaseRespose<PostResponseBean>> postDetail(@Body String body);

    /** 热门biu */
    @POST("index.php?/api/sharecircle/post/post_hot")
    Observable<BaseRespose<Biuhotlist>> hotMoreRequest(@Body String body);

    /** 点赞列表 */
    @POST("index.php?/api/sharecircle/post/post_like_users")
    Observable<BaseRespose<LikePersonsBean>> likesRequest(@Body String body);

    /** 点赞列表 */
    @POST("index.php?mod=community_like_users")
    Observable<BaseRespose<LikePersonsBean>> bbsLikesRequest(@Body String body);

    /** 点赞列表 */
    @POST("index.php?/api/article/community_like_users")
    Observable<BaseRespose<LikePersonsBean>> getJuheList(@Body String body);

    /** 话题参与用户列表 */
    @POST("index.php?/api/sharecircle/topic/topic_part_users")
    Observable<BaseRespose<LikePersonsBean>> topicLikesRequest(@Body String body);

    /** 获取别人的帖子 */
    @POST("index.php?/api/sharecircle/post/get_posts_by_uid")
    Observable<BaseRespose<OtherBiuBean>> getBiuInfoDetail(@Body String body);

    /** 获取自己的帖子 */
    @POST("index.php?/api/sharecircle/post/get_posts_by_uid")
    Observable<BaseRespose<WfxMainBean>> getMyBiuDetail(@Body String body);

    /** 删除帖子 */
    @POST("index.php?/api/sharecircle/post/delete_post")
    Observable<BaseRespose<Object>> todelete(@Body String body);

    /** 得到验证码 */
    @POST("api/dev/getverify")
    Observable<BaseRespose<WallTokenbean>> getWallVcode(@Body String body);

    /** 检测验证码 */
    @POST("api/dev/checkverify")
    Observable<BaseRespose<Object>> checkWallVcode(@Body String body);

    /** 开通钱包 */
    @POST("api/dev/register")
    Observable<BaseRespose<WalletInfo>> openWallet(@Body String body);

    /** 修改支付手机号 */
    @POST("api/dev/modifyphone")
    Observable<BaseRespose<WalletInfo>> modifyPayPhone(@Body String body);

    /** 绑定钱包 */
    @POST("api/dev/binding")
    Observable<BaseRespose<WalletInfo>> bindingWallet(@Body String body);

    /** 修改第三方支付 */
    @POST("api/dev/modifythirdpayaccount")
    Observable<BaseRespose<WalletInfo>> modifyWaccount(@Body String body);

    /** 获取钱包信息 */
    @POST("api/dev/getaccount")
    Observable<BaseRespose<WalletInfo>> getWalletinfo(@Body String body);

    /** 获取充值订单 */
    @POST("api/dev/precharge")
    Observable<BaseRespose<WalletOrderInfo>> wallerGetorder(@Body String body);

    /**
     * Token request in the OAuth 2 password-grant form. Unlike every other POST here its body is
     * form-encoded (application/x-www-form-urlencoded): all five values go into the body, so none
     * of them becomes part of the request URL. Retrofit URL-encodes each value and leaves out any
     * field whose value is null, so a null clientSecret sends the request without that key rather
     * than with an empty one. Nothing is sent until the returned Observable is subscribed, and each
     * new subscription sends the credentials again. The path has no index.php prefix and resolves
     * against the base URL like the api/dev calls. The token comes back in the same WallTokenbean
     * type that getWallVcode returns.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<BaseRespose<WallTokenbean>> getToken(@Field("username") String username, @Field("password") String password,
                                                    @Field("grant_type") String grantType,
                                                    @Field("client_id") String clientId,
                                                    @Field("client_secret") String clientSecret);


    /** 钱包打赏 */
    @POST("api/dev/reward")
    Observable<BaseRespose<Object>> wallerExcept(@Body String body);

    /** 钱包提现 */
    @POST("api/dev/withdrawapply")
    Observable<BaseRespose<Withdrawbean>> walletWithdraw(@Body String body);


    /** 钱包交易流水 */
    @POST("api/dev/transaction")
    Observable<BaseRespose<List<WalltranInfo>>> getTransaction(@Body String body);

    /** 修改支付密码 */
    @POST("api/dev/modifypaypwd")
    Observable<BaseRespose<Object>> modifyPaypwd(@Body String body);

    /** 钱包消费 */
    @POST("api/dev/consume")
    Observable<BaseRespose<Object>> walletCast(@Body String body);

    /** 获取消费订单 */
    @POST("index.php?/api/user/createOrder")
    Observable<BaseRespose<OrderInfo>> getOrder(@Body String body);

    /** 获取五折卡商家列表 */
    @POST("index.php?/api/shop/get_list")
    Observable<BaseRespose<FiveListMainBean>> getShoplist(@Body String body);

    /** 商家点赞 */
    @POST("index.php?/api/shop/praise")
    Observable<BaseRespose<Object>> toPrise(@Body String body);

    /** 商家详情 */
    @POST("index.php?/api/shop/detail")
    Observable<BaseRespose<FiveShopInfo>> getShopinfo(@Body String body);

    /** 获取首页五折卡信息 */
    @POST("index.php?/api/card/info")
    Observable<BaseRespose<CardInfo>> getFiveCardData(@Body String body);

    /** 获取五折卡购买记录 */
    @POST("index.php?/api/user/card_record")
    Observable<BaseRespose<BuyCardMain>> getCardBuyInfo(@Body String body);

    /** 获取五折卡投放记录 */
    @POST("index.php?/api/user/buy_record")
    Observable<BaseRespose<CardrightbuyInfo>> getCardCastInfo(@Body String body);

    /** 获取五折卡用户首页数据 */
    @POST("index.php?/api/index")
    Observable<BaseRespose<FivemainBean>> getFiveMainData(@Body String body);

    /** 获取五折卡下层列表数据 */
    @POST("index.php?/api/shop/get_level2_list")
    Observable<BaseRespose<FiveListMainBean>> getLevelList(@Body String body);

    /** 五折卡商家登录 */
    @POST("index.php?/shopadmin/index/login")
    Observable<BaseRespose<MerchantsInfo>> fiveLogin(@Body String body);

    /** 五折卡商家修改密码 */
    @POST("index.php?/shopadmin/index/password")
    Observable<BaseRespose<SuserInfo>> FiveEdpwd(@Body String body);

    /** 获取五折卡资料 */
    @POST("index.php?/shopadmin/index/info")
    Observable<BaseRespose<FiveRegistInfo>> QueryLevel(@Body String body);

    /** 五折卡核销 */
    @POST("index.php?/shopadmin/index/record")
    Observable<BaseRespose<Object>> Recode(@Body String body);

    /** 五折卡交易记录 */
    @POST("index.php?/shopadmin/index/orderlist")
    Observable<BaseRespose<CardBuyInfoMain>> getBuyinfo(@Body String body);

    /** 五折卡激活 */
    @POST("index.php?/api/user/code")
    Observable<BaseRespose<ActCardInfo>> ActCard(@Body String body);

    /** 开通卡包 */
    @POST("index.php?/api/user/cardcreate")
    Observable<BaseRespose<Object>> openCard(@Body String body);


    /** 获取视频直播列表 */
    @POST("index.php?/api/kk/index/roomList")
    Observable<BaseRespose<LiveList>> getLiveList(@Body String body);

    /** 获取推荐的直播列表 */
    @POST("index.php?/api/kk/index/recommend_list")
    Observable<BaseRespose<LiveList>> getLiverecommend(@Body String body);

    /** 获取视频直播分类 */
    @POST("index.php?/api/kk/index/cataList")
    Observable<BaseRespose<LiveTypeResBean>> getLiveType(@Body String body);

    /**
     * 获取支付方式
     */
    @POST("get_pay_switch")
    Observable<BaseRespose<PaymentSwitchBean>> getModeOfPaymentSwitch(@Body String body);

    /**
     * 获取天气
     */
    @POST("weather/weather_index_3")
    Observable<BaseRespose<WeatherBean>> weather(@Body String body);

    /** 获取视频主播信息 */
    @GET("meShow/external/getRoomDetail")
    Observable<BaseRespose<LiveList.DataEntity.RoomListEntity>> getRoomInfo(@Query("roomId") int roomId,
                                                                            @Query("channel") int channel);

    /**
     * 直播登录
     */
    @POST("channel_user/login")
    Observable<BaseRespose<LiveLoginResBean>> LiveLogin(@Body String body);

    /**
     * 直播登出
     */
    @POST("channel_user/login_out")
    Observable<BaseRespose<Object>> LiveLoginOut(@Body String body);
}
