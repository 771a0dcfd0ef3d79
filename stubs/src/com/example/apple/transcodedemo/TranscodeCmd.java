// Stand-in for the video transcoder library: no encoder here, so the source is copied to the destination on a worker thread.
package com.example.apple.transcodedemo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TranscodeCmd {

    /** Reports 0 when the destination was written, -1 otherwise; the listener runs on the worker thread. */
    public static void exec(final TranscodeParam param, final OnExecListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = 0;
                File dst = new File(param.dstpath);
                if (dst.getParentFile() != null) {
                    dst.getParentFile().mkdirs();
                }
                try (InputStream in = new FileInputStream(param.srcpath); OutputStream out = new FileOutputStream(dst)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    ret = -1;
                }
                if (listener != null) {
                    listener.onExecuted(ret);
                }
            }
        }).start();
    }

    public interface OnExecListener {
        void onExecuted(int ret);
    }
}
