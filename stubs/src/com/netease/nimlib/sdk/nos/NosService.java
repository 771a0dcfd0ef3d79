// Stand-in for the NetEase IM SDK: file upload; the "uploaded" file is kept in the system temp folder and its file URL returned.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NosService {

    public InvocationFuture<String> upload(File file, String mimeType) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "nim-nos");
        dir.mkdirs();
        File stored = new File(dir, System.currentTimeMillis() + "_" + file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(stored)) {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return new InvocationFuture<>(ResponseCode.RES_ENONEXIST, null);
        }
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, stored.toURI().toString());
    }
}
