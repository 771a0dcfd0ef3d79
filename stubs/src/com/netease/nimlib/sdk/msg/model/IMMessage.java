// Stand-in for the NetEase IM SDK: one chat message.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    /** The other party of the chat, seen from the logged-in account. */
    String getSessionId();

    String getFromAccount();

    String getContent();

    long getTime();
}
