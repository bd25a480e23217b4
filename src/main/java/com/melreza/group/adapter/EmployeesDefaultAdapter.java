/*
 * Shows a unit's contact people as read-only rows: avatar, nickname and an admin label. Views are
 * looked up by hand in initView rather than bound by annotation. A row tap opens
 * ContactDetailActivity with that person's details and the current group title.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melreza.group.MyApplication;
import com.melreza.group.R;
import com.melreza.group.activity.ContactDetailActivity;
import com.melreza.group.activity.GroupActivity;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.holder.BaseHolder;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EmployeesDefaultAdapter extends DefaultAdapter<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> {
    private Context ctx;
    /**
     * Keeps a raw reference to the same list that was handed to the base adapter.
     */
    private List datas;

    public EmployeesDefaultAdapter(Context ctx, List datas) {
        super(datas);
        this.ctx = ctx;
        this.datas = datas;
    }

    @Override
    public BaseHolder getHolder() {
        return new EmployeeHolder();
    }

    /**
     * initView sets view, rivHead, tvEmployeeName and tvManagement, which refreshView then reads,
     * so it must run first.
     */
    class EmployeeHolder extends BaseHolder<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> {
        View view;
        RoundImageView rivHead;
        TextView tvEmployeeName;
        TextView tvManagement;
        @Override
        public void refreshView(final UnitInfo.ChildrenUnitsEntity.ContactMenEntity data) {
            ImageLoader.getInstance().displayImage(data.headpic, rivHead, new MyApplication().option);
            tvEmployeeName.setText(data.nickname);
            // INVISIBLE keeps the label's space for non-admins, so row layout stays the same
            // whether or not the person is an admin.
            tvManagement.setVisibility(data.user_admin == 1 ? View.VISIBLE : View.INVISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", data.nickname);
                    bundle.putString("headpic", data.headpic);
                    bundle.putString("phone", data.phone_number);
                    // The cast needs ctx to be a GroupActivity, whose title_name becomes the
                    // "groupname" extra; "type" is passed as 2.
                    bundle.putString("groupname", ((GroupActivity) ctx).title_name);
                    bundle.putInt("type", 2);
                    UtilsToActivity.toActiviyy(ctx, ContactDetailActivity.class, bundle);
                }
            });
        }

        @Override
        public View initView() {
            view = View.inflate(ctx, R.layout.item_default_employees, null);
            rivHead = (RoundImageView) view.findViewById(R.id.riv_pic);
            tvEmployeeName = (TextView) view.findViewById(R.id.tv_employee_name);
            // This layout names the label tv_is_management, not the tv_is_managements id used by
            // item_employee.
            tvManagement = (TextView) view.findViewById(R.id.tv_is_management);
            return view;
        }
    }
}
