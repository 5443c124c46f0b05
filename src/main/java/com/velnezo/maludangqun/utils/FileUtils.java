/*
 * Saves and loads UTF-8 text files in the app's private storage through Context file streams, with
 * readAll draining any stream into a byte array. I/O failures are printed rather than thrown, so a
 * failed save is silent and a failed load returns null.
 */
package com.velnezo.maludangqun.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用私有目录下的文件读写
 */
public class FileUtils {
    public static void saveInternalFile(Context context, String content, String name) {
        try {
            OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            try {
                out.write(content.getBytes("utf-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String loadInternalFile(Context context, String name) {
        try {
            // A missing file returns null without printing a stack trace. readAll closes the input
            // stream even when a read fails.
            return new String(readAll(context.openFileInput(name)), "utf-8");
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bos.toByteArray();
    }
}
