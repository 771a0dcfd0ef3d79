// Stand-in for the NetEase IM SDK: sends, lists and counts chat messages of the in-memory IM service.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgService {

    /** Fails with RES_FORBIDDEN when nobody is logged in. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String me = ImServer.currentAccount();
        MessageBuilder.TextMessage text = (MessageBuilder.TextMessage) message;
        if (me == null || !me.equals(text.from)) {
            return new InvocationFuture<>(ResponseCode.RES_FORBIDDEN, null);
        }
        synchronized (ImServer.class) {
            if (!resend || !ImServer.messages().contains(text)) {
                ImServer.messages().add(text);
            }
        }
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, null);
    }

    /** The messages between the logged-in account and the given one, oldest first. */
    public List<IMMessage> queryMessages(String sessionId) {
        List<IMMessage> list = new ArrayList<>();
        String me = ImServer.currentAccount();
        synchronized (ImServer.class) {
            for (Object o : ImServer.messages()) {
                MessageBuilder.TextMessage m = (MessageBuilder.TextMessage) o;
                if (me != null && (me.equals(m.from) && sessionId.equals(m.to) || me.equals(m.to) && sessionId.equals(m.from))) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** Marks what the given account sent to the logged-in one as read. */
    public void clearUnreadCount(String sessionId) {
        String me = ImServer.currentAccount();
        synchronized (ImServer.class) {
            for (Object o : ImServer.messages()) {
                MessageBuilder.TextMessage m = (MessageBuilder.TextMessage) o;
                if (me != null && me.equals(m.to) && sessionId.equals(m.from)) {
                    m.read = true;
                }
            }
        }
    }

    /** Unread messages sent to the logged-in account. */
    public int getTotalUnreadCount() {
        String me = ImServer.currentAccount();
        int count = 0;
        synchronized (ImServer.class) {
            for (Object o : ImServer.messages()) {
                MessageBuilder.TextMessage m = (MessageBuilder.TextMessage) o;
                if (me != null && me.equals(m.to) && !m.read) {
                    count++;
                }
            }
        }
        return count;
    }
}
