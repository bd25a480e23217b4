/*
 * Reads every phone-number entry from the system contacts, gives each one a sort letter and shows
 * them sorted in PhoneContectAdapter. The adapter receives the intent's UserCard code, 0 when
 * absent, to decide where a chosen contact is sent.
 */
package com.melreza.group.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.melreza.group.R;
import com.melreza.group.adapter.PhoneContectAdapter;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.seek.CharacterParser;
import com.melreza.group.seek.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择手机通讯录联系人；"UserCard" 1 发给企业（SEND_ENTERPRISE_CONTACT），2 发给员工（SEND_EMPLOYEES_CONTACT）
 */
public class GetContectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_contect);
        findViewById(R.id.iv_return_image).setOnClickListener(this);
        int code = getIntent().getIntExtra("UserCard", 0);
        ListView listView = (ListView) findViewById(R.id.lv_contect);
        listView.setAdapter(new PhoneContectAdapter(this, getPhoneContacts(), code));
    }

    private List<LinkmanInfo> getPhoneContacts() {
        List<LinkmanInfo> list = new ArrayList<>();
        // Returns one row per phone number, so a contact with two numbers gives two entries.
        // Columns are read by index: 0 for the name and 1 for the number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor yields an empty list instead of failing.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            LinkmanInfo info = new LinkmanInfo();
            info.setName(cursor.getString(0));
            info.setTel(cursor.getString(1));
            // Takes the first character of getSelling's result, upper-cased. "zhang" gives "Z",
            // while a result starting with "1" fails the A-Z test and is filed under "#".
            String sortString = CharacterParser.getInstance().getSelling(info.getName()).substring(0, 1).toUpperCase();
            info.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
            list.add(info);
        }
        cursor.close();
        Collections.sort(list, new PinyinComparator());
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return_image) {
            finish();
        }
    }
}
