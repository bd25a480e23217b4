/*
 * Lets the user pick notice recipients from server-supplied units and staff. onCreate binds the
 * views and creates the adapter over the shared list. It then reads intent extras to choose one of
 * two requests: the first-level contact call or the per-unit call that posts unitId. Both
 * callbacks read the body on the network thread, switch to the UI thread, and on code 1 pass the
 * result to parseInfo, which appends headed sections to the list the adapter shows. The select-all
 * row walks the adapter's position-to-checked map and mirrors each change into the SelectReceive
 * singleton, and leaving by key or icon posts NOTIFY_SELECT_RECEIVE before finishing.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.R;
import com.melreza.group.adapter.NoticeEnterpriseAdapter;
import com.melreza.group.entity.Entity;
import com.melreza.group.entity.UnitIdEntity;
import com.melreza.group.entity.UnitInfo;
import com.melreza.group.event.EventType;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.SelectReceive;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.Util;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoticeChoosePeopleActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    public static final String TAG = "NoticeChoPeopleAty";

    /**
     * Backing rows for the adapter: header rows built as Entity(0, ...), unit rows tagged typeItem
     * 1 and contact rows tagged typeItem 2.
     */
    private ArrayList<Entity> list;
    private NoticeEnterpriseAdapter mAdapter;

    @Bind(R.id.lv_choose_linkman) ListView lvNotice;
    @Bind(R.id.checked_notice_all) CheckBox checkedNoticeAll;

    /**
     * Taken from the is_first_open extra; when it is false (the default), the per-unit request is
     * sent instead of the first-level one.
     */
    private boolean isFirstOpen;
    /**
     * Unit whose contacts are requested when isFirstOpen is false; it stays 0 when the extra or
     * the whole bundle is absent.
     */
    public int unitId;

    private List<UnitInfo.ChildrenUnitsEntity> childrenUnits;

    private List<UnitInfo.ChildrenUnitsEntity.ContactMenEntity> contactMenEntities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_choose_prople);
        ButterKnife.bind(this);

        // initView must run before handlerParams because the request callbacks call parseInfo,
        // which appends to list and notifies the mAdapter created there.
        initView();
        handlerParams();

    }

    /**
     * With no extras, isFirstOpen stays false and unitId stays 0, so the per-unit request is sent
     * for unit 0.
     */
    private void  handlerParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            isFirstOpen = bundle.getBoolean("is_first_open",false);
            unitId = bundle.getInt("unit_id",0);
        }

        if (isFirstOpen){
            getAllLikmanService();
        }else {
            getNextLikmanService();          // 获取某个企业的联系人
        }
    }

    private void initView() {
        list = new ArrayList<>();

        mAdapter = new NoticeEnterpriseAdapter(this, list);
        lvNotice.setAdapter(mAdapter);

        lvNotice.setOnItemClickListener(this);
    }

    /**
     * Sends a GET carrying the login token. All work happens in parseNetworkResponse, so
     * onResponse receives null and does nothing.
     */
    public void getAllLikmanService(){
        OkHttpUtils
                .get()
                .url("https://server.example:5000/api/v3000/first-get-contact")
                .addHeader("token",ShareUtils.getLoginDataToken())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The whole body is read on the network thread; only the Gson parse and
                        // the list update are posted to runOnUiThread.
                        final String result = response.body().string();
                        Log.e(TAG,"result"+result);
                        runOnUiThread(()->{
                            UnitInfo unitInfo = new Gson().fromJson(result,UnitInfo.class);
                            // Code 1 fills the list and code 3 shows the login dialog with the raw
                            // body; any other code is silently ignored.
                            if (unitInfo.code == 1){
                                parseInfo(unitInfo);
                            }else if (unitInfo.code == 3){
                                DialogUtils.showLoginDialog(NoticeChoosePeopleActivity.this,result);
                            }
                        });
                        return null;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG,"getAllLikman--->"+e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response) {
                    }
                });
    }

    /**
     * Appends rather than replaces, so each call adds to whatever list already holds. A section
     * appears only when its source list is non-empty. For example, 2 units and 3 contacts give 7
     * rows: the 企业 header at 0, units at 1–2, the 员工 header at 3 and contacts at 4–6. typeItem is
     * set on every element so onClick can cast each row back to its concrete type.
     */
    final void parseInfo(UnitInfo info){
        childrenUnits = info.children_units;
        if (childrenUnits != null && childrenUnits.size()>0){
            list.add(new Entity(0,"企业"));
            for (UnitInfo.ChildrenUnitsEntity cu : childrenUnits ){
                cu.typeItem = 1;
                list.add(cu);
            }
        }
        contactMenEntities = info.contact_men;
        if (contactMenEntities != null && contactMenEntities.size()>0){
            list.add(new Entity(0,"员工"));
            for (UnitInfo.ChildrenUnitsEntity.ContactMenEntity cme : contactMenEntities){
                cme.typeItem = 2;
                list.add(cme);
            }
        }
        mAdapter.notifyData(list);
    }

    @OnClick({R.id.iv_return_image, R.id.tv_enter, R.id.ll_contact_view})
    @Override
    public void onClick(View view) {
        // BaseActivity's click handling runs first, before this screen's own cases.
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_return_image:
                // The event is posted before finish so subscribers can refresh their recipient
                // display; dispatchKeyEvent does the same for the back key.
                EventBus.getDefault().post(EventType.NOTIFY_SELECT_RECEIVE);
                finish();
                break;
            case R.id.tv_enter:
                break;
            case R.id.ll_contact_view:
                // The check box is toggled first, and its new state decides whether every map
                // entry is selected or cleared.
                checkedNoticeAll.toggle();    // 取反
                // The map is keyed by adapter position. Only positions already in it are touched,
                // and put on an existing key only replaces the value, so the iteration below does
                // not change the map's structure.
                HashMap<Integer,Boolean> map = mAdapter.getMap();
                Set<Map.Entry<Integer,Boolean>> entrys = map.entrySet();
                Iterator<Map.Entry<Integer,Boolean>> iterator = entrys.iterator();
                if (checkedNoticeAll.isChecked()){
                    while (iterator.hasNext()){
                        Map.Entry<Integer, Boolean> entry = iterator.next();
                        // Skipping entries that are already checked keeps their ids from being
                        // added to SelectReceive a second time.
                        if (entry.getValue()) continue;    // 已选中的不再重复添加
                        map.put(entry.getKey(),true);
                        // typeItem selects the cast: 1 adds a unit's unit_id, 2 adds a contact's
                        // phone_number, and header rows match neither, so only their map value
                        // changes.
                        Entity entity = mAdapter.getItem(entry.getKey().intValue());
                        if (entity.typeItem == 1){
                            SelectReceive.getInstance().addEnterpriseIdList(
                                    ((UnitInfo.ChildrenUnitsEntity)(entity)).unit_id
                            );
                        }else if (entity.typeItem == 2){
                            SelectReceive.getInstance().addEmployeesIdList(
                                    ((UnitInfo.ChildrenUnitsEntity.ContactMenEntity)(entity)).phone_number
                            );
                        }
                    }
                }else {
                    // Clearing does not skip unchecked entries, so remove is called for every unit
                    // and contact position in the map.
                    while (iterator.hasNext()){
                        Map.Entry<Integer, Boolean> entry = iterator.next();
                        map.put(entry.getKey(),false);
                        Entity entity = mAdapter.getItem(entry.getKey().intValue());
                        if (entity.typeItem == 1){                           // 企业
                            SelectReceive.getInstance().removeEnterpriseIdList(
                                    ((UnitInfo.ChildrenUnitsEntity)(entity)).unit_id
                            );
                        }else if (entity.typeItem == 2){                     // 员工
                            SelectReceive.getInstance().removeEmployeesIdList(       // 员工的手机号
                                    ((UnitInfo.ChildrenUnitsEntity.ContactMenEntity)(entity)).phone_number
                            );
                        }
                    }
                }

                // Redraws the rows so their check marks match the rewritten map.
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * POSTs a Gson-serialised UnitIdEntity for unitId as JSON with the login token; the response
     * goes through the same code handling as the first-level request.
     */
    public void getNextLikmanService() {
        OkHttpUtils
                .postString()
                  .url("https://server.example:5000/api/v3000/get-contact-by-unit-id")
                 .addHeader("token", ShareUtils.getLoginDataToken())
                 .content(new Gson().toJson(new UnitIdEntity(unitId)))
                 .mediaType(Util.getMediaTypeFromJson())
                 .build()
                 .execute(new Callback() {
                     @Override
                     public Object parseNetworkResponse(Response response) throws IOException {
                         final String nextLikmanResponse = response.body().string();
                         Log.e(TAG,"getAllLikmanService->"+nextLikmanResponse);
                         runOnUiThread(()->{
                             UnitInfo unitInfo = new Gson().fromJson(nextLikmanResponse,UnitInfo.class);
                             if (unitInfo.code == 1){
                                 parseInfo(unitInfo);
                             }else if (unitInfo.code == 3){
                                 DialogUtils.showLoginDialog(NoticeChoosePeopleActivity.this,nextLikmanResponse);
                             }
                         });
                         return null;
                     }

                     @Override
                     public void onError(Request request, Exception e) {
                         Log.e(TAG,"getNextLikmanService error"+e.getMessage());
                     }

                     @Override
                     public void onResponse(Object response) {

                     }
                 });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every back-key event is consumed here. Only the first ACTION_DOWN with repeat count 0
        // posts and finishes, so a held key or the matching ACTION_UP does not repeat it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            //点击了返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
                EventBus.getDefault().post(EventType.NOTIFY_SELECT_RECEIVE);
                finish();
            }
            return true;

        }else {
            // Keys other than back keep the normal dispatch.
            return super.dispatchKeyEvent(event);
        }
    }
}
