// Stand-in for the zxing QR scanner screen: no camera here, so the scanned text is typed; built in code.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenex.common.baserx.RxManager;

/**
 * With the extra "isfive" the text is posted as the "FIVECODE" event; otherwise it is returned
 * as the result extra "result".
 */
public class CaptureActivity extends Activity {
    public static final String RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean isFive = getIntent().getBooleanExtra("isfive", false);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("扫一扫：请输入二维码内容");
        root.addView(title);
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        root.addView(input);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (isFive) {
                    new RxManager().post("FIVECODE", text);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(RESULT, text));
                }
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
