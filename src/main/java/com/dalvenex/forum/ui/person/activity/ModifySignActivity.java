/*
 * Screen for editing a signature of at most 70 characters, with a live "n/70" counter. initView
 * sets the title bar and its save action, then calls initData, which reads the incoming extras and
 * fills the input box. The save action returns the trimmed text to the caller under a key chosen
 * by the "from" extra, then closes the screen.
 */
package com.dalvenex.forum.ui.person.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvenex.forum.R;
import com.dalvenex.forum.base.BaseActivity;

public class ModifySignActivity extends BaseActivity {


    @Bind(R.id.edt_input_sign)
    EditText edt_input_sign;
    @Bind(R.id.txt_count)
    TextView txt_count;
    private CharSequence temp;//监听前的文本
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置
    private String strFrom;//near从附近过来调用  否则是从发文处调用
    /**
     * Limit used both for the counter text and for the over-length check in afterTextChanged.
     */
    private final int charMaxNum = 70;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_sign;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("修改签名");
        commonTitleBar.setRightText1("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Callers coming from "near" get the text back as "signature". Every other caller
                // gets it as "DEFAULT_SIGN", the same key used to pass the starting text in.
                if ("near".equals(strFrom)) {

                    Intent mIntent = new Intent();
                    mIntent.putExtra("signature", edt_input_sign.getText().toString().trim());
                    setResult(RESULT_OK, mIntent);
                } else {

                    setResult(RESULT_OK, new Intent().putExtra("DEFAULT_SIGN", edt_input_sign.getText().
                            toString().trim()));
                }
                finish();
            }
        });
        initData();
    }

    public void initData() {
        String strSign = getIntent().getStringExtra("DEFAULT_SIGN");
        //判断是否来自附近的人
        strFrom = getIntent().getStringExtra("from");
        // The watcher is installed before the prefill, so the setText below already updates the
        // counter; a 12-character signature shows "12/70".
        initEvent();
        if (!TextUtils.isEmpty(strSign)) {
            edt_input_sign.setText(strSign);
            // Puts the cursor after the last character, so typing continues the existing text.
            edt_input_sign.setSelection(strSign.length());
        }
    }


    public void initEvent() {
        edt_input_sign.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
                txt_count.setText(edt_input_sign.getText().length () + "/"+charMaxNum);
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                //显示字数
                txt_count.setText(edt_input_sign.getText().length () + "/"+charMaxNum);
                txt_count.setTextColor(getResources().getColor(R.color.font_1));

                /** 获取光标当前位置 **/
                editStart = edt_input_sign.getSelectionStart();
                editEnd = edt_input_sign.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed, the text is
                // written back and the counter turns to the bg_4 colour. The next change sets the
                // counter back to font_1 before this check runs again.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    edt_input_sign.setText(s);
                    edt_input_sign.setSelection(tempSelection);
                    txt_count.setTextColor(getResources().getColor(R.color.bg_4));
                }
            }
        });
    }

}
