package com.melreza.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.seek.ClearEditText;

/**
 * Fields stay non-private because ChooseLinkmanActivity$$ViewBinder assigns them directly by name.
 */
public class ChooseLinkmanActivity extends BaseActivity {

    @Bind(R.id.add_not)
    TextView addNot;
    @Bind(R.id.add_sure)
    TextView addSure;
    @Bind(R.id.choose_edit)
    ClearEditText chooseEdit;
    @Bind(R.id.choose_linkman)
    ListView chooseLinkman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_linkman);
        // Must follow setContentView, because binding looks up each view ID in the inflated layout
        // and fails if one is missing.
        ButterKnife.bind(this);

    }

    @Override
    @OnClick({R.id.add_not, R.id.add_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_not:

                break;
            case R.id.add_sure:
                break;
        }
    }

}
