/*
 * Shows Equipment records as rows with a name, an online label and a signal rating, kept in order
 * of numeric id. setLists and update both sort the caller's list with NameSortComparator and copy
 * it into the adapter's own list. Only update calls notifyDataSetChanged, so after setLists the
 * caller has to refresh the list view. getView reuses rows through a ViewHolder bound by
 * ButterKnife.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melreza.group.R;
import com.melreza.group.net.db.Equipment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FacilityAdapter extends BaseAdapter {
    /**
     * The adapter owns this list, and getLists returns it directly, so changes made through the
     * returned list are what getView later reads.
     */
    List<Equipment> lists=new ArrayList<Equipment>();
    boolean flag = false;
    LayoutInflater mInflater;

    public List<Equipment> getLists() {
        return lists;
    }

    public FacilityAdapter(Context context) {
        mInflater=LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored and the old data stays. Otherwise the caller's list is sorted in
     * place before it is copied.
     */
    public void setLists(List<Equipment> lists) {
        if (lists != null) {
            this.lists.clear();
            Collections.sort(lists, new NameSortComparator());
            this.lists.addAll(lists);
        }
    }

    /**
     * 重置数据源并刷新
     * @param lists
     */
    public void update(List<Equipment> lists) {
        // The adapter's list is cleared before the sort, so a null argument leaves the adapter
        // empty and then throws NullPointerException from Collections.sort.
        this.lists.clear();
        Collections.sort(lists, new NameSortComparator());
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return lists.size();
    }
    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        /**
         * 常见的listView复用
         */
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.messge_itme,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        //全部数据
            Equipment ee=lists.get(position);
        holder.tvName.setText(ee.getEquipment_name());
        // An online value of 0 shows [断线]; anything else shows [在线].
        holder.tvCondition.setText(ee.getEquipment_online()==0?"[断线]":"[在线]");
        // The signal is a nullable Integer, and it is only unboxed for the switch after this null
        // check.
        if(ee.getEquipment_signal()!=null){
            switch (ee.getEquipment_signal()){
                case 1:
                    holder.tvStar.setText("优");
                    break;
                case 2:
                    holder.tvStar.setText("良");
                    break;
                case 3:
                    holder.tvStar.setText("中");
                    break;
                case 4:
                    holder.tvStar.setText("差");
                    break;
                default:
                    // Any value outside 1 to 4, including 0, shows 未知 followed by the number, so 5
                    // gives 未知5.
                    holder.tvStar.setText("未知"+ee.getEquipment_signal());
           }
        }else{
            // A missing signal shows the literal text null.
            holder.tvStar.setText("null");
        }

        return convertView;
    }

   static class ViewHolder{
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_condition)
        TextView tvCondition;
        @Bind(R.id.tv_star)
        TextView tvStar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Orders by the numeric value of getEId, so the ids 9 and 10 sort as 9 then 10, not in string
     * order. An id that is not a valid integer makes Integer.parseInt throw NumberFormatException
     * and aborts the sort.
     */
    class NameSortComparator implements Comparator<Equipment> {
        @Override
        public int compare(Equipment lhs, Equipment rhs) {
            int id1=Integer.parseInt(lhs.getEId());
            int id2=Integer.parseInt(rhs.getEId());
            return id1==id2?0:(id1>id2?1:-1);
        }
    }
}
