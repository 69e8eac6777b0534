/*
 * Stand-in for Umeng Push (com.umeng.message.UTrack): only its ICallBack, the result of the alias
 * calls of PushAgent. The real class also reports message clicks/dismissals to Umeng; that part is
 * left out.
 */
package com.umeng.message;

public class UTrack {
    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
