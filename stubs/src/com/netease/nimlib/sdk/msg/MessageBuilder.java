// Stand-in for the NetEase IM SDK: builds a text message to one account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    /**
     * Unlike the SDK's builder, which also takes a SessionTypeEnum, this one builds only
     * one-to-one messages.
     */
    public static IMMessage createTextMessage(String sessionId, String text) {
        return new TextMessage(ImServer.currentAccount(), sessionId, text);
    }

    static class TextMessage implements IMMessage {
        final String from;
        final String to;
        final String content;
        final long time = System.currentTimeMillis();
        boolean read;

        TextMessage(String from, String to, String content) {
            this.from = from;
            this.to = to;
            this.content = content;
        }

        @Override
        public String getSessionId() {
            String me = ImServer.currentAccount();
            return from != null && from.equals(me) ? to : from;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }
    }
}
