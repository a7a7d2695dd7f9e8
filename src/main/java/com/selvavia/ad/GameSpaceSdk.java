/*
 * Connects the app to the ad service of the companion game-space package over a Messenger, queues
 * ad requests until the link is ready and hands the service's replies to one
 * AdInteractionListener. The static init(Context) stores the context and runs the instance init.
 * That init counts started activities to track foreground, looks up this process's pid, package
 * and task, then calls tryConnect. tryConnect launches the companion's launcher activity and binds
 * when a broadcast with the connectable action arrives. Once connected, the client registers with
 * a reply Messenger, and the REPLY_REGISTER_OK reply flushes queued requests.
 */
package com.selvavia.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;

import com.selvavia.mediation.CompatAdListener;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameSpaceSdk {
    private Context mContext;
    private boolean mIsConnected;
    private Messenger mService;
    private int clientPid;
    private String clientPkg;
    private ActivityManager am;

    /**
     * activityCount counts activities between onActivityStarted and onActivityStopped.
     * isForeground keeps the result of the last check, so listeners hear only transitions.
     */
    private int activityCount = 0;
    private boolean isForeground = false;
    private CopyOnWriteArrayList<IAppForegroundListener> foregroundListeners;
    private int taskId;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIsConnected = true;
            mService = new Messenger(service);
            registerClient();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsConnected = false;
            LogUtil.e("AD_SDK", "空间被杀了");
        }
    };

    private static class Holder {
        public static final GameSpaceSdk instance = new GameSpaceSdk();
    }

    public static GameSpaceSdk getInstance() {
        return Holder.instance;
    }

    public static void debug(boolean onOff) {
        LogUtil.init(onOff);
    }

    private GameSpaceSdk() {
        foregroundListeners = new CopyOnWriteArrayList<>();
    }

    public void setOnForegroundListener(IAppForegroundListener listener) {
        if (listener != null) {
            if (!foregroundListeners.contains(listener)) {
                foregroundListeners.add(listener);
            }
        }
    }

    public void removeForegroundListener(IAppForegroundListener listener) {
        if (listener != null) {
            foregroundListeners.remove(listener);
        }
    }

    public boolean isAppForeground() {
        return isForeground;
    }

    /**
     * Fires listeners only on a change, so repeated calls while already foreground, as on every
     * onActivityResumed, do nothing. Iterating a CopyOnWriteArrayList walks a snapshot, so
     * listeners added or removed meanwhile do not disturb the loop.
     */
    private void setForeground() {
        if (activityCount > 0) {
            if (!isForeground) {
                isForeground = true;
                for (IAppForegroundListener listener : foregroundListeners) {
                    listener.onForeground();
                }
            }
        } else {
            if (isForeground) {
                isForeground = false;
                for (IAppForegroundListener listener : foregroundListeners) {
                    listener.onBackground();
                }
            }
        }
    }

    static {
        // The native library loads when the class is first initialized; if loading fails, the
        // class fails to initialize.
        System.loadLibrary("sdg_native_sdk");
    }

    public void init() {
        // The holder keeps the application context, so the cast below holds for an Activity too.
        mContext = GSContextHolder.getContext();
        ((Application)mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counting starts and stops keeps the app foreground while switching activities:
                // going from A to B runs B started (2), B resumed, A stopped (1), so setForeground
                // sees 1 and nothing fires.
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setForeground();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last visible activity stops, the count drops to 0 and setForeground
                // reports background.
                activityCount--;
                setForeground();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        clientPid = Process.myPid();
        am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // clientPkg takes the process name of the entry whose pid equals this process; it stays
        // null when no entry matches.
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procList) {
            if (runningAppProcessInfo.pid == clientPid) {
                clientPkg = runningAppProcessInfo.processName;
                break;
            }
        }
        try {
            // Scans up to 100 tasks and keeps the id of the last one whose base activity belongs
            // to clientPkg. If the call throws or nothing matches, taskId stays 0.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
                if (clientPkg != null && clientPkg.equals(runningTaskInfo.baseActivity.getPackageName())) {
                    taskId = runningTaskInfo.id;
                }
            }
        } catch (Exception ignored) {}

        tryConnect();
    }

    private void bindAdService() {
        Intent intent = new Intent();
        intent.setPackage(Constants.GAME_SPACE_PACKAGE_NAME);
        intent.setAction(Constants.GAME_SPACE_START_AD_SERVICE);
        intent.setComponent(new ComponentName(Constants.GAME_SPACE_PACKAGE_NAME, Constants.GAME_SPACE_START_AD_SERVICE));
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void tryConnect() {
        if (!mIsConnected) {
            // Binding waits for a broadcast with the connectable action. The receiver binds once
            // and unregisters itself, and each call made while disconnected registers another
            // receiver and relaunches the starter activity.
            mContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    bindAdService();
                    mContext.unregisterReceiver(this);
                }
            }, new IntentFilter(Constants.GAME_SPACE_SERVICE_CONNECTABLE));
            adStarter.startAdService();
        }
    }

    private AdStarter adStarter = new AdStarter();
    private AdInteractionListener listener;

    /**
     * Pending REQUIRE_AD messages in a fair queue of capacity 10. offer returns false when the
     * queue is full, so an eleventh pending request is dropped.
     */
    private Queue<Message> requireTasks = new ArrayBlockingQueue<>(10, true);

    /**
     * Replies arrive through mMessenger, which registerClient sends as replyTo, and are handled on
     * the main thread.
     */
    final Handler incomingHandler = new IncomingHandler(Looper.getMainLooper());
    final Messenger mMessenger = new Messenger(incomingHandler);
    class IncomingHandler extends Handler {
        public IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each reply code maps to one listener callback, and the reply is ignored when no
            // listener is set. Any code not listed falls to the default Handler.
            switch (msg.what) {
                case Constants.REPLY_AD_CANCEL:
                    if (listener != null) {
                        listener.onAdCancel();
                    }
                    break;
                case Constants.REPLY_REGISTER_OK:
                    // Registration confirmed: send every request queued while disconnected.
                    drainMessageQueue();
                    break;
                case Constants.REPLY_AD_ERROR:
                    if (listener != null) {
                        listener.onVideoError();
                    }
                    break;
                case Constants.REPLY_AD_SHOW:
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    break;
                case Constants.REPLY_AD_CLOSE:
                    if (listener != null) {
                        listener.onAdClose();
                    }
                    break;
                case Constants.REPLY_AD_SKIPPED:
                    if (listener != null) {
                        listener.onVideoSkipped();
                    }
                    break;
                case Constants.REPLY_AD_COMPLETE:
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                    break;
                case Constants.REPLY_AD_REWARD_ARRIVED:
                    if (listener != null) {
                        String adprotocal = msg.getData().getString("adprotocal");
                        listener.onRewardArrived(adprotocal);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private void registerClient() {
        try {
            // arg1 carries the pid and arg2 is 0; the package goes in the bundle, and replyTo lets
            // the service answer through IncomingHandler. A RemoteException is only logged, which
            // leaves the client unregistered and requests queued.
            Message register = Message.obtain(null, Constants.REGISTER_CLIENT, getClientPid(), 0);
            register.replyTo = mMessenger;
            Bundle data = new Bundle();
            data.putString(Constants.REGISTER_DATA_PKG, getClientPkg());
            register.setData(data);
            mService.send(register);
        } catch (RemoteException e) {
            LogUtil.e("AD_SDK", "客户端注册失败");
        }
    }

    public void enqueueMessage(MessageBuilder builder) {
        // The builder's pid, package, task and orientation are overwritten with the SDK's values.
        // Orientation is read from the current configuration at enqueue time.
        Message message = builder.setPid(getClientPid()).setPkgName(getClientPkg())
                .setTaskId(getClientTaskId())
                .setOrient(mContext.getResources().getConfiguration().orientation)
                .build();
        requireTasks.offer(message);
        // When connected the queue is sent now; otherwise the connect flow starts, and
        // REPLY_REGISTER_OK flushes the queue later.
        if (mIsConnected) {
            drainMessageQueue();
        } else {
            tryConnect();
        }
    }

    private void drainMessageQueue() {
        // poll can return null if another thread emptied the queue after isEmpty, hence the skip.
        // A message whose send throws RemoteException is discarded, not requeued.
        while (!requireTasks.isEmpty()) {
            Message msg = requireTasks.poll();
            if (msg == null) continue;
            try {
                LogUtil.e("AD_SDK", "客户端发送请求,adProtocal=" + msg.getData().getString(Constants.GS_AD_CLIENT_AD_PROTOCAL));
                mService.send(msg);
            } catch (RemoteException ignored) {
            }
        }
    }

    public int getClientPid() {
        return clientPid;
    }

    public String getClientPkg() {
        return clientPkg;
    }

    public int getClientTaskId() {
        return taskId;
    }

    public void setListener(AdInteractionListener listener) {
        // Only one listener is kept and each require call replaces it, so replies still arriving
        // for an earlier request reach the newest listener.
        this.listener = listener;
    }

    public static void init(Context context) {
        // The context must be stored before the instance init, which reads it from GSContextHolder
        // and casts it to Application. Logging is switched on here every time.
        GameSpaceSdk.debug(true);
        GSContextHolder.setContext(context);
        getInstance().init();
        CompatAdListener.cacheApplication(context);
    }


    // 需要展示是否播放激励视频弹框
    public static void requireDialog(String adprotocal, String title, String reason,
                                     AdInteractionListener listener) {
        // Same reward request as require, plus the dialog flag, title and reason, which
        // MessageBuilder writes only when the flag is set.
        getInstance().setListener(listener);
        getInstance().enqueueMessage(new MessageBuilder().setAdProtocal(adprotocal).setVideoType(Constants.REWARD_VIDEO).setShowDialog(true).setTitle(title).setReason(reason));
    }

    public static void require(String adprotocal, AdInteractionListener listener) {
        getInstance().setListener(listener);
        getInstance().enqueueMessage(new MessageBuilder().setAdProtocal(adprotocal).setVideoType(Constants.REWARD_VIDEO));
    }
}
