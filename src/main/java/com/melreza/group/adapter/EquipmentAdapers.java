/*
 * Shows a mixed list of Entity items as three kinds of row, chosen by each item's typeItem: 0 is a
 * padded plain title, 1 is a unit row and 2 is a monitor row. Unit and monitor rows reuse a
 * recycled view through a holder kept in the view's tag. Title rows get a new TextView each time.
 * Tapping a unit opens EquipmentDetailActivity with the unit's name and id. Tapping a monitor
 * opens FacilityParticularActivity with its id, name and picture.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.activity.EquipmentDetailActivity;
import com.melreza.group.activity.FacilityParticularActivity;
import com.melreza.group.entity.Entity;
import com.melreza.group.entity.FristEquipment;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EquipmentAdapers extends BaseAdapter {
    List<Entity> list;
    Context ctx;

    public EquipmentAdapers(Context ctx,List<Entity> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return list!=null&&list.size()!=0?list.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // typeItem must lie in the range 0 to 2. The list view sizes its recycle pools from
        // getViewTypeCount and only hands back views of the same type.
        return getItem(position).typeItem;
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds of row: title, unit and monitor.
        return 3;
    }

    @Override
    public Entity getItem(int position) {
        // Returns null instead of indexing when the list is null or empty.
        return  list!=null&&list.size()!=0?list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        EnterpriseHolder holderEnterprise;
        EquipmentHolder holderEquipment;
        // 加载顶层布局
        switch (getItemViewType(position)) {
            // Title rows are never recycled. Each call builds a new TextView, padded by 5dp on
            // every side, with the dp value converted to pixels by Util.dp2Px.
            case 0:
                // 标题文字
                int padd=Util.dp2Px(ctx, 5);
                TextView textView=new TextView(ctx);
                textView.setPadding(padd,padd,padd,padd);
                // A null title is shown as empty text.
                textView.setText(getItem(position).titleName==null?"":getItem(position).titleName);
                return textView;
            case 1:
                // 单位条目
                if(convertView==null){
                    view=View.inflate(ctx,R.layout.item_enterprise_pager,null);
                    holderEnterprise=new EnterpriseHolder(view);
                    view.setTag(holderEnterprise);
                }else {
                    view=convertView;
                    holderEnterprise= (EnterpriseHolder) view.getTag();
                }
                // Items of type 1 must really be FristEquipment.ChildrenUnitsEntity instances;
                // otherwise this cast throws ClassCastException.
                FristEquipment.ChildrenUnitsEntity entityChild= (FristEquipment.ChildrenUnitsEntity)getItem(position);
                disPlayEnterprise(entityChild,holderEnterprise);
                return view;
            case 2:
                // 设备条目
                if(convertView==null){
                    view=View.inflate(ctx,R.layout.item_equipment_pager,null);
                    holderEquipment=new EquipmentHolder(view);
                    view.setTag(holderEquipment);
                }else {
                    view=convertView;
                    holderEquipment= (EquipmentHolder) view.getTag();
                }
                // Items of type 2 must be FristEquipment.MonitorsEntity.MonitorsMEntity instances;
                // otherwise this cast throws ClassCastException.
                FristEquipment.MonitorsEntity.MonitorsMEntity entityMonitors=(FristEquipment.MonitorsEntity.MonitorsMEntity) getItem(position);
                disPlayEquipment(entityMonitors,holderEquipment);
                return view;
        }
        // Reached only for a typeItem outside 0 to 2. The recycled view is returned unchanged, and
        // it may be null.
        return convertView;

    }
    /**
     * 显示设备条目
     *
     * @param entityMonitors
     * @param holder
     */
    private void disPlayEquipment(final FristEquipment.MonitorsEntity.MonitorsMEntity entityMonitors, EquipmentHolder holder) {
        holder.tvName.setText(entityMonitors.name);
        ImageLoader.getInstance().displayImage(entityMonitors.headpic,
                holder.iv_icon, Util.getImageLoaderOption());
        // Levels 1 to 4 map to the ratings 优, 良, 中 and 差. Level 0 shows 未知. Any other level gets
        // its number appended, so level 7 shows 未知7.
        int signalLevel=entityMonitors.signal_strength_level;
        switch (signalLevel) {
            case 1:
                holder.tv_star.setText("优");
                break;
            case 2:
                holder.tv_star.setText("良");
                break;
            case 3:
                holder.tv_star.setText("中");
                break;
            case 4:
                holder.tv_star.setText("差");
                break;
            default:
                holder.tv_star.setText(signalLevel == 0 ? "未知" : "未知" + signalLevel);
                break;
        }
        // An online value of 0 shows [断线]; any other value shows [在线].
        holder.tv_condition.setText(entityMonitors.online == 0 ? "[断线]" : "[在线]");

        // The listener is bound again on each display, so a recycled row opens the monitor it
        // shows now. The bundle key strings, including haedpic, must match the keys the receiving
        // activity reads.
        holder.rlItem.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", entityMonitors.u_id);
            bundle.putString("name", entityMonitors.name);
            bundle.putString("haedpic", entityMonitors.headpic);
            UtilsToActivity.toActiviy(ctx, FacilityParticularActivity.class, bundle);
        });

    }

    /**
     * 显示单位条目
     * @param entityChild
     * @param holder
     */
    private void disPlayEnterprise(final FristEquipment.ChildrenUnitsEntity entityChild, EnterpriseHolder holder) {

            /**
             *  设置单位名称控件上显示的内容
             */
            holder.tvName.setText(entityChild.name);

            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.img_enterprise,
                    holder.iv_icon, Util.getImageLoaderOption());

            /**
             * 设置点击事件
             */

            holder.rlItem.setOnClickListener(v -> {
                // EquipmentDetailActivity receives the unit name under the key title and the unit
                // id under unit_id.
                Bundle bundle=new Bundle();
                bundle.putString("title",entityChild.name);
                bundle.putInt("unit_id",entityChild.unit_id);
                UtilsToActivity.toActiviy(ctx, EquipmentDetailActivity.class,bundle);
            });

    }


    /**
     * Caches the monitor row's views, which are looked up once when the row is inflated and then
     * reused through the view's tag.
     */
    class EquipmentHolder{
        RelativeLayout rlItem;
        ImageView iv_icon;
        TextView tvName,tv_star,tv_condition;
        public EquipmentHolder(View view){
            rlItem= (RelativeLayout) view.findViewById(R.id.rl_item);
            iv_icon= (ImageView) view.findViewById(R.id.iv_equipment_icon);
            tvName= (TextView) view.findViewById(R.id.tv_equipment_name);

            tv_condition= (TextView) view.findViewById(R.id.tv_equipment_condition);
            tv_star= (TextView) view.findViewById(R.id.tv_equipment_star);
        }
    }


    /**
     * Caches the unit row's views in the same way, using the ids from item_enterprise_pager.
     */
    class EnterpriseHolder{
        ImageView iv_icon;
        TextView tvName,tv_condition,tv_star;
        RelativeLayout rlItem;
        public EnterpriseHolder(View view){
            iv_icon= (ImageView) view.findViewById(R.id.iv_enterprise_icon);
            tvName= (TextView) view.findViewById(R.id.tv_enterprise_name);
            tv_condition= (TextView) view.findViewById(R.id.tv_enterprise_condition);
            tv_star= (TextView) view.findViewById(R.id.tv_enterprise_star);
            rlItem= (RelativeLayout) view.findViewById(R.id.rl_enterprise_item);
        }
    }

}
