package com.melreza.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melreza.group.R;
import com.melreza.group.util.ExitUtil;

/**
 * 我的：各功能入口与退出登录
 */
public class FragmentPage5 extends Fragment implements View.OnClickListener {

    private static final int[] ROWS = {R.id.tv_page5_data, R.id.tv_page5_announcement, R.id.tv_page5_statement,
            R.id.tv_page5_gather, R.id.tv_page5_feedback, R.id.tv_page5_introduction, R.id.tv_page5_http,
            R.id.tv_page5_password};
    // 按类名打开，各界面由各自的模块提供
    private static final String[] SCREENS = {"More_data_activity", "AnnouncementNewActivity", "StatementActivity",
            "GroupDataGatherActivity", "UserFeedBackActivity", "FunctionIntroductionActivity", "HttpActivity",
            "OperationPasswordActivity"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_5, container, false);
        for (int id : ROWS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.btn_page5_exit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_page5_exit) {
            ExitUtil.exitlogin(getActivity());
            return;
        }
        for (int i = 0; i < ROWS.length; i++) {
            if (ROWS[i] == v.getId()) {
                startActivity(new Intent().setClassName(getActivity(), "com.melreza.group.activity." + SCREENS[i]));
            }
        }
    }
}
