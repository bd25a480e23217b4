/*
 * Hosts a two-page message screen: a ViewPager holding a ConversationFragment and a FragmentPage1,
 * two radio buttons kept in step with the selected page, a button that opens a popup, and a red
 * dot shown while DBInterface reports a count above zero. onCreateView inflates and binds the view
 * and registers for EventBus events; onDestroyView unbinds and unregisters, so registration is
 * undone for each view that is created.
 */
package com.melreza.group.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.group.R;
import com.melreza.group.adapter.MessageInfoPagerAdapter;
import com.melreza.group.dialog.ShowChangerdiscussionPop;
import com.melreza.group.event.EventType;
import com.melreza.group.net.db.DBInterface;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 消息界面
 */
public class MessageInfoFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private static final String TAG = MessageInfoFragment.class.getSimpleName();
    @Bind(R.id.rb_equipment_info)
    RadioButton rbEquipmentInfo;
    @Bind(R.id.rb_chat_info)
    RadioButton rbChatInfo;
    @Bind(R.id.vp_info)
    ViewPager vpInfo;
    @Bind(R.id.iv_changer)
    ImageButton iv_changer;
    @Bind(R.id.iv_red)
    ImageView iv_red;

    View view = null;

    ArrayList<Fragment> mListFragment = null;
    private ShowChangerdiscussionPop pop;
    private MessageInfoPagerAdapter mAdapter;
    private Fragment mPropsFragment;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPropsFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An earlier view is only detached from its old parent here; a fresh view is inflated on
        // the next line every time, so the old one is never reused.
        if(view!=null){
            ViewGroup parent=(ViewGroup)view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
        }
        view= View.inflate(getActivity(),R.layout.fragment_message_info,null);
        ButterKnife.bind(this,view);
        EventBus.getDefault().register(this);
        initDatas();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initDatas() {
        // The popup is created once per fragment instance and kept across view recreation.
        if(pop == null){
            pop = new ShowChangerdiscussionPop(getActivity());
        }
        mListFragment = new ArrayList<Fragment>();
        mListFragment.add(new ConversationFragment());
        mListFragment.add(new FragmentPage1());

        // Pages are built with the child fragment manager because they live inside this fragment;
        // an offscreen limit of 2 covers both pages, so neither is destroyed while swiping.
        mAdapter = new MessageInfoPagerAdapter(getChildFragmentManager(),mListFragment);
        vpInfo.setAdapter(mAdapter);
        vpInfo.setOffscreenPageLimit(2);
        vpInfo.setOnPageChangeListener(this);

        // 第一次进来是红点消息
        iv_red.setVisibility(DBInterface.instance().getRedPointAll() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * EventBus calls this on the main thread; only RFRESH_FRAGMENT1_RED_POINT has an effect,
     * reading the total again so the dot shows only while it is above zero.
     */
    public void onEventMainThread(EventType event){
        switch (event){
            case RFRESH_FRAGMENT1_RED_POINT:
                iv_red.setVisibility(DBInterface.instance().getRedPointAll() > 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rb_equipment_info,R.id.rb_chat_info,R.id.iv_changer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_equipment_info: //装备信息
                vpInfo.setCurrentItem(0);
                break;
            case R.id.rb_chat_info:
                vpInfo.setCurrentItem(1);
                break;
            case R.id.iv_changer:
                // The popup is shown only when it is not already open, so a second tap while it is
                // open does nothing.
                if(!pop.isShowing()){
                    pop.show(iv_changer);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio buttons in step when the user swipes, the reverse of onClick, which
        // moves the pager from the buttons. The changer button appears only on page 0, and
        // INVISIBLE keeps its space so the layout does not shift.
        if(position == 0){
            iv_changer.setVisibility(View.VISIBLE);
            rbEquipmentInfo.setChecked(true);
        }else{
            iv_changer.setVisibility(View.INVISIBLE);
            rbChatInfo.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
