/*
 * Entry activity in the wxapi package; all of its behaviour comes from WXCallbackActivity.
 */
package com.dalvenex.forum.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
