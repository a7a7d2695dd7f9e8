/*
 * Fluent builder for the REQUIRE_AD message sent to the ad service: each setter stores its field
 * and returns the builder, and build packs the fields into a Bundle under the Constants keys.
 * GameSpaceSdk.enqueueMessage fills pid, package, task and orientation before building. Callers
 * therefore set only the protocol, video type and dialog fields.
 */
package com.selvavia.ad;

import android.os.Bundle;
import android.os.Message;

public class MessageBuilder {
    private String adProtocal;
    private int pid;
    private String pkgName;
    private int taskId;
    private int orient;
    private String videoType;
    private boolean showDialog;
    private String title;
    private String reason;

    public MessageBuilder setAdProtocal(String adProtocal) {
        this.adProtocal = adProtocal;
        return this;
    }

    public MessageBuilder setOrient(int orient) {
        this.orient = orient;
        return this;
    }

    public MessageBuilder setVideoType(String videoType) {
        this.videoType = videoType;
        return this;
    }

    public MessageBuilder setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public MessageBuilder setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public MessageBuilder setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public MessageBuilder setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public MessageBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageBuilder setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /**
     * The six base keys are always written, as null or 0 when unset, and the dialog keys are added
     * only when showDialog is true. So require() yields six bundle entries and requireDialog()
     * nine.
     */
    public Message build() {
        Bundle data = new Bundle();
        data.putString(Constants.GS_AD_CLIENT_AD_PROTOCAL, adProtocal);
        data.putString(Constants.GS_AD_CLIENT_VIDEO_TYPE, videoType);
        data.putInt(Constants.GS_AD_CLIENT_PID, pid);
        data.putString(Constants.GS_AD_CLIENT_PKG_NAME, pkgName);
        data.putInt(Constants.GS_AD_CLIENT_TASK_ID, taskId);
        data.putInt(Constants.GS_AD_CLIENT_ORIENT, orient);
        if (showDialog) {
            data.putBoolean(Constants.GS_AD_EXTRA_SHOW_DIALOG, true);
            data.putString(Constants.GS_AD_EXTRA_DIALOG_TITLE, title);
            data.putString(Constants.GS_AD_EXTRA_DIALOG_REASON_CONFIRM, reason);
        }
        // The message has what set to REQUIRE_AD and no target or replyTo; GameSpaceSdk later
        // sends it through the service Messenger.
        Message message = Message.obtain(null, Constants.REQUIRE_AD);
        message.setData(data);
        return message;
    }
}
