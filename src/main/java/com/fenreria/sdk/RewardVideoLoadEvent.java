/*
 * An analytics event reporting the outcome of loading a rewarded video. The widget id and result
 * are serialised under "wid" and "result", and the event name and category are fixed strings.
 */
package com.fenreria.sdk;

public class RewardVideoLoadEvent extends BaseEvent {
    @com.google.gson.annotations.SerializedName("wid")
    private String widgetId;

    @com.google.gson.annotations.SerializedName("result")
    private RewardResult result;

    public RewardVideoLoadEvent(String widgetId, RewardResult result) {
        this.widgetId = widgetId;
        this.result = result;
    }

    @Override
    public String getEventName() {
        return "rewardVideoLoad";
    }

    @Override
    public String getEventCategory() {
        return "adflysdk_rewarded_video";
    }

    public static class RewardResult {
        @com.google.gson.annotations.SerializedName("success")
        private boolean success;

        @com.google.gson.annotations.SerializedName("error")
        private int errorCode;

        @com.google.gson.annotations.SerializedName("msg")
        private String message;

        @com.google.gson.annotations.SerializedName("duration")
        private float duration;

        public RewardResult() {
        }

        /**
         * The duration is taken in milliseconds and stored in seconds as a float; for example,
         * 2500 becomes 2.5.
         */
        public RewardResult(boolean success, int code, String message, long duration) {
            this.success = success;
            this.errorCode = code;
            this.message = message;
            this.duration = (float) (duration / 1000.0);
        }
    }

}
