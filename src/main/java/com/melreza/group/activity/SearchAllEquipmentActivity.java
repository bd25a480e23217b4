/*
 * Shows a list of monitor entries passed in the starting intent and narrows it as the user types.
 * The list from the intent is the adapter's backing list, and a copy of it holds the full set to
 * filter from. Each text change either restores that copy or keeps only entries whose name
 * contains the text, or whose CharacterParser.getSelling value starts with it, then refreshes the
 * adapter. The return image closes the screen.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.adapter.SearchEquipmentAdapter;
import com.melreza.group.entity.FristEquipment;
import com.melreza.group.seek.CharacterParser;
import com.melreza.group.seek.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchAllEquipmentActivity extends BaseActivity{
    @Bind(R.id.filter_edit)
    ClearEditText mClearEditText;
    @Bind(R.id.lv_search_equipment)
    ListView mListView;
    //操作汉字的工具类
    private CharacterParser characterParser;
    //源数据的list
    private List<FristEquipment.MonitorsEntity.MonitorsMEntity> lists = new ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity>();
    //装list的集合
    private ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity> monitorsOriginally = new ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity>();
    /**
     * Same list object the adapter shows; it is cleared and refilled in place rather than
     * replaced, so notifyDataSetChanged sees every change. Null when the intent carries no
     * monitors_array.
     */
    private ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity> monitors;
    SearchEquipmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_equipment);
        ButterKnife.bind(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before initdata, which hands monitors to the adapter.
        hanlderParams();
        initdata();
    }

    //参数处理
    private void hanlderParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle !=null){
              monitors = (ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity>) bundle.getSerializable("monitors_array");
               if (monitors !=null){
                  // A separate copy is needed because monitors is emptied on every filter pass;
                  // the copy keeps the full set to filter from and to restore.
                  monitorsOriginally.addAll(monitors);
               }
        }
    }

    private void initdata() {
        adapter = new SearchEquipmentAdapter(monitors,this);
        mListView.setAdapter(adapter);

        //实例化汉字转拼音类
        characterParser =CharacterParser.getInstance();

        //对于输入变化的操作
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no list passed in there is nothing to show.
                if (monitors == null) {
                    return;
                }
                // Clearing the field puts every original entry back, in its original order.
                if (TextUtils.isEmpty(s.toString())) {
                    monitors.clear();
                    monitors.addAll(monitorsOriginally);
                    adapter.notifyDataSetChanged();
                }else {
                    filterData(s.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*******
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<FristEquipment.MonitorsEntity.MonitorsMEntity> filterDateList = new ArrayList<FristEquipment.MonitorsEntity.MonitorsMEntity>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList.addAll(lists);
        } else {
            if( monitors==null){
                return;
            }
            // Filters from the full copy, not from the current result, so deleting a character
            // widens the match again. The indexOf test matches anywhere in the name, e.g. "2"
            // matches "Pump 2", while the getSelling test matches only at the start of that value.
            for (FristEquipment.MonitorsEntity.MonitorsMEntity sortModel : monitorsOriginally) {
                String name = sortModel.name;
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        monitors.clear();
        monitors.addAll(filterDateList);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_return_image})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
             case  R.id.iv_return_image:
                   finish();
                 break;
        }
        // The click is still passed on to BaseActivity after finish is requested.
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields set by ButterKnife.bind in onCreate.
        ButterKnife.unbind(this);
    }
}
