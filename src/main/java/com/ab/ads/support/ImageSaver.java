/*
 * Saves an image into a folder under the shared DCIM directory and reports the result with a Toast
 * on the UI thread. saveMedia checks write permission on API 23 and later and creates the folder.
 * It then either downloads the URL and re-encodes it as JPEG, or treats the string as base64 and
 * writes the decoded bytes. After a write, a broadcast tells the media scanner about the new file
 * so it shows up in galleries.
 */
package com.ab.ads.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.XorDecoderG;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageSaver {
    /**
     * Computed once at class load from the external storage root.
     */
    public static final String saveDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + XorDecoderG.decrypt(new byte[]{}, "") + File.separator;

    public static void saveMedia(String url, final Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // A result of 0 means granted; any other result shows a message and returns without
            // saving. A null activity skips the check and goes on.
            if (activity != null && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, XorDecoderG.decrypt(new byte[]{}, ""), 0).show();
                        }
                    });
                }
                return;
            }
        }

        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Anything that is not a valid URL is treated as inline base64 image data
        if (URLUtil.isValidUrl(url)) {
            downloadImage(url, activity);
        } else {
            saveBase64(url, activity);
        }
    }

    private static void downloadImage(String url, final Activity activity) {
        try {
            URL myFileUrl = new URL(url);
            URLConnection conn = myFileUrl.openConnection();
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            // decodeStream returns null for data it cannot decode. In that case nothing is saved
            // and no message is shown.
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            inputStream.close();
            if (bitmap != null) {
                saveBitmap(bitmap, url, activity);
            }
        } catch (Exception e) {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, XorDecoderG.decrypt(new byte[]{}, ""), 0).show();
                    }
                });
            }
        }
    }

    private static void saveBitmap(Bitmap bitmap, String filename, final Activity activity) {
        // Named by the current time in milliseconds plus ".jpg".
        File file = new File(saveDir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the highest JPEG quality; whatever format was downloaded is
            // re-encoded as JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (activity != null && !activity.isFinishing()) {
                // Asks the media scanner to index the new file.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", android.net.Uri.fromFile(file)));
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, XorDecoderG.decrypt(new byte[]{}, ""), 0).show();
                    }
                });
            }
        } catch (IOException e) {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, XorDecoderG.decrypt(new byte[]{}, ""), 0).show();
                    }
                });
            }
        }
    }

    private static boolean saveBase64(String base64, final Activity activity) {
        File file = new File(saveDir, System.currentTimeMillis() + XorDecoderG.decrypt(new byte[]{}, ""));
        try {
            // Drops everything up to and including the first occurrence of the separator. If the
            // separator is absent, indexOf gives -1 and the +1 makes it 0, so the whole string is
            // decoded.
            String base64Data = base64.substring(base64.indexOf(XorDecoderG.decrypt(new byte[]{}, "")) + 1, base64.length());
            String filePath = file.toString();
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            OutputStream out = new FileOutputStream(filePath);
            out.write(bytes);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            Intent intent = new Intent(XorDecoderG.decrypt(new byte[]{}, ""));
            intent.setData(android.net.Uri.fromFile(file));
            // The broadcast needs only a non-null activity, while the Toast also requires that the
            // activity is not finishing.
            if (activity != null) {
                activity.sendBroadcast(intent);
            }
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity, XorDecoderG.decrypt(new byte[]{}, ""), 0).show();
                    }
                });
            }

        }
    }
}
