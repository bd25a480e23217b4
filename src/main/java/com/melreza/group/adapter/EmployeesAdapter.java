/*
 * Lists the contact people of a unit, one row each, showing the avatar, the nickname and an admin
 * label. getHolder hands the base adapter a new EmployeeHolder. Its initView inflates the row and
 * binds the fields with ButterKnife, and refreshView fills them from one ContactMenEntity. A row
 * tap opens AddEmployeesActivity in edit mode for that person.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melreza.group.R;
import com.melreza.group.activity.AddEmployeesActivity;
import com.melreza.group.activity.GroupActivity;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.holder.BaseHolder;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EmployeesAdapter extends DefaultAdapter<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> {
    private Context ctx;
    public EmployeesAdapter(Context ctx, List<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> datas) {
        super(datas);
        this.ctx = ctx;
    }

    @Override
    public BaseHolder getHolder() {
        return new EmployeeHolder();
    }
    /**
     * refreshView relies on the views that initView bound, so initView has to run first on each
     * holder.
     */
    class  EmployeeHolder extends BaseHolder<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> {


        @Bind(R.id.tv_is_managements)
        TextView tv_is_managements;      //显示管理员
        @Bind(R.id.riv_pic)
        RoundImageView rivPic;           //头像
        @Bind(R.id.tv_employee_name)
        TextView tv_employee_name;       //姓名
        /**
         * The inflated row root; refreshView sets the row click handler on it.
         */
        View view;

        @Override
        public void refreshView(final UnitInfo.ChildrenUnitsEntity.ContactMenEntity data) {
            // Only user_admin equal to 1 shows the label; any other value uses GONE, so the label
            // takes no space.
            tv_is_managements.setVisibility(data.user_admin==1?View.VISIBLE:View.GONE);
            tv_employee_name.setText(data.nickname);
            ImageLoader.getInstance().displayImage(data.headpic,rivPic,Util.getImageLoaderOption());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The cast needs ctx to be a GroupActivity; its contactUnit is passed as
                    // "ids", together with the editor flag and the person's phone number.
                    bundle.putInt("ids",((GroupActivity) ctx).contactUnit);
                    bundle.putBoolean("editor",true);
                    bundle.putString("phonenumber", data.phone_number);
                    UtilsToActivity.toActiviy(ctx, AddEmployeesActivity.class,bundle);
                }
            });
        }

        @Override
        public View initView() {
            // Binding here fills the @Bind fields through the generated ViewBinder for this
            // holder.
            view = View.inflate(ctx, R.layout.item_employee, null);
            ButterKnife.bind(this, view);
            return view;
        }
    }
}
