/*
 * Turns a string's UTF-8 bytes, a byte array, or a file's contents into an MD5 digest written as
 * hex text by HexDump.toHex. getStringMD5 delegates to getMD5, which wraps any digest failure in a
 * RuntimeException. getStreamMD5 feeds the file into its own MessageDigest and only prints
 * exceptions, so callers must check its result.
 */
package com.dalvenex.forum.ui.nim;

import com.netease.nim.uikit.common.util.string.HexDump;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * md5 校验工具
 */
public class MD5 {

    /**
     * 字符串进行MD5摘要，空串或仅空白时返回null
     *
     * @param data
     * @return
     */
    public static String getStringMD5(String data) {
        String dataMD5 = null;

        // The blank test uses trim, so "  " is not hashed, but " a " is hashed with its spaces
        // kept.
        if (data != null && data.trim().length() >= 1) {
            try {
                byte[] byteArray = data.getBytes("UTF-8");
                dataMD5 = getMD5(byteArray);
            } catch (UnsupportedEncodingException e) {
                // Java platforms must support UTF-8, so this branch is not expected to run.
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        return dataMD5;
    }

    /**
     * 对字节数据进行MD5摘要
     *
     * @param data
     * @return
     */
    public static String getMD5(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return HexDump.toHex(digest.digest(data));
        } catch(Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 文件流进行MD5摘要，失败时返回null
     *
     * @param filePath
     * @return
     */
    public static String getStreamMD5(String filePath) {
        byte[] buffer = new byte[1024 * 4];
        int len = 0;
        String dataMD5 = null;
        BufferedInputStream bais = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            bais = new BufferedInputStream(new FileInputStream(filePath));
            // Reads in 4 KB chunks; a 10000-byte file is fed as 4096, 4096 and 1808 bytes before
            // the digest is finished.
            while ((len = bais.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            bais.close(); // 不要忘记关闭流
            dataMD5 = HexDump.toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return dataMD5;
    }
}
