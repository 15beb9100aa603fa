/*
 * Handles ad app downloads as a started service. Each start intent carries a URL, package name and
 * title, and the service then either launches the installed app, hands an APK already in the
 * Downloads folder to the system installer, or enqueues a DownloadManager download there. onCreate
 * must run first: it gets the DownloadManager, registers the download-complete and package-added
 * receivers and creates downloadTasks. downloadTasks links each enqueued download ID to its
 * request, so onDownloadComplete can install the finished file, and it lets repeated requests for
 * the same URL be skipped. onDestroy unregisters both receivers.
 */
package com.ab.ads.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;
import androidx.core.content.FileProvider;

import com.ab.ads.entity.AdSlotInfo;
import com.ab.ads.receiver.DownloadReceiver;
import com.ab.ads.receiver.installedReceiver;
import com.XorDecoderA;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SdcardUtils;
import com.bellalor.commonlib.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class DownloadService extends Service {

    public final static String EXTRA_URL = "url";
    public final static String EXTRA_PACKAGE_NAME = "package_name";
    public final static String EXTRA_TITLE = "title";
    private static final Uri BASE_URI = Uri.parse(XorDecoderA.decrypt(new byte[]{}, ""));
    /**
     * These three hold the extras of the most recent start intent and are overwritten on every
     * start, so they never describe earlier downloads; per-download data lives in downloadTasks.
     */
    private String url;
    private String packageName;
    private String title;
    /**
     * The download receiver is given this service instance at construction, which is why
     * onDownloadComplete is public.
     */
    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    private BroadcastReceiver installReceiver = new installedReceiver();
    private DownloadManager downloadManager;
    /**
     * Built from the external storage root, so getDownloadDir names the same folder that
     * setDestinationInExternalPublicDir(DIRECTORY_DOWNLOADS, ...) writes into, letting
     * isApkDownloaded and installApk find the file that DownloadManager produced.
     */
    private String storageRoot = new StringBuilder().append(Environment.getExternalStorageDirectory()).toString();
    /**
     * Keyed by DownloadManager download ID, and the AdSlotInfo fields are reused as a holder:
     * appKey is the URL, slotId the package name and appVersion the title.
     */
    private LongSparseArray<AdSlotInfo> downloadTasks;


    /**
     * For example, a title of Foo resolves to storageRoot/Download/DOWNLOAD_FILE_NAME/Foo.apk,
     * matching the relative path given to the download request.
     */
    private String getDownloadDir() {
        return storageRoot
                + "/"
                + Environment.DIRECTORY_DOWNLOADS
                + "/"
                + ABConstants.DOWNLOAD_FILE_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceivers();
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
    }

    private void registerReceivers() {
        // "download" is the DOWNLOAD_SERVICE name, and the manager is stored for enqueue, query
        // and remove.
        downloadManager = (DownloadManager) getSystemService("download");
        // Only the public Downloads directory is created here and the mkdir result is ignored; the
        // DOWNLOAD_FILE_NAME subfolder is left to the download request.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();

        registerReceiver(downloadReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));

        IntentFilter installFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        // PACKAGE_ADDED broadcasts carry a package: data URI, and without this scheme the filter
        // would match none of them.
        installFilter.addDataScheme("package");
        registerReceiver(installReceiver, installFilter);

        downloadTasks = new LongSparseArray<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
        // A null intent arrives when the system restarts a sticky service after killing it, and
        // with no request to serve the service stops itself.
        if (intent != null) {

            url = intent.getStringExtra(EXTRA_URL);
            packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            title = intent.getStringExtra(EXTRA_TITLE);
            startDownload(url, packageName, title);

        } else {
            stopSelf();
        }
        // The superclass default is sticky, which is why a restart can deliver the null intent
        // handled above.
        return super.onStartCommand(intent, flags, startId);
    }


    // Opens the app if installed, installs an already downloaded APK, or enqueues a new download.
    private void startDownload(String url, String packageName, String title) {

        // Checks run in order, so an installed app is opened rather than reinstalled and an
        // existing APK is not downloaded again; an empty URL with neither case matching does
        // nothing.
        if (isPackageInstalled(packageName)) {
            openApp(packageName);
        } else if (isApkDownloaded(title)) {
            installApk(title, packageName);
        } else if (!TextUtils.isEmpty(url)) {

            // Duplicates are detected by URL only, so a second request for a pending URL just
            // shows a toast and enqueues nothing.
            if (!hasTaskForUrl(url)) {

                AdSlotInfo adSlotInfo = new AdSlotInfo();
                adSlotInfo.setAppKey(url);
                adSlotInfo.setSlotId(packageName);
                adSlotInfo.setAppVersion(title);

                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // A null title is appended as the text null, so the file becomes null.apk, the
                // same name isApkDownloaded looks for.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ABConstants.DOWNLOAD_FILE_NAME
                        + "/"
                        + title
                        + ".apk");
                request.setTitle(title);
                request.setDescription(XorDecoderA.decrypt(new byte[]{}, ""));
                request.setShowRunningNotification(true);
                request.setVisibleInDownloadsUi(true);
                long downloadId = downloadManager.enqueue(request);
                // Enqueue returns the ID that the completion callback later passes to
                // onDownloadComplete, so the request data is stored under it.
                downloadTasks.append(downloadId, adSlotInfo);

                ToastUtils.getInstance().show(new StringBuilder().append(title).append(XorDecoderA.decrypt(new byte[]{}, "")).toString());
            } else {
                ToastUtils.getInstance().show(new StringBuilder().append(title).append(XorDecoderA.decrypt(new byte[]{}, "")).toString());
            }
        }
    }

    /**
     * Scans every pending task linearly and compares the stored URL held in appKey.
     */
    private boolean hasTaskForUrl(String url) {
        for (int i = 0; i < downloadTasks.size(); i++) {
            long key = downloadTasks.keyAt(i);
            AdSlotInfo info = downloadTasks.get(key);
            if (info.getAppKey().equals(url)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Checks only that the file exists under getDownloadDir, so any file with the expected name
     * counts as downloaded.
     */
    public boolean isApkDownloaded(String filename) {
        return SdcardUtils.fileExit(new StringBuilder().append(getDownloadDir()).append("/").append(filename).append(".apk").toString());
    }



    /**
     * Resolves the package's launcher activity and starts it; any exception, including an unknown
     * package or an empty activity list from next(), is swallowed and nothing is launched.
     */
    public void openApp(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo(packageName, 0);

            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(pi.packageName);

            List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);

            ResolveInfo mainActivityInfo = apps.iterator().next();
            if (mainActivityInfo != null) {
                String activity = mainActivityInfo.activityInfo.name;
                Intent i = new Intent("android.intent.action.MAIN");
                // NEW_TASK is required because the activity is started from a service context, not
                // an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setComponent(new ComponentName(packageName, activity));
                startActivity(i);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only when getPackageInfo succeeds; NameNotFoundException leaves packageInfo
     * null and so gives false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageInfo != null;
    }


    /**
     * Queries the single row for this ID and does nothing if the row is gone. Success installs
     * only tasks this service enqueued; failure removes the download and the task so the same URL
     * can be requested again; any other status is ignored.
     */
    public void onDownloadComplete(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cur = downloadManager.query(query);
        if (cur.moveToFirst()) {
            // "status" is DownloadManager's COLUMN_STATUS column.
            int columnIndex = cur.getColumnIndex("status");
            int status = cur.getInt(columnIndex);
            if (status == DownloadManager.STATUS_SUCCESSFUL && downloadTasks.get(downloadId) != null) {
                String title = downloadTasks.get(downloadId).getAppVersion();
                // With an empty title the task stays in downloadTasks and nothing is installed,
                // yet the toast below is still shown.
                if (!"".equals(title)) {
                    installApk(title, downloadTasks.get(downloadId).getSlotId());
                    downloadTasks.remove(downloadId);
                }
                ToastUtils.getInstance().show(new StringBuilder().append(title).append(XorDecoderA.decrypt(new byte[]{}, "")).toString());

            } else if (status == DownloadManager.STATUS_FAILED) {
                downloadManager.remove(downloadId);
                downloadTasks.remove(downloadId);
            }
        }
        cur.close();
    }


    /**
     * Rebuilds the APK path from the title and opens it with a VIEW intent for the package
     * installer. The slotId argument only appears in the log.
     */
    private void installApk(String title, String slotId) {
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), new StringBuilder().append(title).append(XorDecoderA.decrypt(new byte[]{}, "")).append(slotId).toString(), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, without install permission, this opens the settings screen
            // and returns without retrying the install.
            if (!getPackageManager().canRequestPackageInstalls()) {
                openUnknownSourcesSettings();
                return;
            }
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String strPath = getDownloadDir()
                + "/"
                + title
                + ".apk";

        File file = new File(strPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, file URIs cannot be shared, so a FileProvider URI with the authority
            // packageName.fileprovider is used, which needs a matching provider in the manifest.
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
            // The grant lets the installer activity read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse(new StringBuilder().append(XorDecoderA.decrypt(new byte[]{}, ""))
                    .append(getDownloadDir())
                    .append(XorDecoderA.decrypt(new byte[]{}, ""))
                    .append(title)
                    .append(XorDecoderA.decrypt(new byte[]{}, "")).toString()), XorDecoderA.decrypt(new byte[]{}, ""));
        }
        startActivity(intent);
    }

    private void unregisterReceivers() {
        // The fields are never null; the try block matters because unregisterReceiver throws if a
        // receiver is not registered.
        try {
            if (null != downloadReceiver)
                unregisterReceiver(downloadReceiver);

            if (null != installReceiver)
                unregisterReceiver(installReceiver);
        } catch (Exception ignored) {

        }
    }

    /**
     * Opens this app's own install-unknown-apps settings page, addressed by a package: URI.
     */
    private void openUnknownSourcesSettings() {
        Uri uri = Uri.parse(new StringBuilder().append("package:").append(getPackageName()).toString());
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is used only through startService.
        return null;
    }
}
