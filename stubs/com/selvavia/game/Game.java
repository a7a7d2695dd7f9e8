package com.selvavia.game;

import com.selvavia.ad.AdInteractionListener;
import com.selvavia.ad.GameSpaceSdk;

/** Stand-in for the game calling this SDK: asks for rewarded videos, prints each callback. */
public class Game implements AdInteractionListener {
    public static void play(String protocol) {
        GameSpaceSdk.require(protocol, new Game());
        GameSpaceSdk.requireDialog(protocol, "Bonus", "Watch for a reward?", new Game());
    }

    public void onAdShow() { System.out.println("onAdShow"); }

    public void onVideoComplete() { System.out.println("onVideoComplete"); }

    public void onRewardArrived(String adprotocal) { System.out.println("onRewardArrived " + adprotocal); }

    public void onAdClose() { System.out.println("onAdClose"); }

    public void onVideoSkipped() { System.out.println("onVideoSkipped"); }

    public void onVideoError() { System.out.println("onVideoError"); }

    public void onAdCancel() { System.out.println("onAdCancel"); }
}
