/*
 * Lets the user edit a nickname that arrives in the "nickName" intent extra and hands the edited
 * text back to the caller as the activity result. onCreate inflates the layout and then runs
 * setBackImage, initViews and bindListeners in that order. The listeners use the view fields that
 * initViews assigns, so initViews must run first. On confirm, the text is checked one character at
 * a time and then by length, before setResult and finish.
 */
package com.pt.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.widget.BackImageView;

import pub.browser.BaseActivity;
import pub.browser.StatsUrl;
import pub.browser.ToastHelper;

public class NickNameActivity extends BaseActivity implements View.OnClickListener {

    private TextView confirmButton;
    private EditText nickNameEdit;
    private ImageView clearButton;
    /**
     * Result code passed to setResult on a successful confirm; nothing here reassigns it, so it
     * stays RESULT_OK.
     */
    private int resultCode = RESULT_OK;

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This branch only turns the controls on for non-empty text. Clearing the field is
                // handled in onClick, where the clear button hides its own icon.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(true);
                    clearButton.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Returns true for any char outside NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. For
     * example, 0x01 and 0xFFFE are invalid, while 'A' (0x41) is valid. A Java char is one UTF-16
     * unit, so each half of a surrogate pair (0xD800–0xDFFF) counts as invalid, and any character
     * outside the BMP is rejected.
     */
    private boolean isInvalidChar(char c) {
        return !((c == 0x0) ||
                c == 0x9 ||
                (c == 0xA) ||
                (c == 0xD) ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF)));
    }

    private void setBackImage() {
        BackImageView back = findViewById(R.id.fj);
        back.setBackImg(R.drawable.ec);
    }

    private void initViews() {
        confirmButton = findViewById(R.id.kh);
        clearButton = findViewById(R.id.r4);
        nickNameEdit = findViewById(R.id.r5);
        // Confirm starts disabled; the text watcher enables it once it sees non-empty text.
        confirmButton.setEnabled(false);
        String nickName = getIntent().getStringExtra("nickName");

        // bindListeners runs after initViews, so this setText does not reach the watcher, and
        // confirm stays disabled until the user edits. setSelection puts the cursor after the last
        // character.
        if (!TextUtils.isEmpty(nickName)) {
            nickNameEdit.setCursorVisible(true);
            nickNameEdit.setText(nickName);
            nickNameEdit.setSelection(nickName.length());
            clearButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kh:
                //检查非法控制字符
                int size = nickNameEdit.getText().toString().length();
                // The first invalid character shows the toast and returns, so no result is set and
                // the screen stays open.
                for (int i = 0; i < size; i++) {
                    if (isInvalidChar(nickNameEdit.getText().toString().charAt(i))) {
                        ToastHelper.getInstance().show(R.string.ha);
                        return;
                    }
                }

                // The length is counted in UTF-16 units and the bounds are inclusive, so "abc" (3)
                // is rejected, "abcd" (4) is accepted and 21 units is rejected. On success the
                // text goes back under the same "nickName" key it arrived with.
                if ((nickNameEdit.getText().toString().length() >= 4) && (nickNameEdit.getText().toString().length() <= 20)) {
                    Intent intent = new Intent();
                    intent.putExtra("nickName", nickNameEdit.getText().toString());
                    setResult(resultCode, intent);
                    StatsUrl.logEvent("账号管理","更改昵称");
                    finish();
                } else {
                    ToastHelper.getInstance().show(R.string.ha);
                }
                break;
            case R.id.r4:
                // setText("") fires afterTextChanged, but its branch skips empty text, so only the
                // icon is changed here.
                nickNameEdit.setText("");
                clearButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b9);
        setBackImage();
        initViews();
        bindListeners();
    }
}
