/*
 * Finds a Bluetooth printer and connects to it. initView registers for bus events, creates the
 * device list and calls refreshBluetoothState. If Bluetooth is on, the flow asks for location and
 * Bluetooth permissions, and a full grant starts a classic scan whose results fill
 * bluetoothDevices and, through updateDeviceList, the RecyclerView. Tapping a listed device
 * connects it on a background thread through PrinterManager, and a MutableFlag event on the main
 * thread then dismisses the loading dialog and refreshes the list. The Bluetooth state listener is
 * attached only between onResume and onPause, and bluetoothStatus decides what the operate button
 * does.
 */
package com.cynorix.cloundlibrary.manager.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import butterknife.BindView;
import butterknife.OnClick;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.BaseActivity;
import com.cynorix.cloundlibrary.manager.b.MutableFlag;
import com.cynorix.cloundlibrary.manager.permissions.PermissionsDialogFragment;
import com.cynorix.cloundlibrary.manager.ui.adapter.PrinterAdapter;
import com.cynorix.cloundlibrary.manager.util.BluetoothClientHolder;
import com.cynorix.cloundlibrary.manager.util.PrinterManager;
import com.cynorix.cloundlibrary.manager.widget.TitleBarView;
import com.cynorix.cloundlibrary.manager.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("MissingPermission")
public class PrinterSettingActivity extends BaseActivity {

    private static final String TAG = PrinterSettingActivity.class.getSimpleName();

    @BindView(R.id.printer_setting_title)
    TitleBarView mPrinterSettingTitle;
    @BindView(R.id.bluetoothStateRl)
    RelativeLayout bluetoothStateRl;
    @BindView(R.id.bluetoothStateTv)
    TextView bluetoothStateTv;
    @BindView(R.id.bluetoothStateTipTv)
    TextView bluetoothStateTipTv;
    @BindView(R.id.bluetooth_operate_btn)
    Button mBluetoothOperateBtn;
    @BindView(R.id.printer_title_tv)
    LinearLayout mPrinterTitleTv;
    @BindView(R.id.printer_list_rv)
    RecyclerView mPrinterListRv;


    /**
     * Set from the permission callback's all-granted flag on every grant result.
     */
    private boolean locationGranted;

    // -1: 打开蓝牙
    // 0: 正在刷新
    // -2: 刷新
    private int bluetoothStatus = 0;

    /**
     * Devices shown in the list, in the order they were added. The adapter receives this same
     * list, so the position in an item's tag indexes into it. It is created in initView and is
     * null before that.
     */
    private List<BluetoothDevice> bluetoothDevices;

    private PrinterAdapter printerAdapter;


