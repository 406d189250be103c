package com.pribezo.love.livewallpaper.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Passes results to a ResultCallback on the handler given to the constructor.
 */
public class ResultCallbackReceiver extends ResultReceiver {

    /**
     * Constructor.
     *
     * @param handler - The handler on which the callback will be executed.
     */
    public ResultCallbackReceiver(final Handler handler) {
        super(handler);
    }



    /**
     * A callback interface used to receive the results.
     */
    public interface ResultCallback {
        void onResult(final int resultCode, final Bundle resultData);
    }

    private ResultCallback callback;

    public void setCallback(final ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
        // Results are dropped while callback is null.
        if (this.callback != null) this.callback.onResult(resultCode, resultData);
    }
}
