/*
 * Stand-in (stubs/) for the FFmpeg library, which no registry serves: runs Debian's ffmpeg binary
 * with the given arguments on a worker thread and reports through ICallBack.
 */
package com.coder.ffmpeg.jni;

import android.os.Handler;
import android.os.Looper;

import com.coder.ffmpeg.call.ICallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpegCommand {

    static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** onStart runs on the caller's thread; progress on the worker; the outcome on the main thread. */
    public static void runAsync(final String[] cmd, final ICallBack callBack) {
        callBack.onStart();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int exit = execute(cmd, callBack);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (exit == 0) {
                                callBack.onComplete();
                            } else {
                                callBack.onError(new IOException("ffmpeg exited with " + exit));
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(e);
                        }
                    });
                }
            }
        }, "ffmpeg").start();
    }

    static int execute(String[] cmd, ICallBack callBack) throws IOException, InterruptedException {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        for (String arg : cmd) {
            args.add(arg);
        }
        Process process = new ProcessBuilder(args)
                .redirectInput(new File("/dev/null"))
                .redirectOutput(new File("/dev/null"))
                .start();
        double total = 0;
        int last = -1;
        // ffmpeg ends its progress lines with '\r', which readLine also splits on
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
        for (String line; (line = reader.readLine()) != null; ) {
            Matcher duration = DURATION.matcher(line);
            if (total == 0 && duration.find()) {
                total = seconds(duration);
            }
            Matcher time = TIME.matcher(line);
            if (total > 0 && time.find()) {
                int progress = (int) Math.min(100, seconds(time) * 100 / total);
                if (progress != last) {
                    last = progress;
                    callBack.onProgress(progress);
                }
            }
        }
        return process.waitFor();
    }

    static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
