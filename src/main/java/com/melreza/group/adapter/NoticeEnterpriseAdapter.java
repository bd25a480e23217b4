/*
 * Shows a list that mixes plain header text, enterprise rows and employee rows, the last two with
 * checkboxes, for choosing who receives a notice. getView picks a layout from each entity's
 * typeItem, and the disPlay methods fill in the row. Their click handlers flip the checkbox,
 * record the state in map under the row position, and add or remove the unit_id or phone_number in
 * the SelectReceive singleton. notifyData rebuilds map from SelectReceive when the list is
 * replaced.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melreza.group.R;
import com.melreza.group.activity.NoticeChoosePeopleActivity;
import com.melreza.group.entity.Entity;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.util.SelectReceive;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加二级通知时选择收件人的adapter
 */
public class NoticeEnterpriseAdapter extends BaseAdapter {
    private static final String TAG = "NoticeEnterpriseAdapter";
    private ArrayList<Entity> mList;
    private Context mContext;
    /**
     * Checked state for each list position. Only enterprise and employee positions get an entry.
     * Both display methods unbox map.get(position), so each such row needs an entry before it is
     * drawn.
     */
    HashMap<Integer,Boolean> map;
    /**
     * These values are those of Entity.typeItem and also serve as Android view types, which must
     * stay below the 3 returned by getViewTypeCount.
     */
    private static final int TYPE_ITEM = 0, TYPE_ENTERPRISE = 1,TYPE_EMPLOYEES=2;

    public HashMap<Integer, Boolean> getMap() {
        return map;
    }

    public void setMap(HashMap<Integer, Boolean> map) {
        this.map = map;
    }

    public ArrayList<Entity> getmList() {
        return mList;
    }

    /**
     * Replaces the list without rebuilding map or redrawing the view; notifyData does both.
     */
    public void setmList(ArrayList<Entity> mList) {
        this.mList = mList;
    }

    public NoticeEnterpriseAdapter(Context context, ArrayList<Entity> units) {
        mContext = context;
        mList = units;
        map = new HashMap<>();
        // Header rows have no checkbox, so they get no entry. Every other row starts unchecked
        // here, whatever SelectReceive already holds.
        for (int i=0;i<units.size();i++){
            if (units.get(i).typeItem!=TYPE_ITEM){
                map.put(i,false);
            }
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Entity getItem(int position) {
        // Returns null for an absent or empty list; otherwise position must be in range.
        return mList == null || mList.size() == 0 ? null : mList.get(position);
    }
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).typeItem;
    }
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final Entity entity = mList.get(position);
        View view = null;

