/*
 * All display and click handling comes from EquipmentAdapers. The raw List cast lets the typed
 * ArrayList of search results pass to its constructor.
 */
package com.melreza.group.adapter;

import android.content.Context;

import com.melreza.group.entity.FristEquipment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的设备：与设备目录的设备条目相同（点击进入设备详情），列表就是搜索页过滤的那个
 */
public class SearchEquipmentAdapter extends EquipmentAdapers {

    public SearchEquipmentAdapter(ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity> list, Context ctx) {
        super(ctx, (List) list);
    }
}
