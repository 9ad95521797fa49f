/*
 * Stores one reply body per request key as a UTF-8 file in the api-replies folder of the app cache
 * directory, named by the SHA-1 hex of the key. read returns null when there is no file or it
 * cannot be read. write overwrites the file and ignores failures, so a broken cache only ever
 * shows up as a miss.
 */
package com.example.okhttp.request;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The last good reply of one GET url, kept in the app's cache folder (CacheType.NETWORK_ELSE_CACHED).
 */
final class ReplyCache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File file;

    ReplyCache(Context context, String url) {
        file = new File(new File(context.getCacheDir(), "api-replies"), digest(url));
    }

    String read() {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop stops early at end of stream, and
            // only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    void write(String body) {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(UTF8));
        } catch (IOException ignored) {
        }
    }

    private static String digest(String url) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(url.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            // %02x pads each byte to two digits and prints negative bytes in unsigned form, e.g.
            // -1 as "ff", giving 40 characters for SHA-1.
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-1 the name falls back to the hex of the key's hashCode, so different
            // keys may then share a file.
            return Integer.toHexString(url.hashCode());
        }
    }
}
