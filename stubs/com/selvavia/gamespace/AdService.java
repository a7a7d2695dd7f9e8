package com.selvavia.gamespace;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.selvavia.ad.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game space app's AdService (another app, an ad service: not rebuilt). It
 * registers the client that sends REGISTER_CLIENT and answers each REQUIRE_AD as a rewarded video
 * watched to its end: show, complete, reward arrived and close.
 */
public class AdService extends Service {
    /** Copies of the REGISTER_CLIENT messages received. */
    public final List<Message> registered = new ArrayList<>();
    /** The data of each REQUIRE_AD received. */
    public final List<Bundle> required = new ArrayList<>();
    private Messenger client;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constants.REGISTER_CLIENT) {
                registered.add(Message.obtain(msg));
                client = msg.replyTo;
                reply(Constants.REPLY_REGISTER_OK, null);
            } else if (msg.what == Constants.REQUIRE_AD) {
                Bundle data = msg.getData();
                required.add(data);
                Bundle reward = new Bundle();
                reward.putString("adprotocal", data.getString(Constants.GS_AD_CLIENT_AD_PROTOCAL));
                reply(Constants.REPLY_AD_SHOW, null);
                reply(Constants.REPLY_AD_COMPLETE, null);
                reply(Constants.REPLY_AD_REWARD_ARRIVED, reward);
                reply(Constants.REPLY_AD_CLOSE, null);
            }
        }
    });

    private void reply(int what, Bundle data) {
        Message message = Message.obtain(null, what);
        if (data != null) {
            message.setData(data);
        }
        try {
            client.send(message);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
