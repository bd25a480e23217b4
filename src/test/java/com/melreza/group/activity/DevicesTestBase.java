package com.melreza.group.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melreza.group.AppTestBase;
import com.melreza.group.R;
import com.melreza.group.entity.Entity;
import com.melreza.group.entity.FristEquipment;
import com.melreza.group.net.config.NetWorkConsts;
import com.melreza.group.net.db.DBInterface;
import com.melreza.group.net.event.ConfirmEvent;
import com.melreza.group.net.manager.IMDeviceInfoManager;
import com.melreza.group.net.manager.IMHeartBeatManager;
import com.melreza.group.net.manager.IMLoginManager;
import com.melreza.group.net.manager.IMManager;
import com.melreza.group.net.manager.IMMessageManager;
import com.melreza.group.net.manager.IMNotificationManager;
import com.melreza.group.net.manager.IMSocketManager;
import com.melreza.group.net.network.SocketThread;
import com.melreza.group.util.ShareUtils;

import io.netty.channel.EventLoopGroup;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The device screens' tests: the state after LoginActivity stored a login (the root unit's admin), the
 * device tab, and the message server session IMDingService opens after login.
 */
public abstract class DevicesTestBase extends AppTestBase {

    @Before
    public void logIn() throws Exception {
        loggedInAs("13800000001", "123456");
    }

    @After
    public void closeMessageServerSession() throws Exception {
        closeSession();
    }

    /**
     * Closes the session and waits for its socket thread and event loop to finish: the closed connection reports
     * its drop to IMSocketManager later, from its loop, and would otherwise disconnect the next session.
     */
    static void closeSession() throws Exception {
        Field current = IMSocketManager.class.getDeclaredField("msgServerThread");
        current.setAccessible(true);
        SocketThread thread = (SocketThread) current.get(IMSocketManager.instance());
        IMSocketManager.instance().disconnectMsgServer();
        if (thread != null) {
            thread.join();
            Field group = SocketThread.class.getDeclaredField("group");
            group.setAccessible(true);
            ((EventLoopGroup) group.get(thread)).shutdownGracefully(0, 10, TimeUnit.SECONDS).sync();
        }
        IMSocketManager.instance().setSocketState(IMSocketManager.NONE);
        IMLoginManager.instance().reset();
    }

    /** Logs in to the message server stand-in as IMDingService does after login. */
    public static void connectMessageServer() throws Exception {
        closeSession();
        DBInterface.instance().initDbHelp();
        NetWorkConsts.token = ShareUtils.getLoginDataToken();
        for (IMManager manager : new IMManager[]{IMSocketManager.instance(), IMHeartBeatManager.instance(),
                IMLoginManager.instance(), IMMessageManager.instance(), IMNotificationManager.instance(),
                IMDeviceInfoManager.instance()}) {
            manager.onStartIMManager(app());
        }
        IMSocketManager.instance().reconnectMsgServer();
        waitFor(() -> IMLoginManager.instance().getConfirmEvent() == ConfirmEvent.SUCCESS);
    }

    /** Tab 1, its tree loaded. */
    public static MainHostActivity deviceTab() throws Exception {
        MainHostActivity main = mainTab(1);
        waitFor(() -> list(main).getCount() > 0);
        return main;
    }

    public static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_display);
    }

    /** Taps the tree row (a unit or a device) and returns the screen it opens. */
    public static <T extends Activity> T open(Activity tree, int row, Class<T> screen) throws Exception {
        ListView lv = list(tree);
        View view = lv.getAdapter().getView(row, null, lv);
        view.findViewById(lv.getAdapter().getItemViewType(row) == 1 ? R.id.rl_enterprise_item : R.id.rl_item)
                .performClick();
        return screen.cast(nextScreen(tree));
    }

    /** The rows' titles, unit names and device names. */
    public static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Entity e = (Entity) adapter.getItem(i);
            rows.add(e instanceof FristEquipment.ChildrenUnitsEntity ? ((FristEquipment.ChildrenUnitsEntity) e).name
                    : e instanceof FristEquipment.MonitorsEntity.MonitorsMEntity
                    ? ((FristEquipment.MonitorsEntity.MonitorsMEntity) e).name : e.titleName);
        }
        return rows;
    }
}
