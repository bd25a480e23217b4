/*
 * Lists child units by name. Each row has two click targets: the row itself opens GroupActivity
 * for managing that unit, and an edit label opens AddEnterpriseActivity for editing it. getHolder
 * gives the base adapter a new EnterpriseHolder. Its initView inflates and binds the row, and
 * refreshView sets the name and both handlers from one ChildrenUnitsEntity.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melreza.group.R;
import com.melreza.group.activity.AddEnterpriseActivity;
import com.melreza.group.activity.GroupActivity;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.holder.BaseHolder;
import com.melreza.group.util.UtilsToActivity;

import java.util.List;

public class EnterpriseAdapter extends DefaultAdapter<UnitInfo.ChildrenUnitsEntity> {
    private Context ctx;

    public EnterpriseAdapter(Context ctx, List<UnitInfo.ChildrenUnitsEntity> datas) {
        super(datas);
        this.ctx = ctx;
    }

    @Override
    public BaseHolder getHolder() {
        return new EnterpriseHolder();
    }

    class EnterpriseHolder extends BaseHolder<UnitInfo.ChildrenUnitsEntity> {
        @Bind(R.id.tv_enterprise_name)
        TextView tvEnterpriseName;
        @Bind(R.id.tv_editor)
        TextView tvEditor;
        /**
         * The row root from initView; refreshView attaches the whole-row handler to it.
         */
        View view;
        @Override
        public void refreshView(final UnitInfo.ChildrenUnitsEntity data) {
            tvEnterpriseName.setText(data.name);
            // Passes the unit id as "contactUnit", its name as "title_name", and the string
            // "manage" under "UserCard".
            view.setOnClickListener(new View.OnClickListener() {     //整个条目点击
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("contactUnit", data.unit_id);
                    bundle.putString("title_name", data.name);
                    bundle.putString("UserCard", "manage");
                    UtilsToActivity.toActiviyy(ctx, GroupActivity.class, bundle);
                }
            });
            // Here "UserCard" carries the unit id as an int, unlike the string under the same key
            // in the row handler, and is_editor is set to true.
            tvEditor.setOnClickListener(new View.OnClickListener() {   //编辑点击
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("UserCard", data.unit_id);
                    bundle.putBoolean("is_editor", true);
                    UtilsToActivity.toActiviy(ctx, AddEnterpriseActivity.class, bundle);
                }
            });

        }

        @Override
        public View initView() {
            // Binding fills tvEnterpriseName and tvEditor before refreshView reads them.
            view = View.inflate(ctx, R.layout.item_enterprise, null);
            ButterKnife.bind(this, view);
            return view;
        }
    }
}
