package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** File download and deletion. Call urlToFile off the main thread. */
public class FileUtils {

    /** Saves url as fileName in the app's cache folder (java.io.tmpdir on Android); returns its path, or "" when the server refuses. */
    public static String urlToFile(String url, String fileName) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            File dir = new File(System.getProperty("java.io.tmpdir"));
            File file = new File(dir, fileName);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } finally {
            conn.disconnect();
        }
    }

    /** Deletes everything inside dir; dir itself stays. */
    public static void delAllFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                delAllFile(f);
            }
            f.delete();
        }
    }
}
