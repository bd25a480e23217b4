/*
 * Shows the private chat settings screen by inflating its layout; it keeps no state and handles no
 * input.
 */
package com.melreza.group.activity;

import android.os.Bundle;

import com.melreza.group.R;

public class PrivateChatSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat_setting);
    }
}
