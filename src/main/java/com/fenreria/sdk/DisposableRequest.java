package com.fenreria.sdk;

import io.reactivex.disposables.Disposable;

/**
 * The marker ImageLoader.load returns: disposing it cancels the load, so nothing is delivered.
 */
final class DisposableRequest implements SdkMarker, Disposable {
    private final Disposable disposable;

    DisposableRequest(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        // Passes straight to the load's Disposable, so disposing either one cancels the same load.
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
