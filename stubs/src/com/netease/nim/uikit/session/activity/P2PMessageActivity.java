// Stand-in for the NetEase IM UI kit's one-to-one chat screen: a plain chat built in code over the in-memory IM service.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class P2PMessageActivity extends Activity {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_NAME = "name";

    private String account;
    private ArrayAdapter<String> adapter;

    /** Opens the chat with contactId; name (may be null) is the title. */
    public static void start(Context context, String contactId, String name, String packageName) {
        NimUIKit.cacheName(contactId, name);
        Intent intent = new Intent(context, P2PMessageActivity.class)
                .putExtra(EXTRA_ACCOUNT, contactId)
                .putExtra(EXTRA_NAME, name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        if (TextUtils.isEmpty(name)) {
            name = NimUIKit.cachedName(account);
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(TextUtils.isEmpty(name) ? account : name);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                IMMessage message = MessageBuilder.createTextMessage(account, text);
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS) {
                            input.setText("");
                            refresh();
                        } else {
                            Toast.makeText(P2PMessageActivity.this, "发送失败：未登录聊天服务", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        refresh();
    }

    /**
     * The list is rebuilt only when the screen opens and after a successful send, and nothing here
     * listens for incoming messages. A reply therefore shows only once the screen is opened again,
     * unlike the UI kit's chat screen, which updates as messages arrive.
     */
    private void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        service.clearUnreadCount(account);
        adapter.clear();
        String me = NimUIKit.getAccount();
        for (IMMessage m : service.queryMessages(account)) {
            adapter.add((m.getFromAccount() != null && m.getFromAccount().equals(me) ? "我：" : "对方：") + m.getContent());
        }
    }
}
