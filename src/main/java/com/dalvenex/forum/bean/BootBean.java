/*
 * Serializable data holder for the app's start data, with nested types for each part. SettingBean
 * carries the server settings, BottomBean each bottom tab, BbsTopBean a hot forum block and
 * ContentBean a home feed row. It has no logic: every field goes through plain accessors, and list
 * fields stay null when not set. The same shape is reused for later home feed pages, where
 * total_page applies.
 */
package com.dalvenex.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Start data: the app settings, the home channels, the first page of the home feed and the forum
 * blocks. The home list request answers with the same shape for later pages, with total_page.
 */
public class BootBean implements Serializable {
    /**
     * The settings block, whose values are described on SettingBean.
     */
    private SettingBean setting_Bean;
    private List<Mods> home_channel;
    /**
     * The feed rows mix posts and ads in one list; ads are told apart by adtype, not by type.
     */
    private List<ContentBean> content_lists;
    /**
     * Each element is a BbsTopBean, an inner class, so each one holds a reference to a BootBean
     * instance.
     */
    private List<BbsTopBean> blocklist;
    /**
     * As an int it is 0 when the data leaves it out, which reads as zero pages.
     */
    private int total_page;
    /**
     * An int that stays 0 unless set.
     */
    private int updataUntread;

    public SettingBean getSetting_Bean() {
        return setting_Bean;
    }

    public void setSetting_Bean(SettingBean setting_Bean) {
        this.setting_Bean = setting_Bean;
    }

    public List<Mods> getHome_channel() {
        return home_channel;
    }

    public void setHome_channel(List<Mods> home_channel) {
        this.home_channel = home_channel;
    }

    public List<ContentBean> getContent_lists() {
        return content_lists;
    }

    public void setContent_lists(List<ContentBean> content_lists) {
        this.content_lists = content_lists;
    }

    public List<BbsTopBean> getBlocklist() {
        return blocklist;
    }

    public void setBlocklist(List<BbsTopBean> blocklist) {
        this.blocklist = blocklist;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getUpdataUntread() {
        return updataUntread;
    }

    public void setUpdataUntread(int updataUntread) {
        this.updataUntread = updataUntread;
    }

    /**
     * Server settings. The colors are hex without "#"; pool_status "0" gives the news layout of
     * the home feed; the switches are "1" when on; usercenter_api is the base address of user
     * avatars.
     */
    public static class SettingBean implements Serializable {
        /**
         * Hex without "#", for example "ff6600"; Android's Color.parseColor needs the "#" added in
         * front, as in "#ff6600".
         */
        private String color;
        /**
         * startcolor, endcolor and subcolor use the same hex form without "#".
         */
        private String startcolor;
        private String endcolor;
        private String subcolor;
        /**
         * Only the exact value "0" selects the news layout; any other value, null included, does
         * not.
         */
        private String pool_status;
        private String index_block_id;
        private String index_channel_type;
        /**
         * The hot community names and parameters come as two separate lists, and nothing here ties
         * their lengths together, so code that pairs them by position stops at the shorter one.
         */
        private List<String> hot_community_name;
        private List<String> hot_community_param;
        private String forum_top_text;
        private String not_passwrod;
        private String not_username;
        private String register_username;
        private String register_phone;
        private String login_qq;
        private String login_wechat;
        /**
         * A plain string address, not checked or normalised here.
         */
        private String usercenter_api;
        /**
         * The tabs in the order the main screen shows them; each entry is described on BottomBean.
         */
        private List<BottomBean> bottom_menu;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getStartcolor() {
            return startcolor;
        }

        public void setStartcolor(String startcolor) {
            this.startcolor = startcolor;
        }

        public String getEndcolor() {
            return endcolor;
        }

        public void setEndcolor(String endcolor) {
            this.endcolor = endcolor;
        }

        public String getSubcolor() {
            return subcolor;
        }

        public void setSubcolor(String subcolor) {
            this.subcolor = subcolor;
        }

        public String getPool_status() {
            return pool_status;
        }

        public void setPool_status(String pool_status) {
            this.pool_status = pool_status;
        }

        public String getIndex_block_id() {
            return index_block_id;
        }

        public void setIndex_block_id(String index_block_id) {
            this.index_block_id = index_block_id;
        }

        public String getIndex_channel_type() {
            return index_channel_type;
        }

        public void setIndex_channel_type(String index_channel_type) {
            this.index_channel_type = index_channel_type;
        }

        public List<String> getHot_community_name() {
            return hot_community_name;
        }

        public void setHot_community_name(List<String> hot_community_name) {
            this.hot_community_name = hot_community_name;
        }

        public List<String> getHot_community_param() {
            return hot_community_param;
        }

        public void setHot_community_param(List<String> hot_community_param) {
            this.hot_community_param = hot_community_param;
        }

        public String getForum_top_text() {
            return forum_top_text;
        }

        public void setForum_top_text(String forum_top_text) {
            this.forum_top_text = forum_top_text;
        }

        public String getNot_passwrod() {
            return not_passwrod;
        }

        public void setNot_passwrod(String not_passwrod) {
            this.not_passwrod = not_passwrod;
        }

        public String getNot_username() {
            return not_username;
        }

        public void setNot_username(String not_username) {
            this.not_username = not_username;
        }

        public String getRegister_username() {
            return register_username;
        }

        public void setRegister_username(String register_username) {
            this.register_username = register_username;
        }

        public String getRegister_phone() {
            return register_phone;
        }

        public void setRegister_phone(String register_phone) {
            this.register_phone = register_phone;
        }

        public String getLogin_qq() {
            return login_qq;
        }

        public void setLogin_qq(String login_qq) {
            this.login_qq = login_qq;
        }

        public String getLogin_wechat() {
            return login_wechat;
        }

        public void setLogin_wechat(String login_wechat) {
            this.login_wechat = login_wechat;
        }

        public String getUsercenter_api() {
            return usercenter_api;
        }

        public void setUsercenter_api(String usercenter_api) {
            this.usercenter_api = usercenter_api;
        }

        public List<BottomBean> getBottom_menu() {
            return bottom_menu;
        }

        public void setBottom_menu(List<BottomBean> bottom_menu) {
            this.bottom_menu = bottom_menu;
        }
    }

    /**
     * One bottom tab of the main screen, in order: type index, bbs, biu, find, game or dly; name is
     * its label; a dly tab shows the page at url, with its title bar when showheader is "1".
     */
    public static class BottomBean implements Serializable {
        private String type;
        private String name;
        private String url;
        private String showheader;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShowheader() {
            return showheader;
        }

        public void setShowheader(String showheader) {
            this.showheader = showheader;
        }
    }

    /**
     * A hot forum block shown on the community page; target_id is the section fid.
     */
    public class BbsTopBean implements Serializable {
        /**
         * Because BbsTopBean is not static, Java serialization writes its enclosing BootBean along
         * with it, and creating one outside BootBean needs an enclosing instance, as in
         * bootBean.new BbsTopBean().
         */
        private String icon;
        private String blockname;
        private String target_id;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }

        public String getTarget_id() {
            return target_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }
    }

