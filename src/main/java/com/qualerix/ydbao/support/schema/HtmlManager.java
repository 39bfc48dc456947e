/*
 * Builds file URLs for HTML pages shipped in the app's asset www folder by appending page names to
 * BASE_URL.
 */
package com.qualerix.ydbao.support.schema;

public class HtmlManager {
    public static final String BASE_URL = "file:///android_asset/www/";
    public static final String USER_HOME_HELP_CENTER = BASE_URL + "help_center.html";// 常见问题网页
    public static final String USER_HOME_COMMIT_QUESTION = BASE_URL + "opinion.html"; // 意见反馈
    /**
     * Equal to BASE_URL with no page name, so it points at the folder itself.
     */
    public static final String USER_HOME_VERSION_HISTORY = BASE_URL; // 版本历史
    public static final String USER_HOME_QUICK_KNOWN = BASE_URL + "soon_in.html";// 快速上手
    public static final String USER_HOME_QUESTION = BASE_URL; // 常见问题列表

}
