package com.selvavia.ad;

/**
 * Handed in by the game with each ad request; GameSpaceSdk calls it for each reply of the game
 * space service, on the main thread.
 */
public interface AdInteractionListener {
    void onAdShow();

    void onVideoComplete();

    /**
     * adprotocal arrives with the reward reply, in the service's format.
     */
    void onRewardArrived(String adprotocal);

    void onAdClose();

    void onVideoSkipped();

    void onVideoError();

    void onAdCancel();
}
