/*
 * Shows announcements in a list through DefaultAdapter, which asks getHolder for a holder per row.
 * Each holder inflates announcement_item in initView, keeping its three views, and refreshView
 * fills in the title and date from the item. The background image is always the same local
 * drawable, loaded through ImageLoader.
 */
package com.melreza.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.group.R;
import com.melreza.group.entity.AnnountcementInfo;
import com.melreza.group.holder.BaseHolder;
import com.melreza.group.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 公告适配器
 */

public class AnnouncementAdapter extends DefaultAdapter<AnnountcementInfo> {
    private Context mContext;
    public AnnouncementAdapter(List<AnnountcementInfo> datas, Context mContext) {
        super(datas);
        this.mContext=mContext;
    }

    @Override
    public BaseHolder getHolder() {
        // Every call returns a fresh holder, and each holder keeps its own view references.
        return new AnnouncementHolsder();
    }
    class AnnouncementHolsder extends BaseHolder<AnnountcementInfo> {

        TextView tvTitle,tvDatatime;
        ImageView iv_announcement_bg;

        @Override
        public void refreshView(AnnountcementInfo data) {
            tvTitle.setText(data.getTitle());
            tvDatatime.setText(data.getDatetime());
            ImageLoader.getInstance().displayImage(
                    "drawable://" + R.drawable.empety_announcement_bg, iv_announcement_bg, Util.getImageLoaderOption());
        }
        @Override
        public View initView() {
            // Inflates with a null parent using the context passed to the constructor.
            View view = View.inflate(mContext, R.layout.announcement_item, null);
            tvTitle= (TextView) view.findViewById(R.id.tv_title);
            tvDatatime= (TextView) view.findViewById(R.id.tv_datatime);
            iv_announcement_bg= (ImageView) view.findViewById(R.id.iv_announcement_bg);
            return view;
        }
    }

}
