/*
 * Decides whether the instrument needs a firmware update and keeps the firmware files in cache
 * storage. checkOtaUpdate fetches update info from the server. When extracted firmware is present,
 * it starts at once if the device already exposes the OTA service. Otherwise it reads the device's
 * firmware revision and starts only if the server version is newer and the user has not refused
 * today. Without extracted files, it downloads or unzips the archive and stops, so a later check
 * is what reaches OtaStartListener.onStart.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.download.DownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ZipUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DateUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.PrefsHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.ServerHost;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.BleManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.BleException;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 下载ota 文件
 * 判断是否弹窗更新
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class OtaManager {
    /**
     * Static but assigned in the private constructor, so it is set when getInstance first creates
     * the singleton; every path helper builds on it.
     */
    private static String           otaDir;

    private OtaManager() {
        otaDir = getCacheRoot()+ File.separator+"ota";
    }

    public static OtaManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Asynchronous: listener.onStart may be called later, and only if every check in
     * checkFirmwareAndStart passes.
     */
    public void checkOtaUpdate(final OtaStartListener listener, final BleDevice device) {
        Debug.a("OtaFlowDialog", "开始检测升级");
        requestOtaDetect(new com.obtelio.grace.http.callback.TextResponseCallback() {
            @Override
            public void onResponse(int code, Map<String, List<String>> headers, String body) {
                OtaVO   ota = JsonUtils.fromJson(body, OtaVO.class);

                // The HTTP status code is not checked; an unparsable body or a missing address
                // ends the check without a callback.
                if (ota != null && !TextUtils.isEmpty(ota.getAddress())) {
                    checkFirmwareAndStart(listener, device, ota);
                }
            }

            @Override
            public void onException(com.obtelio.grace.http.HttpRequest request, Exception exception) {

            }
        });
    }


    private void checkFirmwareAndStart(final OtaStartListener listener, BleDevice device, final OtaVO ota) {
        // Any file in the extraction directory counts as firmware being ready.
        if (isDirectoryNotEmpty(getUnzipDir(ota.getAddress()))) {
            Debug.a("OtaFlowDialog", "文件已下载，开始进入升级流程检测 ");
            // A device already in OTA mode starts immediately, skipping the refusal check and the
            // version comparison.
            if (isInOtaMode()) {
                Debug.a("OtaFlowDialog", "已经在ota模式 开始ota ");

                if (listener != null) {
                    listener.onStart(ota);
                }
            } else {
                Debug.a("OtaFlowDialog", "读取远程固件版本 ");
                readFirmwareRevision(device, new BleCallback() {
                    @Override
                    public void onReadFailure(BleException exception) {
                        Debug.a("OtaFlowDialog", "读取固件版本失败 ");

                    }

                    @Override
                    public void onReadSuccess(byte[] data) {
                        // The refusal check runs only after a successful read.
                        if (isRefusedToday()) {
                            Debug.a("OtaFlowDialog", "被用户拒绝 今日不再提示 ");
                            return;
                        }
                        try {
                            String  remote = new String(data);
                            // Keeps the text after the last 'v': "fw v1.2.0" gives "1.2.0", and
                            // text without a 'v' is used whole.
                            String[]    subs = remote.split("v");
                            remote = subs[subs.length - 1];
                            // Starts only when compareVersions(server, device) is positive; other
                            // results or a caught exception leave the listener uncalled.
                            if (com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.VersionComparator.compareVersions(ota.getVersionCode(),
                                    remote) > 0) {
                                if (listener != null) {
                                    listener.onStart(ota);
                                }
                            }
                        } catch (Exception e) {
                            Debug.b(e);
                        }
                    }
                });
            }
        } else {
            // An existing zip is unzipped, otherwise it is downloaded; either way this call does
            // not start the update.
            if (fileExists(ota.getAddress())) {
                unzipFirmware(ota.getAddress());
            } else {
                downloadFirmware(ota.getAddress());
            }
        }
    }

    /**
     * 是否已经在ota 模式
     */
    public boolean isInOtaMode() {
        // Uses the GATT held by InstrumentConnector; with no GATT the device counts as not in OTA
        // mode.
        if (InstrumentConnector.getInstance().getGatt() != null) {
            return hasOtaService(InstrumentConnector.getInstance().getGatt());
        }
        return false;
    }

    private void requestOtaDetect(com.obtelio.grace.http.callback.TextResponseCallback callback) {
        com.obtelio.grace.http.HttpRequest request = new com.obtelio.grace.http.HttpRequest();

        request.url(ServerHost.resolve("https://api.skin-detect.example/community/detect/ota/file"));

        com.obtelio.grace.http.HttpClient.getInstance().get(request, callback);
    }

    /**
     * A null service list gives false; only the first service with the expected UUID is checked
     * for the characteristic.
     */
    private boolean hasOtaService(BluetoothGatt gatt) {
        List<BluetoothGattService>  services = gatt.getServices();

        if (services == null) return false;
        for (int i = 0; i < services.size(); i++) {
            BluetoothGattService    service = services.get(i);

            // UUID.toString yields lower-case hex, so this literal must stay lower case to match.
            if (service.getUuid().toString().equals("1d14d6ee-fd63-4fa1-bfa4-8f47b42119f0")) {
                return service.getCharacteristic(UUID.fromString("984227f3-34fc-4045-a5d0-2c581f81a153")) != null;
            }
        }
        return false;
    }


    private boolean fileExists(String address) {
        String  path = getFirmwareFilePath(address);

        if (TextUtils.isEmpty(path)) return false;
        File    file = new File(path);

        return file.exists() && file.isFile();
    }

    private boolean isDirectoryNotEmpty(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File    dir = new File(path);

        // An existing but empty directory counts as not ready.
        return dir.exists() && dir.isDirectory() && dir.listFiles().length > 0;
    }

    public void saveRefuseTime() {
        PrefsHelper.writeLong("last_refuse_time", DateUtils.now());
    }

    //计算出文件路径
    // 下载文件
    // 下载完成后 解压文件
    private void downloadFirmware(final String address) {
        // An address without a separator yields a null path, so nothing is downloaded.
        String  filePath = getFirmwareFilePath(address);

        if (TextUtils.isEmpty(filePath)) return;
        DownloadManager.getInstance()
                .download(address,
                        filePath, new DownloadListener() {
                            @Override
                            public void onStart(DownloadTask task) {

                            }

                            @Override
                            public void onProgress(DownloadTask task, double progress) {

                            }

                            @Override
                            public void onPause(DownloadTask task) {

                            }

                            @Override
                            public void onFinish(DownloadTask task) {
                                // Only completion acts, unzipping at once; start, progress and
                                // pause are ignored.
                                unzipFirmware(address);
                            }
                        });
    }

    private String getCacheRoot() {
        // Prefers the external cache directory and falls back to internal cache when it is null.
        return (BaseApplication.b().getExternalCacheDir() == null
                ?
                BaseApplication.b().getCacheDir()
                : BaseApplication.b().getExternalCacheDir()).getAbsolutePath();
    }

    // 解压文件
    private void unzipFirmware(String address) {
        String  firmwarePath = getFirmwareFilePath(address);
        // For example, address a/b/fw.zip gives zip <otaDir>/fw.zip and extraction directory
        // <otaDir>/unzip/fw.zip.
        String  unzipPath = getUnzipDir(address);
        try {
            File    unzipDir = new File(unzipPath);

            if (!unzipDir.exists()) {
                unzipDir.mkdirs();
            }
            // Success keeps both the zip and the extracted files for later checks.
            if (ZipUtils.unzip(firmwarePath, unzipPath)) {
                return;
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        // On a false result or an exception, the zip and partial extraction are deleted so the
        // next check downloads again.
        if (firmwarePath != null) {
            new File(firmwarePath).delete();
        }
        deleteRecursively(new File(unzipPath));
    }

    /**
     * Children go first because File.delete cannot remove a non-empty directory; a plain file has
     * null listFiles and is simply deleted.
     */
    private void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private String getUnzipDir(String address) {
        return otaDir+File.separator+"unzip"+File.separator+new File(address).getName();
    }

    private boolean isRefusedToday() {
        long    lastRefusedTime = PrefsHelper.readLong("last_refuse_time", -1L);

        // The -1 default means never refused; otherwise only a refusal dated today blocks the
        // prompt.
        if (lastRefusedTime < 0) return false;
        return DateUtils.isToday(lastRefusedTime);
    }

    @Nullable
    private String getFirmwareFilePath(String downloadAddress) {
        if (TextUtils.isEmpty(downloadAddress)) return null;
        if (!downloadAddress.contains(File.separator)) return null;
        // split takes a regular expression; with '/' it cuts the address into segments, and the
        // last one becomes the file name.
        String[]    subs = downloadAddress.split(File.separator);

        String  fileName = subs[subs.length - 1];
      return  otaDir+File.separator+fileName;
    }

    public String getFirmwareUnzipPath(OtaVO ota) {
        // OtaDialog passes this path, the named file inside the extraction directory, to
        // OtaFlow.startUpdate.
        return getUnzipDir(ota.getAddress()) + File.separator + ota.getFileName();
    }

    /**
     * Holder class defers creating the singleton, and so setting otaDir, until getInstance is
     * first called.
     */
    private static class InstanceHolder {
        private static final OtaManager INSTANCE = new OtaManager();
    }

    /**
     * Forwards to BleManager.read with a fixed service and characteristic UUID pair;
     * checkFirmwareAndStart decodes the bytes as text.
     */
    public void readFirmwareRevision(BleDevice device, BleCallback callback) {
        BleManager.getInstance()
                .read(device,
                        "0000180a-0000-1000-8000-00805f9b34fb",
                        "00002a26-0000-1000-8000-00805f9b34fb",
                        callback);
    }

    public void readBatteryLevel(BleDevice device, BleCallback callback) {
        BleManager.getInstance()
                .read(device,
                        "0000180f-0000-1000-8000-00805f9b34fb",
                        "00002a19-0000-1000-8000-00805f9b34fb",
                        callback);
    }
}
