/*
 * Shows each child unit of a UnitInfo as a row with the unit's name, and opens GroupActivity for
 * that unit when the row is tapped. The list goes to DefaultAdapter, and getHolder supplies a
 * fresh EnterpriseHolder for it to use. The holder's initView must run before refreshView, because
 * refreshView writes to the view and text field that initView sets.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.activity.GroupActivity;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.holder.BaseHolder;
import com.melreza.group.util.UtilsToActivity;

import java.util.List;

public class EnterpriseDeafualAdapter extends DefaultAdapter<UnitInfo.ChildrenUnitsEntity> {
    private Context ctx;
    private List<UnitInfo.ChildrenUnitsEntity> datas;
    private int isManage;

    public EnterpriseDeafualAdapter(Context ctx,List<UnitInfo.ChildrenUnitsEntity> datas, int isManage) {
        super(datas);
        this.datas = datas;
        this.isManage = isManage;
        this.ctx = ctx;
    }

    @Override
    public BaseHolder getHolder() {
        return new EnterpriseHolder();
    }


    /**
     * Row holder for one unit. The row's root view is kept so that refreshView can attach the
     * click listener to the whole row.
     */
    class EnterpriseHolder extends BaseHolder<UnitInfo.ChildrenUnitsEntity> {
        View view;
        TextView tv_enterprise_name;
        @Override
        public void refreshView(final UnitInfo.ChildrenUnitsEntity data) {
            //显示网络数据
            tv_enterprise_name.setText(data.name);

                // The listener is set again on every refresh, so a reused row opens the unit it
                // shows now. The keys contactUnit and title_name carry the unit id and the unit
                // name to GroupActivity.
                view.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("contactUnit", data.unit_id);
                    bundle.putString("title_name", data.name);
                    UtilsToActivity.toActiviyy(ctx, GroupActivity.class,bundle);
                });
        }
        @Override
        public View initView() {
            view = View.inflate(ctx,R.layout.item_deafult_enterprise,null);
            tv_enterprise_name = (TextView) view.findViewById(R.id.tv_enterprise_name);
            return view;
        }
    }
}
