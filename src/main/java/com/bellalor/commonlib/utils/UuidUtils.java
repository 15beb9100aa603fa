/*
 * Returns an identifier string, keeping it in shared preferences and in a file on external
 * storage. init first reads the preference. If that is empty and storage is present, it reads the
 * stored file, or creates the folder and writes a new random UUID when the folder or file is
 * missing. It then stores the result in preferences. Without storage it shows a toast and returns
 * the preference value unchanged.
 */
package com.bellalor.commonlib.utils;

import android.text.TextUtils;

import com.XorDecoderF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class UuidUtils {

    /**
     * @return get uuid
     */
    public static String init() {
        SdcardUtils sdcardUtils = new SdcardUtils();
        String uuid = SharePreferUtil.getString(XorDecoderF.decrypt(new byte[]{}, ""));
        if (TextUtils.isEmpty(uuid)) { //第一次进入，先去sd卡读取

            if (SdcardUtils.existSdcard()) {
                String path = XorDecoderF.decrypt(new byte[]{}, "");  //表示sd卡下的文件夹名
                String filename = XorDecoderF.decrypt(new byte[]{}, "");   //表示文件名
                File sddir = new File(sdcardUtils.getSDPATH() + path);
                File file = new File(sddir, filename);

                // A new UUID is generated if either the folder or the file is missing.
                if (!sdcardUtils.isFileExist(path) || !file.exists()) { // 第一次进入，先保存再读
                    // 如果这个uuid获取不到则生成一个Uuid
                    sdcardUtils.creatSDDir(path);
                    uuid = UUID.randomUUID().toString();
                    saveUuidToSD(sdcardUtils, path, uuid);
                } else {
                    // readUuidFromFile returns null on a missing file or a read error, and that
                    // null is then passed to putString and returned.
                    uuid = readUuidFromFile(sdcardUtils, path);
                }
                SharePreferUtil.putString(XorDecoderF.decrypt(new byte[]{}, ""), uuid);

            } else {
                // No identifier is created here; the empty or null preference value is returned as
                // is.
                ToastUtils.getInstance().show(XorDecoderF.decrypt(new byte[]{}, ""));

            }
        }


        return uuid;
    }


    /**
     * 读取文件里的uuid
     *
     * @param sdcardUtils sdcardUtils
     * @param path        path
     * @return uuid
     */
    private static String readUuidFromFile(SdcardUtils sdcardUtils, String path) {
        File sddir = new File(sdcardUtils.getSDPATH() + path);
        File file = new File(sddir, XorDecoderF.decrypt(new byte[]{}, ""));
        FileReader fileReader;
        try {
            fileReader = new FileReader(file);
            StringBuilder strBud = new StringBuilder();
            // Reads 100 characters at a time until read returns -1; a 36-character UUID string
            // fits in one chunk.
            char[] buff = new char[100];
            int len = fileReader.read(buff);
            while (len > 0) {
                strBud.append(buff, 0, len);
                len = fileReader.read(buff);
            }
            return strBud.toString();
        } catch (FileNotFoundException e) {
            LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
        } catch (IOException e1) {
            LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e1.getMessage(),true);
        }
        return null;
    }

    /**
     * 保存uuid
     */
    private static void saveUuidToSD(SdcardUtils sdcardUtils, String path, String uuid) {
        File sddir = new File(sdcardUtils.getSDPATH() + path);
        File file = new File(sddir, XorDecoderF.decrypt(new byte[]{}, ""));
        // Writes only when the file is absent, so an existing identifier is never overwritten.
        if (!file.exists()) {
            try {
                // The charset name is decrypted at runtime; an unknown name throws
                // UnsupportedEncodingException, which is logged, and nothing is written.
                OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), XorDecoderF.decrypt(new byte[]{}, ""));//设置文件编码
                try {
                    writer.write(uuid);
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
                }
            } catch (UnsupportedEncodingException e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
            } catch (FileNotFoundException e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(),true);
            }
        }


    }
}
