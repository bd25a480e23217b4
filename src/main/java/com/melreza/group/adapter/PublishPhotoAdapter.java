/*
 * Backs the photo-attach cell of a publish screen that serves both notices and feedback, keeping
 * picked photo file paths in adapterList. getCount always reports one cell, so getView only
 * renders position 0. With no photo that cell is the add button, otherwise it shows the first
 * stored photo with a delete control. Tapping the add button opens an action sheet whose camera or
 * gallery choice reports to mOnHanlderResultCallback, which appends the path, refreshes, and asks
 * the hosting Activity to upload.
 */
package com.melreza.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.melreza.group.R;
import com.melreza.group.activity.PublishNoticeActivity;
import com.melreza.group.activity.UserFeedBackActivity;
import com.melreza.group.dialog.ActionSheetDialog;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishPhotoAdapter extends BaseAdapter {

    /**
     * Local file paths of the chosen photos; getAdapterList returns this same list object, so
     * callers read and can change the adapter's contents directly.
     */
    private ArrayList<String> adapterList=new ArrayList<>();
    private  String[] items = new String[] { "拍照", "从相册中选取" };
    private Activity mContext;

    private int type;// 0 公告，其他 意见反馈
    private LayoutInflater inflater;

    public String getmCapureFilenameString() {
        return mCapureFilenameString;
    }

    private String mCapureFilenameString;

    /**
     * The Activity must be a PublishNoticeActivity when type is 0 and a UserFeedBackActivity
     * otherwise, because the picker callback casts mContext to one of them.
     */
    public PublishPhotoAdapter(Activity context,int type) {
        this.mContext = context;
        this.type=type;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Emptying the paths makes getItem(0) return null, so the single cell turns back into the add
     * button on redraw.
     */
    public void setAdapterListClear(){

        adapterList.clear();

        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (adapterList == null) {

        }
        // 只显示一个条目：没有图片时为添加按钮，否则为第一张图片
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end of the list yield null, and getView treats null as the add-button
        // cell; e.g. with an empty list, position 0 returns null.
        if (adapterList != null && position < adapterList.size()) {
            return adapterList.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isFootView = false;
        if (getItem(position) == null) {
            isFootView = true;
        }
        ViewHolder holder;
        // A view is inflated and tagged with its holder only when no recycled view is offered;
        // recycled views reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        disPlay(holder, position, isFootView);
        return convertView;

    }


    private void disPlay(ViewHolder holder, final int position, boolean isFootView) {

        holder.deleteView.setVisibility(isFootView ? View.GONE : View.VISIBLE);

        // Recycled views keep their old listeners, so image cells set the click listener to null
        // instead of leaving an earlier add-button handler attached.
        holder.ivAddImg.setOnClickListener(!isFootView ? null :new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2.弹出选择框 拍照，从手机中选择

                showPhotoSourceDialog();

            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // position is captured at bind time; the delete control is hidden on the add-button
               // cell, so this runs only for a cell backed by a stored path.
               adapterList.remove(position);
                notifyDataSetChanged();

            }
        });

        if (isFootView) {
            holder.ivAddImg.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.taolunzu_add));
        } else {
            ImageLoader.getInstance().displayImage("file://"+adapterList.get(position),holder.ivAddImg, Util.getImageLoaderOption());
        }
    }

    //返回在adapter中所装图片的集合
    public ArrayList<String> getAdapterList() {

        return adapterList;

    }

    class ViewHolder {
        private ImageView ivAddImg;
        private View deleteView;

        public ViewHolder(View view) {
            deleteView=view.findViewById(R.id.view_delete);
            ivAddImg= (ImageView) view.findViewById(R.id.iv_publish_img);
        }
    }

    /**
     * 创建并显示选择图片来源的对话框
     */
    private void showPhotoSourceDialog() {
        // Back presses and outside touches do not dismiss the sheet. Both choices use
        // UserFeedBackActivity's request codes whatever the type, and both report through the same
        // callback.
        new ActionSheetDialog(mContext).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                GalleryFinal.openCamera(UserFeedBackActivity.REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
                            }
                        })
                .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                GalleryFinal.openGallerySingle(UserFeedBackActivity.REQUEST_CODE_GALLERY, mOnHanlderResultCallback);
                            }
                        }).show();
    }

    /**
     * Shared by the camera and gallery paths; the request code is not inspected, so both results
     * are handled the same way.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback(){
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Only the first PhotoInfo's path is taken, matching the single-photo camera and
                // gallery calls.
                String path = resultList.get(0).getPhotoPath();
                // 3.添加图片路径并刷新
                adapterList.add(path);
                // The path is stored and the cell redrawn before the host's qiniuService is
                // called, so the new path is already in the list when that method runs.
                notifyDataSetChanged();
                // 4.上传到七牛
                if (type==0){//公告
                    ((PublishNoticeActivity)mContext).qiniuService();
                }else{//意见反馈
                    ((UserFeedBackActivity)mContext).qiniuService();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure only shows the picker's error message; the path list is left unchanged.
            UtilsToast.myToast(errorMsg);
        }
    };



}
