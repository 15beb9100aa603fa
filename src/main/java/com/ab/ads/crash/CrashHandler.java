/*
 * Installs itself as the process-wide uncaught exception handler and, on a crash, writes one JSON
 * report to a file in the app cache directory before passing the throwable on. init must run
 * first: it saves the previous default handler, registers this singleton, and stores the
 * application context that writeCrashLog needs for the cache path. The report combines the crash
 * ad type, the stack trace, and the union ids and app ids from the config manager, enriched with
 * ReportParams common parameters. After writing, control goes to the saved handler, or the process
 * is killed when none existed.
 */
package com.ab.ads.crash;

import android.content.Context;
import android.util.Log;

import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.constans.ABAdConstans;
import com.ab.ads.model.ADType;
import com.ab.ads.support.ReportParams;
import com.XorDecoderA;
import com.bellalor.commonlib.utils.LogUtils;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用来处理程序崩溃，并记录崩溃日志到本地文件
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 上下文对象
    private Context context;
    // 系统默认的UncaughtException处理类
    private static Thread.UncaughtExceptionHandler defaultHandler;
    // CrashHandler唯一实例
    private static CrashHandler INSTANCE = new CrashHandler();

    /**
     * 获取CrashHandler唯一实例
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    // 保证只有一个CrashHandler实例
    private CrashHandler() {
    }

    /**
     * 初始化
     */
    public void init(Context context) {

        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 获得application的context
        this.context = context.getApplicationContext();

    }

    /**
     * FileWriter opens without append, so each crash replaces the earlier file and only the latest
     * report is kept; if init was never called the null context throws here, and uncaughtException
     * catches that.
     */
    private void writeCrashLog(Throwable ex) throws IOException {
        File cacheDir = context.getCacheDir();
        String crashLogFilePath = cacheDir + "/" + ABAdConstans.CRASH_LOG_NAME;
        File crashLogFile = new File(crashLogFilePath);
        PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(crashLogFile)));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ad_type", ""+ ADType.CRASH.getAdType());
        map.put("crash_log", Log.getStackTraceString(ex));

        Map<Integer, String> intStrTunionAppIdMap = AbAdConfigManager.getInstance().getUnionAppIdMap();
        List<String> tuniounAppId = new ArrayList<>();
        List<String> tuniounId = new ArrayList<>();
        // Keys and values are added in the same iteration, so position i in union_id matches
        // position i in union_app_id.
        Set<Map.Entry<Integer,String>> set = intStrTunionAppIdMap.entrySet();
        for(Map.Entry<Integer,String> item : set){
            String value = item.getValue();
            tuniounId.add(String.valueOf(item.getKey()));
            tuniounAppId.add(value);
        }
        map.put("union_app_id", joinList(tuniounAppId));
        map.put("union_id", joinList(tuniounId));
        HashMap<String, Object> showMap = ReportParams.addCommonParams(map);
        printWriter.println(new Gson().toJson(showMap));

        printWriter.close();
    }

    /**
     * Joins with commas and no trailing separator, e.g. ["3","7"] gives "3,7"; a null or empty
     * list gives an empty string.
     */
    private String joinList(List<String> list){
        String r = "";
        if(list == null) return "";
        for(int i=0; i<list.size(); i++){
            if(i == list.size()-1){
                r += list.get(i);
            }else{
                r += list.get(i) + ",";
            }

        }
        return r;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // 写入crash log
            writeCrashLog(ex);
        } catch (Exception e) {
            LogUtils.e(Log.getStackTraceString(e), false);
        }

        ex.printStackTrace();

        // Without a saved previous handler, the process is ended directly instead.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

}
