package com.dalvenex.forum.api;

/**
 * The forum's servers. One setting, the system property "forum.server", points every host at one
 * server; each host type answers under its own path prefix there ("h2/" for host 2, ...).
 */
public class ApiConstants {
    public static final String SERVER = System.getProperty("forum.server", "http://localhost:8089/");

    /** 帖子付费、置顶付费的应用代码 */
    public static final String PAY_TO_POST = "PAY_TO_POST";
    public static final String PAY_TO_TOP = "PAY_TO_TOP";
    public static final String ChannelId = "1";
    public static final String access_token = "forum-live";

    public static final String ServerAddress = getHost(2);
    public static final String WFX_Detail_IP = getHost(3) + "index.php?/sharecircle/detail/";
    public static final String qqWebClient = getHost(2) + "qq_login.php";
    public static final String aboutus = getHost(2) + "aboutus.php";
    public static final String mianzeshengming = getHost(2) + "mianzeshengming.php";

    /**
     * The base URL of a host type, ending in "/".
     */
    public static String getHost(int hostType) {
        String server = System.getProperty("forum.server", SERVER);
        return (server.endsWith("/") ? server : server + "/") + "h" + hostType + "/";
    }
}
