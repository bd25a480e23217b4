package com.melreza.group.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melreza.group.R;
import com.melreza.group.activity.AnnouncementNewActivity;
import com.melreza.group.activity.FunctionIntroductionActivity;
import com.melreza.group.activity.GroupDataGatherActivity;
import com.melreza.group.activity.HttpActivity;
import com.melreza.group.activity.More_data_activity;
import com.melreza.group.activity.OperationPasswordActivity;
import com.melreza.group.activity.StatementActivity;
import com.melreza.group.activity.UserFeedBackActivity;
import com.melreza.group.util.ExitUtil;
import com.melreza.group.util.UtilsToActivity;

/**
 * 我的：各功能入口与退出登录
 */
public class FragmentPage5 extends Fragment implements View.OnClickListener {

    private static final int[] ROWS = {R.id.tv_page5_data, R.id.tv_page5_announcement, R.id.tv_page5_statement,
            R.id.tv_page5_gather, R.id.tv_page5_feedback, R.id.tv_page5_introduction, R.id.tv_page5_http,
            R.id.tv_page5_password};
    private static final Class<?>[] SCREENS = {More_data_activity.class, AnnouncementNewActivity.class,
            StatementActivity.class, GroupDataGatherActivity.class, UserFeedBackActivity.class,
            FunctionIntroductionActivity.class, HttpActivity.class, OperationPasswordActivity.class};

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
                UtilsToActivity.toActiviy(getActivity(), SCREENS[i]);
            }
        }
    }
}
