/*
 * Shared protocol values for talking to the companion game-space package: its package and
 * component names, action strings, Messenger what codes and Bundle keys.
 */
package com.selvavia.ad;

public class Constants {
    public static final String GAME_SPACE_PACKAGE_NAME = "com.selvavia.gamespace";
    public static final String GAME_SPACE_START_AD_ACTIVITY = "com.selvavia.gamespace.activity.AdActivity";
    public static final String GAME_SPACE_SERVICE_CONNECTABLE = "com.selvavia.gamespace.service.connectable";
    public static final String GAME_SPACE_START_AD_SERVICE_LAUNCHER = "com.selvavia.gamespace.ad.activity.LauncherAdServiceActivity";
    public static final String GAME_SPACE_START_AD_SERVICE = "com.selvavia.gamespace.ad.service.AdService";
    public static final String BROADCAST_PERMISSION_HANDSHAKE = "com.selvavia.gamespace.permission.HANDSHAKE";

    /**
     * Codes 1 and 2 go from this client to the service: REGISTER_CLIENT from registerClient, and
     * REQUIRE_AD from MessageBuilder.build.
     */
    public static final int REGISTER_CLIENT = 1;
    public static final int REQUIRE_AD = 2;
    /**
     * Codes 3 to 10 are replies. GameSpaceSdk.IncomingHandler turns each one into an
     * AdInteractionListener callback, and REPLY_REGISTER_OK flushes the request queue instead.
     */
    public static final int REPLY_AD_CANCEL = 3;
    public static final int REPLY_REGISTER_OK = 4;
    public static final int REPLY_AD_ERROR = 5;
    public static final int REPLY_AD_SHOW = 6;
    public static final int REPLY_AD_CLOSE = 7;
    public static final int REPLY_AD_SKIPPED = 8;
    public static final int REPLY_AD_COMPLETE = 9;
    public static final int REPLY_AD_REWARD_ARRIVED = 10;

    /**
     * REGISTER_DATA_PKG keys the package in the registration bundle. The GS_AD_* keys fill the
     * request bundle, and GS_AD_CLIENT_PID also names the pid extra that AdStarter puts on its
     * intent.
     */
    public static final String REGISTER_DATA_PKG = "client_pkg_name";
    public static final String GS_AD_CLIENT_PID = "clientPid";
    public static final String GS_AD_CLIENT_PKG_NAME = "clientPkg";
    public static final String GS_AD_CLIENT_TASK_ID = "clientTaskId";
    public static final String GS_AD_CLIENT_VIDEO_TYPE = "clientVideoType";
    public static final String GS_AD_CLIENT_ORIENT = "clientOrient";
    public static final String GS_AD_EXTRA_SHOW_DIALOG = "show_dialog";
    public static final String GS_AD_EXTRA_DIALOG_REASON_CONFIRM = "dialog_reason_confirm";
    public static final String GS_AD_EXTRA_DIALOG_TITLE = "dialog_title";
    public static final String GS_AD_CLIENT_AD_PROTOCAL = "ad_protocal";

    /**
     * Values for the video type key; require and requireDialog both send REWARD_VIDEO.
     */
    public static final String INTER_VIDEO = "inter";
    public static final String REWARD_VIDEO = "reward";
}
