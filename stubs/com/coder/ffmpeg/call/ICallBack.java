/* Stand-in (stubs/) for the FFmpeg library's callback, which no registry serves. */
package com.coder.ffmpeg.call;

public interface ICallBack {
    void onStart();

    void onProgress(int progress);

    void onComplete();

    void onError(Throwable error);
}