        int type = getItemViewType(position);
        switch (type) {
            // Header rows are built new on each call and never reuse convertView. The padding is
            // 5dp converted to pixels.
            case TYPE_ITEM:
                int padding = Util.dp2Px(mContext,5);
                TextView textView = new TextView(mContext);
                view = textView;
                textView.setPadding(padding,padding,padding,padding);
                textView.setText(entity.titleName == null ? "" : entity.titleName);
                break;
            case TYPE_ENTERPRISE:
                ViewHolderEnterprise holderEnterprise;
                // ListView recycles rows of the same type, so the holder kept in the view's tag is
                // reused instead of binding the views again.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.notice_enterprise_item, null);
                    holderEnterprise = new ViewHolderEnterprise(convertView);
                    convertView.setTag(holderEnterprise);
                } else {
                    holderEnterprise = (ViewHolderEnterprise) convertView.getTag();
                }
                // The cast relies on every TYPE_ENTERPRISE entity being a ChildrenUnitsEntity,
                // which notifyData also assumes.
                disPlayEnterprise((UnitInfo.ChildrenUnitsEntity) entity, holderEnterprise,position);
                view=convertView;
                break;
            case TYPE_EMPLOYEES:
                ViewHolderEmployees holderEmployees;
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.notice_employees_item, null);
                    holderEmployees = new ViewHolderEmployees(convertView);
                    convertView.setTag(holderEmployees);
                } else {
                    holderEmployees = (ViewHolderEmployees) convertView.getTag();
                }
                disPlayEmployee((UnitInfo.ChildrenUnitsEntity.ContactMenEntity) entity, holderEmployees,position);
                view=convertView;
                break;
            default:
                view=convertView;
                break;
        }


        return view;
    }

    private void disPlayEmployee(final UnitInfo.ChildrenUnitsEntity.ContactMenEntity entity, final ViewHolderEmployees holderEmployees,final int position) {
        holderEmployees.notivceName.setText(entity == null ? "" : entity.nickname);
        ImageLoader.getInstance().displayImage(entity == null ? null : entity.headpic, holderEmployees.ivNoticePic, Util.getImageLoaderOption());
        holderEmployees.cb_checked.setChecked(map.get(position));
        // The listener is set again on every bind, so a recycled row acts on its current position
        // and entity, not the one it first showed.
        holderEmployees.view.setOnClickListener(v -> {
            holderEmployees.cb_checked.toggle();
            // Writing the new state to map keeps it when the row scrolls away and back.
            // SelectReceive holds the actual selection, keyed by phone number.
            map.put(position,holderEmployees.cb_checked.isChecked());
            if (holderEmployees.cb_checked.isChecked()){
                SelectReceive.getInstance().addEmployeesIdList(entity.phone_number);
            }  else {
                SelectReceive.getInstance().removeEmployeesIdList(entity.phone_number);
            }
        });
    }

    private void disPlayEnterprise(final UnitInfo.ChildrenUnitsEntity entity, ViewHolderEnterprise holderEnterprise,final int position) {
        holderEnterprise.notivcePeopleTitle.setText(entity==null?"":entity.name);
        holderEnterprise.cb_checked.setChecked(map.get(position));
        holderEnterprise.view.setOnClickListener(v -> {
            holderEnterprise.cb_checked.toggle();
            map.put(position,holderEnterprise.cb_checked.isChecked());
            if (holderEnterprise.cb_checked.isChecked()){
                SelectReceive.getInstance().addEnterpriseIdList(entity.unit_id);
            }else {
                SelectReceive.getInstance().removeEnterpriseIdList(entity.unit_id);
            }
        });
        // Opens the recipient picker again for this unit, passing is_first_open false and the
        // unit's unit_id.
        holderEnterprise.btnAddNotice.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_first_open", false);
                bundle.putInt("unit_id", entity.unit_id);
                UtilsToActivity.toActiviy(mContext, NoticeChoosePeopleActivity.class, bundle);

        });
    }

    /**
     * Example: for [header, unit 7 already in SelectReceive, employee not in it], map becomes {1:
     * true, 2: false}, and position 0 gets no entry.
     */
    public void notifyData(ArrayList<Entity> entities){
        mList=entities;
        // Clearing first drops positions from the old list that no longer exist.
        map.clear();
        for (int i =0;i<entities.size();i++){
            Entity entity = entities.get(i);
            if (entity.typeItem!=TYPE_ITEM){
                if (entity.typeItem == TYPE_ENTERPRISE){
                    UnitInfo.ChildrenUnitsEntity unitsEntity = (UnitInfo.ChildrenUnitsEntity) entity;
                    if (SelectReceive.getInstance().getEnterpriseIdExists(unitsEntity.unit_id)){
                        map.put(i,true);
                    }else{
                        map.put(i,false);
                    }
                }else if (entity.typeItem== TYPE_EMPLOYEES){
                    UnitInfo.ChildrenUnitsEntity.ContactMenEntity contactMenEntity = (UnitInfo.ChildrenUnitsEntity.ContactMenEntity) entity;
                    if(SelectReceive.getInstance().getEmployeesIdExists(contactMenEntity.phone_number)){
                        map.put(i,true);
                    }else{
                        map.put(i,false);
                    }
                }
            }
        }

        // Redraws the list so that visible rows read the rebuilt map.
        notifyDataSetChanged();
    }

    /**
     * 单位ViewHolder
     */
    public class ViewHolderEnterprise {
        /**
         * The whole row; a click anywhere on it toggles the checkbox.
         */
        View view;
        @Bind(R.id.iv_add_notice)
        ImageView btnAddNotice;
        @Bind(R.id.cb_checked_notice)
        CheckBox cb_checked;
        @Bind(R.id.notivce_people_title)
        TextView notivcePeopleTitle;

        ViewHolderEnterprise(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }

    /**
     * 员工ViewHolder
     */
    public class ViewHolderEmployees {
        View view;
        @Bind(R.id.checked_notice_emp)
        CheckBox cb_checked;
        @Bind(R.id.iv_notice_pic)
        ImageView ivNoticePic;
        @Bind(R.id.notivce_name)
        TextView notivceName;

        ViewHolderEmployees(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
        }
    }
}
