/*
 * Provisions a device onto Wi-Fi through SimpleConfigLib and then confirms the result by UDP
 * discovery. configDevice checks the phone's current IP and SSID, builds and configures SCLib, and
 * polls in two timed phases. Whenever polling yields UDP data, it runs
 * VerifyingDistributionNetwork, which looks for a device named sDeviceName. All state lives in
 * static fields (SCLib, sendUdpRunnable, sTimeFlagConfig, isSearch, sDeviceName), so one run's
 * state is visible to the next, and destroyLibScanNet tears it down and stops the loops.
 */
package com.melbebex.www.jcprintersdk.util;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.os.Looper;

import com.melbebex.www.jcprintersdk.MainThreadHandler;
import com.melbebex.www.jcprintersdk.SimpleConfigLib;
import com.melbebex.www.jcprintersdk.UdpSearchTask;
import com.melbebex.www.jcprintersdk.bean.PrinterDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigureWiFiUtil {

    static {
        // Runs once when the class initializes; it throws UnsatisfiedLinkError if the
        // simpleconfiglib native library is not packaged.
        System.loadLibrary("simpleconfiglib");
    }

    /**
     * 配网成功
     */
    public static final int CONFIGURATION_SUCCESS = 0;
    /**
     * 配网超时
     */
    public static final int CONFIGURATION_TIMEOUT = 1;
    /**
     * 配网名称为空
     */
    public static final int CONFIGURATION_NAME_IS_NULL = 2;
    /***
     * 无法获取连接wifi ip地址
     */
    public static final int CONNECTED_IP_IS_NULL = 3;
    /**
     * 预设wifi与实际获取的wifi不同
     */
    public static final int CONFIGURATION_DIFFERENT_NAME = 4;
    /**
     * 配网设备名为null，需要先开启扫描设备
     */
    public static final int CONFIGURATION_DEVICE_NAME_NULL = 5;

    public static final int CONFIGURATION_FAIL = -1;

    public static final String TAG = "ConfigureWiFiUtil";

    /**
     * Android reports this placeholder when the connected SSID cannot be read; configDevice
     * compares the stripped SSID against it.
     */
    public static final String NONE = "<unknown ssid>";

    public static boolean isConfigurationSuccess = false;

    /**
     * 配网超时时间
     */
    public static int configTimeout = 30 * 1000;

    /**
     * 配网超时完成标志
     */
    public static boolean sTimeFlagConfig = false;

    /**
     * 配网设备名
     */
    public static String sDeviceName;

    /**
     * Guards VerifyingDistributionNetwork so only one search loop runs at a time; both of its
     * exits reset it to false.
     */
    public static boolean isSearch = false;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public static volatile ConfigureWiFiUtil instance;

    /**
     * Non-null while a verification search runs, or after one matched; configDevice starts
     * verification only when this is null.
     */
    public static UdpSearchTask sendUdpRunnable;

    /**
     * initConfigLibrary replaces this on each configDevice call; the other methods assume it
     * already exists.
     */
    public static volatile SimpleConfigLib SCLib;


    /**
     * 单例获取对象
     */
    public static ConfigureWiFiUtil getInstance() {
        if (instance == null) {
            synchronized (ConfigureWiFiUtil.class) {
                if (instance == null) {
                    instance = new ConfigureWiFiUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Needs SCLib from initConfigLibrary. It clears the SCCtlOps connection fields, then refills
     * them alongside SCLib's SSID, quote-stripped BSSID and password, and finally starts
     * configuration.
     */
    private void initConfigData(String passwd,int mIpAddress,String ssid) {
        SCCtlOps.ConnectedSSID = null;
        SCCtlOps.ConnectedPasswd = null;

        SCLib.resetConfig();
        SCLib.setIpAddress(SCLib.getSecurityType());
        SCLib.setCustomData("");

        SCLib.setSsid(ssid);
        SCCtlOps.ConnectedSSID = ssid;

        SCCtlOps.ConnectedBSSID = SCLib.wifiHelper.getBssid().replace("\"","").trim();
        SCLib.setBssid(SCCtlOps.ConnectedBSSID);

        SCLib.setPassword(passwd);
        SCCtlOps.ConnectedPasswd = passwd;

        SCLib.setIpAddress(mIpAddress);
        SCLib.startConfig();

    }

    /**
     * Creates a fresh SCLib whose handler runs on the main looper, then initialises its socket and
     * Wi-Fi helper before any configuration call is made.
     */
    private void initConfigLibrary(Application application) {
        SCLib = new SimpleConfigLib();
        SCLib.mainHandler = new MainThreadHandler(Looper.getMainLooper());

        SCLib.clearState();
        SCLib.initSocket();
        SCLib.wifiHelper.init(application);
    }

    /**
     * Returns true when the list is non-empty after parseUdpData has been handed it; configDevice
     * reuses one list and never clears it between polls.
     */
    public boolean checkUdpData(List<HashMap<String, Object>> udpInfoList) {
        ConfigureWiFiUtil.getInstance().getSclib().parseUdpData(udpInfoList);
        return udpInfoList.size() > 0;
    }


    /**
     * Blocks for up to about 15 s. It starts a 15000 ms UdpSearchTask on the single-thread pool,
     * then once a second compares the trimmed names of the collected devices with sDeviceName,
     * which must already be set. On a match it stops the task and returns true. Otherwise it stops
     * the task and nulls it, so a later call can search again.
     */
    public static boolean VerifyingDistributionNetwork() {
        if (isSearch) {
            return false;
        }
        ArrayList<PrinterDevice> deviceList = new ArrayList<>();
        sendUdpRunnable = new UdpSearchTask(15000, deviceList);
        ThreadUtil.getSingleThreadPool().execute(sendUdpRunnable);
        isSearch = true;
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            for (int j = 0, len = deviceList.size(); j < len; j++ ) {
                if (deviceList.get(j).getDeviceName().trim().equals(sDeviceName.trim())) {
                    if (sendUdpRunnable != null) {
                        sendUdpRunnable.stop();
                    }
                    isConfigurationSuccess = true;
                    isSearch = false;
                    return true;
                }
            }
        }
        isSearch = false;
        sendUdpRunnable.stop();
        sendUdpRunnable = null;
        return false;
    }

    /**
     * 获取配网对象
     */
    public SimpleConfigLib getSclib() {
        return SCLib;
    }

    /**
     * 配置wifi
     *
     * @param application Application对象
     * @param password   wifi密码
     * @param ssid  当前wifi ssid
     * @param deviceName  设备名称
     * @return  CONFIGURATION_SUCCESS--成功    CONFIGURATION_TIMEOUT--超时    CONFIGURATION_NAME_IS_NULL--未获取到wifi    CONNECTED_IP_IS_NULL--未获取到ip     CONFIGURATION_DIFFERENT_NAME--当前连接wifi与预设wifi不同
     */
    public int configDevice(Application application,String password,String ssid,String deviceName) {
        // Stored first because VerifyingDistributionNetwork compares against it.
        sDeviceName = deviceName;
        //初始化配置库
        initConfigLibrary(application);
        //获取当前wifi ip地址
        WifiInfo connectionInfo = SCLib.wifiHelper.wifiManager.getConnectionInfo();
        // No connection and an address of 0 both count as no IP; SCLib is closed before each early
        // return.
        int mIpAddress = connectionInfo != null ? connectionInfo.getIpAddress() : 0;
        if (mIpAddress == 0) {
            SCLib.close();
            return CONNECTED_IP_IS_NULL;
        }
        //当前wifi ssid
        String realSSid = SCLib.wifiHelper.getSsid().replace("\"", "").trim();
        // Quotes were stripped from the real SSID so it can be compared with the caller's trimmed
        // ssid.
        if (realSSid.equals(NONE)) {
            SCLib.close();
            return CONFIGURATION_NAME_IS_NULL;
        }else if (!realSSid.equals(ssid.trim())) {
            SCLib.close();
            return CONFIGURATION_DIFFERENT_NAME;
        }
        List<HashMap<String, Object>> udpInfoList = new ArrayList<>();
        long mStartTime = System.currentTimeMillis();
        initConfigData(password,mIpAddress,realSSid);

        // Both timeouts and the phase split come from configTimeout. With the default 30000 ms,
        // mTimeout is 10000, so phase one polls at most 20 times, 500 ms apart.
        SimpleConfigLib.configTimeoutMs = configTimeout;
        SimpleConfigLib.searchTimeoutMs = configTimeout;

        int mTimeout = configTimeout / 3;
        // These static settings must be in place before startThread; phase one sends 5 times, 50
        // ms apart.
        SimpleConfigLib.retryMode = 1;
        SimpleConfigLib.sendIntervalMs = 50;
        SimpleConfigLib.sendCount = 5;
        SimpleConfigLib.sendMode = 1;
        SimpleConfigLib.configMode = 0;
        SCCtlOps.exceptionAction();

        //配网超时完成标志
        sTimeFlagConfig = false;
        // Cleared so that state left by an earlier run neither ends the loops early nor blocks
        // verification.
        isConfigurationSuccess = false;
        sendUdpRunnable = null;

        SCLib.startThread();
        int count = 0;
        try {
            do {
                Thread.sleep(500);
                // A poll starts verification only when no search is active. Verification can block
                // for 15 s, and count does not include that time.
                if (checkUdpData(udpInfoList)) {
                    //发送udp广播,验证配网结果
                    if (sendUdpRunnable == null) {
                        if (VerifyingDistributionNetwork()) {
                            destroyLibScanNet();
                            return CONFIGURATION_SUCCESS;
                        }
                    }
                }
                count += 500;
            } while (!sTimeFlagConfig && count < mTimeout);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag and marks a timeout, which skips phase two.
            Thread.currentThread().interrupt();
            sTimeFlagConfig = true;
        }

        // Phase two runs only when phase one ran out its count; it sends 10 times, 200 ms apart.
        if (!sTimeFlagConfig) {
            SimpleConfigLib.sendIntervalMs = 200;
            SimpleConfigLib.sendCount = 10;
            SimpleConfigLib.sendMode = 1;
            try {
                int tempCount = 0;
                do {
                    Thread.sleep(500);
                    if (checkUdpData(udpInfoList)) {
                        //发送udp广播,验证配网结果
                        if (sendUdpRunnable == null) {
                            if (VerifyingDistributionNetwork()) {
                                destroyLibScanNet();
                                return CONFIGURATION_SUCCESS;
                            }
                        }
                    }
                    // With the defaults, (30000 - 10000) / 500 = 40, and the loop continues while
                    // 40 - tempCount >= 0, so it polls 41 times, about 20.5 s.
                    tempCount++;
                } while ((configTimeout - mTimeout) / 500 - tempCount >= 0 && !sTimeFlagConfig);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sTimeFlagConfig = true;
            //销毁网络配置
            destroyLibScanNet();
        }
        long mEndTime = System.currentTimeMillis();

        //销毁网络配置
        destroyLibScanNet();

        // Every path that gets here reports a timeout, interruption included.
        return CONFIGURATION_TIMEOUT;
    }

    /**
     * 销毁网络配置
     */
    public void destroyLibScanNet() {
        // Set first so that any polling loop in configDevice stops at its next check.
        sTimeFlagConfig = true;
        SCLib.clearState();
        SCLib.close();
        if (SCLib.workerThread != null) {
            SCLib.workerThread.interrupt();
        }
        // The SCCtlOps connection fields are cleared to match the reset SCLib.
        SCCtlOps.ConnectedSSID = null;
        SCCtlOps.ConnectedBSSID = null;
        SCCtlOps.ConnectedPasswd = null;
    }
}
