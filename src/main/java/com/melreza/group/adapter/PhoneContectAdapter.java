/*
 * Shows phone contacts grouped by the first character of each contact's sort letters. getView uses
 * the SectionIndexer methods to find where a row's group starts and how long it is. It shows the
 * letter header only on the group's first row and the divider on every row except the group's
 * last. Tapping a row posts the contact on EventBus as an enterprise or employee contact,
 * depending on code, then finishes the hosting activity.
 */
package com.melreza.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melreza.group.MyApplication;
import com.melreza.group.R;
import com.melreza.group.entity.LinkmanInfo;
import com.melreza.group.event.EventType;
import com.melreza.group.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhoneContectAdapter extends BaseAdapter implements SectionIndexer {
    private List<LinkmanInfo> list = null;
    private Context mContext;
    /**
     * Static, so all instances share one map, and each constructor call replaces it with a new one
     * set to false for each position.
     */
    private static HashMap<Integer, Boolean> isSelecked;
    /**
     * A value of 1 posts SEND_ENTERPRISE_CONTACT and 2 posts SEND_EMPLOYEES_CONTACT. Any other
     * value posts nothing, but the activity is still finished.
     */
    private int code;
    public PhoneContectAdapter(Context mContext, List<LinkmanInfo> list, int code) {
        this.mContext = mContext;
        this.list = list;
        this.code = code;
        isSelecked = new HashMap<Integer, Boolean>();
        initDate();
    }

    public static HashMap<Integer, Boolean> getIsSelecked() {

        return isSelecked;
    }

    public static void setIsSelecked(HashMap<Integer, Boolean> isSelecked) {
        PhoneContectAdapter.isSelecked = isSelecked;
    }

    // 初始化数据
    private void initDate() {
        for (int i = 0; i < list.size(); i++) {
            isSelecked.put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelecked;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<LinkmanInfo> list) {
        // isSelecked is not rebuilt here, so its keys still count positions of the earlier list.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final LinkmanInfo mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contect_adapter, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.contect_name);
            viewHolder.phone = (TextView) view.findViewById(R.id.contect_phone);
            viewHolder.iv_contact_pic = (RoundImageView) view.findViewById(R.id.contect_pic);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.friend_catalog);
            viewHolder.view_contact = view.findViewById(R.id.friend_view_contact);
            viewHolder.view_head= view.findViewById(R.id.friend_view_head);
            viewHolder.ll_layout= (LinearLayout) view.findViewById(R.id.ll_layout);
            viewHolder.ll_contact_view = (LinearLayout) view.findViewById(R.id.friend_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Example: sort letters A, B, B, C give section 66 ('B') for row 1, with first position 1
        // and length 2. Row 1 shows the header and the divider; row 2 is the last of its group and
        // hides its divider.
        int section = getSectionForPosition(position);
        int len=getPositionLens(section);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.view_head.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        }else {
            viewHolder.view_head.setVisibility(View.GONE);
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        if (len>1){
            viewHolder.view_contact.setVisibility(View.VISIBLE);
            if (getPositionForSection(section)+len-1==position){
                viewHolder.view_contact.setVisibility(View.INVISIBLE);
            }
        }else{
            // A group of a single row never shows the divider.
            viewHolder.view_contact.setVisibility(View.INVISIBLE);
        }
        // mContext must be an Activity, since the click casts it and closes it after posting.
        viewHolder.ll_layout.setOnClickListener(v -> {
            if(code==1){
                EventBus.getDefault().post(EventType.SEND_ENTERPRISE_CONTACT.setObject(mContent));
            }else if(code==2){
                EventBus.getDefault().post(EventType.SEND_EMPLOYEES_CONTACT.setObject(mContent));
            }
            ((Activity) mContext).finish();
        });
        viewHolder.tvTitle.setText(this.list.get(position).getName());
        viewHolder.phone.setText(this.list.get(position).getTel());
        ImageLoader.getInstance().displayImage(this.list.get(position).getImage(), viewHolder.iv_contact_pic, new MyApplication().option);
        return view;

    }

    /**
     * Holds the row's child views so that a recycled row skips findViewById.
     */
    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView phone;
        LinearLayout ll_layout;
        RoundImageView iv_contact_pic;
        LinearLayout ll_contact_view;
        View view_contact;
        View view_head;
    }


    /**
     * The section number is the character code of the first sort letter, e.g. 'B' gives 66. An
     * empty sort string makes charAt throw.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }


    /**
     * Scans from the top and returns the first row whose uppercased first character equals
     * section, or -1 if none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Counts rows by the same test. getView's last-row check is correct only when the list is
     * sorted so that each group is contiguous.
     */
    public int getPositionLens(int section) {
        int len=0;
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                len++;
            }
        }
        return len;
    }

    /**
     * Uppercases the first non-space character and returns it if it is A to Z, otherwise "#". For
     * example, " bob" gives "B" and "7up" gives "#". A blank string throws, because substring
     * needs one character.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * 得到选择联系人
     *
     * @return
     */
    public ArrayList<String> getSelectContactData() {
        // Every key in isSelecked must be a valid position in the current list. Entries come in
        // HashMap order, so the phone numbers need not follow list order.
        ArrayList<String> phoneNumbers = new ArrayList<String>();
        Set<Map.Entry<Integer, Boolean>> entries = isSelecked.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (entry.getValue()) {
                phoneNumbers.add(list.get(entry.getKey()).getTel());
            }
        }
        return phoneNumbers;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


}
