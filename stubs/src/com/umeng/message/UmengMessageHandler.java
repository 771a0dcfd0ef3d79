// Stand-in for the Umeng push SDK: the handler a message that reaches the device is handed to.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** A notification message has arrived; the SDK's own handling shows it, which the stand-in does not. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
