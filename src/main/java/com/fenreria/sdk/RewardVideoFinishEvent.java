/*
 * Tracking event for a finished rewarded video. Gson writes its five fields under the
 * SerializedName keys, and the overrides supply a fixed table name and event name.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoFinishEvent extends TrackEvent {

    @SerializedName("source")
    private String source;

    @SerializedName("cri")
    private String cri;

    @SerializedName("play_seconds")
    private long playSeconds;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;


    /**
     * The crid argument is stored in the field that is serialized as cri.
     */
    public RewardVideoFinishEvent(String source, String crid, long playSeconds, String place, String sid) {
        this.source = source;
        this.cri = crid;
        this.playSeconds = playSeconds;
        this.place = place;
        this.sid = sid;
    }

    @Override
    public String getTableName() {
        return "adflysdk_rewarded_video";
    }

    @Override
    public String getEventName() {
        return "rewardVideoFinish";
    }
}
