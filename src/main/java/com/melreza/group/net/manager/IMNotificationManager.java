/*
 * Turns an incoming message into a system notification. The text is prefixed with the device name
 * found by matching the id against the equipment stored in the database. IMMessageManager calls
 * show when the app is in the background. The context ctx comes from IMManager and must be set
 * before show runs.
 */
package com.melreza.group.net.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melreza.group.R;
import com.melreza.group.activity.MainHostActivity;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.db.Equipment;

import java.util.List;

public class IMNotificationManager extends  IMManager{
    private static final String TAG = "IMNotificationManager";
    private NotificationManager notificationmanager;
    static private IMNotificationManager inst = new IMNotificationManager();

    public static IMNotificationManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
    }

    public void show(String u_id,String content) {
        notificationmanager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i = new Intent(ctx, MainHostActivity.class);
        List<Equipment> equipments = DBInterface.instance().getEquipment();
        String nm = null;
        // The loop does not break, so if several equipment rows share the id, the last match
        // supplies the name. Example: a match named X gives "X：content", and no match gives just
        // the content.
        for (Equipment equipment : equipments) {
            String eId = equipment.getEId();
            if (eId.equals(u_id)) {
                nm=equipment.getEquipment_name();
            }
        }
        showNotification(nm == null ? content : nm + "：" + content);

    }
    /**
     * 显示通知
     */
    private void showNotification(String text){
        //通知的intent（就是点击以后跳转到的界面）
        PendingIntent pendingIntent = PendingIntent.getActivity(
                ctx, 0,
                new Intent(ctx,MainHostActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        //用Notification.Builder创建通知
        Notification notify = new Notification.Builder(
                ctx)
                .setSmallIcon(R.drawable.log_one)//设置状态栏中的小图片
                .setTicker("电丁丁")//设置状态条通知出现时显示的文本
                .setContentTitle("电丁丁")
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_ALL)//设置声音震动指示灯
                .setContentIntent(pendingIntent)//设置通知点击的响应内容
                .setNumber(1)
                .getNotification();

        //设置自动消除通知，当点击了选项卡以后
        notify.flags |= Notification.FLAG_AUTO_CANCEL;

        // The notification id is always 0, so each new notification replaces the one already shown
        // instead of stacking.
        notificationmanager.notify(0, notify);
    }

}
