/*
 * Lists the user's contacts fetched from a web service, lets the user filter them by text, and
 * places a phone call to a tapped contact. onCreate finds the views and creates a main-thread
 * Handler, then starts a worker thread that posts the server's verdict as a message. The handler
 * parses the contact array into list, builds the adapter and attaches the search watcher.
 * Filtering swaps the adapter's data for filterDateList and flips the before flag, which
 * onItemClick reads to decide which list a tapped position indexes.
 */
package com.melreza.group.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melreza.group.R;
import com.melreza.group.adapter.LinkmanAdapter;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.seek.CharacterParser;
import com.melreza.group.seek.ClearEditText;
import com.melreza.group.seek.PinyinComparator;
import com.melreza.group.service.LinkManService;
import com.melreza.group.util.Contant;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkmanActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView linkman_list;
    private ImageView add_name,iv_return_image;
    /**
     * Full contact list as last parsed from the server, rebuilt on each successful response.
     */
    private List<LinkmanInfo> list=new ArrayList<>();
    private LinkmanAdapter linkmanAdapter;
    private Handler handler;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ClearEditText mClearEditText;
    /**
     * Subset shown while a search is active, which is list itself when the search text is empty.
     */
    private List<LinkmanInfo> filterDateList;
    /**
     * True while the adapter shows the full list and false while it shows a filtered subset;
     * onItemClick uses it to map a position to the right list.
     */
    boolean before=true;
    private String tel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman);
        // init must run before initData, because initData registers listeners on the views that
        // init looks up.
        init();//初始化

        initData();//点击事件初始化
        mClearEditText = (ClearEditText) this.findViewById(R.id.filter_edit);

        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);

        // Created on the main thread with no looper argument, so handleMessage runs on the main
        // thread and may touch views. It must exist before LinkmanHttp starts the worker thread
        // that posts to it.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case Contant.NET_FAIL:
                        UtilsToast.myToast(LinkmanActivity.this,"网络异常无法获取联系人数据");
                        break;
                    case Contant.LINKMANYES:
                        // obj carries the whole response text, and the contacts sit in its
                        // "others" array.
                        String result= (String) msg.obj;


                        System.out.println("<<<<<"+result.length());
                        try {
                            list=new ArrayList<>();
                            JSONObject json=new JSONObject(result);
                            JSONArray jsonArray= (JSONArray) json.get("others");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject o= (JSONObject) jsonArray.get(i);
                                LinkmanInfo info=new LinkmanInfo();
                                // getString throws JSONException if a key is missing; the catch
                                // below only prints it, so contacts read before the bad entry stay
                                // in list.
                                String name=o.getString("nickname");
                                String phone_number=o.getString("phone_number");
                                String headpic=o.getString("headpic");
                                System.out.println("LLLLLLLLLLLLLLLLLL"+name+"电话："+phone_number+"头像："+headpic);
                                info.setName(name);
                                info.setTel(phone_number);
                                info.setImage(headpic);
                                list.add(info);
                                SendData();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case Contant.LINKMANNO:

                        String message= (String) msg.obj;
                        UtilsToast.myToast(LinkmanActivity.this,message);

                        break;

                }
            }

            // Sets up the parser used by filterData, gives the adapter the current list and
            // attaches the search watcher. filterData relies on characterParser being set here
            // before any text change.
            private void SendData() {
                characterParser= CharacterParser.getInstance();
                linkmanAdapter=new LinkmanAdapter(getApplicationContext());
                linkmanAdapter.setLists(list);
                linkman_list.setAdapter(linkmanAdapter);

                mClearEditText= (ClearEditText) findViewById(R.id.filter_edit);
                mClearEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Every edit re-filters from the full list, so deleting characters widens
                        // the result again.
                        filterData(s.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        };

        // Runs last so that handler is already assigned when the worker thread posts its result.
        LinkmanHttp();//获取网络数据
    }

    /**
     * Builds the visible subset. An empty filter shows the whole list; otherwise a contact matches
     * when its name contains the text or its spelling from getSelling starts with it. For example,
     * typing "zh" keeps a name whose spelling begins with "zh" even when the name itself has no
     * Latin letters.
     */
    private void filterData(String filterStr) {
        filterDateList=new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)){
            filterDateList=list;
            before=true;
        }else {
            for (LinkmanInfo sortModel:list){
                String name=sortModel.getName();
                if (name.indexOf(filterStr.toString())!=-1||characterParser.getSelling(name).startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
            before=false;

        }

        linkmanAdapter.updateListView(filterDateList);
    }


    /**
     * Turns plain names into entries with an index letter. The letter is the first letter of the
     * name's spelling, upper-cased, when it falls in A to Z, and "#" otherwise; e.g. a spelling
     * starting "li" gives "L".
     */
    private List<LinkmanInfo> filledData(String[] date){
        List<LinkmanInfo> mSortList=new ArrayList<>();
        for (int i=0;i<date.length;i++){
            LinkmanInfo sortModel=new LinkmanInfo();
            sortModel.setName(date[i]);
            String sortString=characterParser.getSelling(date[i]).substring(0,1).toUpperCase();
            if (sortString.matches("[A-Z]")){
                sortModel.setSortLetters(sortString.toUpperCase());
            }else{
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }


    private void initData() {
        linkman_list.setOnItemClickListener(this);
        iv_return_image.setOnClickListener(this);
    }

    /**
     * 联系人获取网络
     */
    private void LinkmanHttp() {
        SharedPreferences sharedPreferences=getSharedPreferences("datadata",MODE_PRIVATE);
        String json=null;
        sharedPreferences.getString("phone_number","");
        // The request body is a JSON object holding only the login token; if building it fails,
        // json stays null and is still sent.
        String token=ShareUtils.getLoginDataToken();
        JSONObject object=new JSONObject();//json数据
        try{
            object.put("token",token);
            json=object.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }


        LinkManService service=new LinkManService();
        String path="https://api.example:5000/api/v3000/first-get-contact";
        httpLinkman(service,path,json);

    }

    private void httpLinkman(final LinkManService service, final String path, final String json) {
        // The network call blocks, so it runs on a new thread, and results reach the main thread
        // only through handler.
        new Thread(){
            @Override
            public void run() {
                try{
                    String result=service.LinkManFromHttpClientGet(path,json);
                    JSONObject resultJson=new JSONObject(result);
                    for (int i=0;i<resultJson.length();i++){
                        System.out.println("返回了什么"+resultJson);
                    }
                    String code=resultJson.getString("code");
                    Message message=new Message();

                    // Code "1" forwards the raw text for parsing on the main thread, "0" forwards
                    // the server's message for a toast, and any other code posts nothing.
                    if (code.equals("1")){
                        message.what=Contant.LINKMANYES;
                        message.obj=result;
                        handler.sendMessage(message);

                    }else if(code.equals("0")){
                        message.what=Contant.LINKMANNO;
                        message.obj=resultJson.getString("message");
                        handler.sendMessage(message);

                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // Any failure, including an unparsable reply or a missing code, is reported as
                    // a network failure.
                    handler.sendEmptyMessage(Contant.NET_FAIL);
                }


            }
        }.start();
    }

    private void init() {
        linkman_list= (ListView) findViewById(R.id.linkman_list);
        iv_return_image= (ImageView) findViewById(R.id.iv_return_image);
        mClearEditText = (ClearEditText) this.findViewById(R.id.filter_edit);
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinkmanInfo info;
        // While a search is active, positions refer to the filtered rows, so the tapped entry is
        // taken from filterDateList.
        if (before){
             info=list.get(position);
        }else {
             info=filterDateList.get(position);
        }
        System.out.println(info.getTel());
        tel=info.getTel();
        Call();
    }

    private void Call() {
        // ACTION_CALL dials right away and needs the CALL_PHONE permission. Without it
        // startActivity throws SecurityException, which is caught, so the tap does nothing.
        Intent intent=new Intent(Intent.ACTION_CALL);
        Uri data=Uri.parse("tel"+":"+tel);
        intent.setData(data);
        try{
            startActivity(intent);
        }catch (SecurityException e){
            e.printStackTrace();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_return_image:

                String txt = mClearEditText.getText().toString();

                // A non-empty search is cleared first, which restores the full list once the text
                // watcher is attached. Only a tap with an empty box closes the screen.
                if(txt.length()!=0){

                    Log.i("aaavv", "1111111111111"+mClearEditText.getText());
                    mClearEditText.setText(null);
                    InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);

                }else finish();



                break;
        }

    }
}
