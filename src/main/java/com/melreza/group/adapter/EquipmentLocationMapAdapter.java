/*
 * Lists AllMonitors monitors as rows that show the monitor's name with a red or green marker,
 * followed by its position text. getHolder returns an EquipmentLocationMap. Its initView inflates
 * the row and finds both text views. Its refreshView then writes one monitor into those views,
 * calling setTvDrableLeft to choose the marker.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.entity.AllMonitors;
import com.melreza.group.holder.BaseHolder;

import java.util.List;

public class EquipmentLocationMapAdapter extends DefaultAdapter<AllMonitors.MonitorsEntity> {

    private Context ctx;

    public EquipmentLocationMapAdapter(List datas, Context ctx) {
        super(datas);
        this.ctx = ctx;
    }

    @Override
    public BaseHolder getHolder() {
        return new EquipmentLocationMap();
    }

    /**
     * Picks map_red when the value is 0 and map_greed otherwise. Bounds are set to the drawable's
     * minimum size because setCompoundDrawables draws nothing for a drawable that has no bounds.
     */
    private void setTvDrableLeft(TextView tv_add_name, int online) {
        Drawable dl = ctx.getResources().getDrawable(online==0?R.drawable.map_red:R.drawable.map_greed);
        dl.setBounds(0, 0, dl.getMinimumWidth(), dl.getMinimumHeight());
        tv_add_name.setCompoundDrawables(dl, null, null, null);
    }

    class EquipmentLocationMap extends BaseHolder<AllMonitors.MonitorsEntity> {
        TextView tv_add_name,tv_add_ress;
        View view;
        @Override
        public void refreshView(AllMonitors.MonitorsEntity data) {
            // The marker colour follows getInner_communication.
            setTvDrableLeft(tv_add_name, data.getInner_communication());
            tv_add_name.setText(data.getName());
            tv_add_ress.setText(data.getPosition());
        }
        @Override
        public View initView() {

            view = View.inflate(ctx,R.layout.item_equipment_location,null);
            tv_add_name= (TextView) view.findViewById(R.id.tv_add_name);
            tv_add_ress= (TextView) view.findViewById(R.id.tv_add_ress);
            return view;
        }
    }
}