    /**
     * One home feed row: a post (type "2" share circle, "3" aggregate, "4" video, else a thread)
     * or, with adtype "adv", an ad put in by the app.
     */
    public static class ContentBean implements Serializable {
        /**
         * The row kind as a string: "2", "3" and "4" are the special kinds named above, and any
         * other value is shown as a thread. Ads are marked by adtype instead.
         */
        private String type;
        private String cid;
        private String tid;
        private String subject;
        private String title;
        private String author;
        private String avatar;
        private String default_avatar;
        private String usergroup;
        /**
         * Numeric-looking values such as views, popularity and total are kept as strings, so they
         * are parsed, with null handled, before any arithmetic.
         */
        private String views;
        private String popularity;
        private String time;
        private String showtime;
        private String lengthtime;
        private String extra;
        private String total;
        /**
         * pics and img are two separate image lists, and each one is null when the data leaves it
         * out.
         */
        private List<String> pics;
        private List<String> img;
        /**
         * The value "adv" marks a row the app put in as an ad; advean then holds that ad, and the
         * post fields need not be filled.
         */
        private String adtype;
        /**
         * The ad from AdvBean shown in this row; the field is spelled advean, matching its
         * accessors.
         */
        private AdvBean.Adbean advean;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDefault_avatar() {
            return default_avatar;
        }

        public void setDefault_avatar(String default_avatar) {
            this.default_avatar = default_avatar;
        }

        public String getUsergroup() {
            return usergroup;
        }

        public void setUsergroup(String usergroup) {
            this.usergroup = usergroup;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getPopularity() {
            return popularity;
        }

        public void setPopularity(String popularity) {
            this.popularity = popularity;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getShowtime() {
            return showtime;
        }

        public void setShowtime(String showtime) {
            this.showtime = showtime;
        }

        public String getLengthtime() {
            return lengthtime;
        }

        public void setLengthtime(String lengthtime) {
            this.lengthtime = lengthtime;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public AdvBean.Adbean getAdvean() {
            return advean;
        }

        public void setAdvean(AdvBean.Adbean advean) {
            this.advean = advean;
        }
    }
}