    /**
     * Gives the same on/off UI switch as refreshBluetoothState, but for changes while the screen
     * is resumed. The null check skips updates once the views are unbound. Turning Bluetooth on
     * restarts the permission-then-search path.
     */
    private BluetoothStateListener bluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean isOpened) {
            Log.e(TAG, "onBluetoothStateChanged " + isOpened);
            if (bluetoothStateTv != null) {
                if (isOpened) {
                    bluetoothStatus = 0;
                    bluetoothStateTv.setText("蓝牙功能已开启！");
                    bluetoothStateTipTv.setText("正在搜索打印机...");
                    mBluetoothOperateBtn.setText("退出");
                    requestBluetoothPermissions();
                } else {
                    bluetoothStatus = -1;
                    bluetoothStateTv.setText("蓝牙未开启!");
                    bluetoothStateTipTv.setText("请开启蓝牙!");
                    mBluetoothOperateBtn.setText("打开蓝牙");
                }
            }
        }
    };

    private void connectDevice(int position) {
        // Turns the tapped position back into a BluetoothDevice through the default adapter, using
        // the device's address.
        String mac = bluetoothDevices.get(position).getAddress();
        final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        String macAddress = PrinterManager.getInstance().getConnectedAddress();
        // Tapping the printer that is already connected does nothing, so no loading dialog appears
        // and no reconnect starts.
        if (macAddress.equals(device.getAddress())) {
            return;
        }
        showLoadingDialog("正在连接...");
        // Connecting runs off the main thread. The loading dialog shown above is dismissed in
        // receivePrinterConnectEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrinterManager.getInstance().connectDevice(device);
            }
        }).start();
    }

    private final View.OnClickListener printerItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set on the item view by the adapter.
            int position = (int) v.getTag();
            // Guards against a stale position after a new search has cleared the list.
            if (position >= bluetoothDevices.size()) {
                return;
            }
            connectDevice(position);
        }
    };

    private void startSearch() {
        bluetoothDevices.clear();
        SearchRequest.Builder builder = new SearchRequest.Builder();
        // Requests only classic Bluetooth discovery, with 3000 ms per pass and 2 passes.
        builder.searchBluetoothClassicDevice(3000, 2);
        SearchRequest request = builder.build();
        BluetoothClientHolder.getClient().search(request, searchResponseListener);
    }

    private final SearchResponse searchResponseListener = new SearchResponse() {

        @Override
        public void onSearchStarted() {
            showLoadingDialog("扫描中...");
            // Cleared again when scanning starts so that the currently connected printer, re-added
            // below, heads the list even if this scan never reports it.
            bluetoothDevices.clear();
            bluetoothStatus = 0;
            bluetoothStateTv.setText("蓝牙功能已开启！");
            bluetoothStateTipTv.setText("正在搜索打印机...");
            mBluetoothOperateBtn.setText("退出");
            String address = PrinterManager.getInstance().getConnectedAddress();
            if (!TextUtils.isEmpty(address)) {
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
                if (device != null) {
                    bluetoothDevices.add(device);
                }
            }
        }


        @Override
        public void onDeviceFounded(SearchResult device) {
            boolean isPrinter = false;
            // Classic and dual-mode devices both count as printers; LE-only and unknown device
            // types are ignored.
            if (device.device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                isPrinter = true;     // 传统蓝牙
            } else if (device.device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                isPrinter = true;    // 双模蓝牙
            }
            // Unnamed devices and devices already in the list are skipped, so repeat reports
            // across the two passes add no duplicates. contains works because BluetoothDevice
            // equality compares addresses.
            if (!bluetoothDevices.contains(device.device) && !TextUtils.isEmpty(device.device.getName())) {
                if (isPrinter) {
                    bluetoothDevices.add(device.device);
                    // The list refreshes after each accepted device, not just once when the scan
                    // ends.
                    updateDeviceList();
                }
            }
        }

        @Override
        public void onSearchStopped() {
            dismissLoadingDialog();
        }

        @Override
        public void onSearchCanceled() {
            dismissLoadingDialog();
        }
    };

    @SuppressLint("InlinedApi")
    private void requestBluetoothPermissions() {
        // When all four permissions are already held, the request runs at once. Otherwise a
        // non-cancelable explanation dialog is shown first, and its OK button starts the request.
        if (XXPermissions.isGranted(this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN)) {
            requestPermissions();
        } else {
            String tip = "蓝牙定位权限使用说明：\n" +
                    "用于扫描、定位、连接蓝牙设备";
            final CustomDialog dialog = new CustomDialog(this, R.layout.dialog_layout, R.style.DialogTheme, tip);
            dialog.setCancelable(false);
            dialog.setOkBtnTxt("好的");
            dialog.hasNoCancel(false);
            dialog.show();
            dialog.setOnClickBtnListener(new CustomDialog.OnClickBtnListener() {
                @Override
                public void onClickCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onClickOk() {
                    dialog.dismiss();
                    requestPermissions();
                }
            });
        }
    }

    @SuppressLint("InlinedApi")
    private void requestPermissions() {
        // Requests the same four permissions. A search starts only when every one is granted; a
        // partial grant leaves the screen without a scan.
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionRequest.permission(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionRequest.permission(Manifest.permission.BLUETOOTH_CONNECT);
        permissionRequest.permission(Manifest.permission.BLUETOOTH_SCAN);
        permissionRequest.request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissionsGranted, boolean isAllGranted) {
                locationGranted = isAllGranted;
                if (isAllGranted) {
                    startSearch();
                }
            }

            @Override
            public void onDenied(List<String> permissionsDenied, boolean never) {
                // A permanent denial opens the dialog that lists the denied permissions; an
                // ordinary denial only shows a message.
                if (never) {
                    showPermissionsDialog(permissionsDenied);
                } else {
                    showCustomDialog("获取蓝牙定位权限失败");
                }
            }
        });
    }

    private void showPermissionsDialog(List<String> permissions) {
        PermissionsDialogFragment fragment = PermissionsDialogFragment.newInstance(permissions, 1);
        fragment.show(getSupportFragmentManager(), "PermissionsDialogFragment");
    }

    /**
     * Does nothing when the list is empty. Otherwise it swaps the status panel for the title and
     * the list, creates the adapter on first use, and after that only notifies it, since the
     * adapter shares bluetoothDevices.
     */
    private void updateDeviceList() {
        if (bluetoothDevices.size() > 0) {
            if (mPrinterTitleTv.getVisibility() == View.GONE) {
                mPrinterTitleTv.setVisibility(View.VISIBLE);
            }
            if (bluetoothStateRl.getVisibility() == View.VISIBLE) {
                bluetoothStateRl.setVisibility(View.GONE);
            }
            if (mPrinterListRv.getVisibility() == View.GONE) {
                mPrinterListRv.setVisibility(View.VISIBLE);
            }
            if (printerAdapter == null) {
                printerAdapter = new PrinterAdapter(this, bluetoothDevices, printerItemClickListener);
                mPrinterListRv.setAdapter(printerAdapter);
            } else {
                printerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts the screen from the given Context; the Intent carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PrinterSettingActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so Bluetooth state changes are
        // handled only while the screen is in front.
        BluetoothClientHolder.getClient().registerBluetoothStateListener(bluetoothStateListener);
    }

    @Override
    public void initData() {
        mPrinterSettingTitle.setTitle("打印机设置");
        mPrinterSettingTitle.setLeftBtnIcon(R.mipmap.ic_arrow_left);
        mPrinterListRv.setHasFixedSize(true);
        mPrinterListRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initToolbar() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_setting;
    }

    /**
     * Delivered on the main thread once initView has registered this activity. A null event only
     * dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePrinterConnectEvent(MutableFlag event) {
        dismissLoadingDialog();
        if (event != null) {
            printerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Must exist before refreshBluetoothState runs, because that call can lead to a search
        // that clears and fills this list.
        bluetoothDevices = new ArrayList<>();
        refreshBluetoothState();
    }

    private void refreshBluetoothState() {
        // Applies the same UI switch as the state listener, but for the Bluetooth state when the
        // screen is created.
        if (BluetoothClientHolder.getClient().isBluetoothOpened()) {
            bluetoothStatus = 0;
            bluetoothStateTv.setText("蓝牙功能已开启！");
            bluetoothStateTipTv.setText("正在搜索打印机...");
            mBluetoothOperateBtn.setText("退出");
            requestBluetoothPermissions();
        } else {
            bluetoothStatus = -1;
            bluetoothStateTv.setText("蓝牙未开启!");
            bluetoothStateTipTv.setText("请开启蓝牙!");
            mBluetoothOperateBtn.setText("打开蓝牙");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The state listener added in onResume is removed here.
        BluetoothClientHolder.getClient().unregisterBluetoothStateListener(bluetoothStateListener);
        // Stops any running scan so results do not keep arriving while the screen is in the
        // background.
        BluetoothClientHolder.getClient().stopSearch();
    }

    @OnClick({R.id.titlebar_left_btn, R.id.bluetooth_operate_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.bluetooth_operate_btn:
                // Status -1 (Bluetooth off) asks the adapter to turn on and shows a waiting label;
                // the state listener then starts the permission and search flow. Status -2 starts
                // a new scan. Any other value, including 0 while scanning, closes the screen.
                if (bluetoothStatus == -1) {
                    BluetoothClientHolder.getClient().openBluetooth();
                    bluetoothStatus = 0;
                    mBluetoothOperateBtn.setText("退出");
                    bluetoothStateTv.setText("蓝牙正在打开...");
                } else if (bluetoothStatus == -2) {
                    startSearch();
                } else {
                    finish();
                }
                break;
        }
    }
}
