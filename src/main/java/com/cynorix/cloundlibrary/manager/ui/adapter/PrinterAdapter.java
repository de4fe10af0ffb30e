/*
 * Lists Bluetooth devices as printer rows, each with its name and a connection label. The label
 * comes from comparing the device address with the address PrinterManager reports as connected.
 * Taps on a row go to a listener the caller supplies, and the row's position is stored in the
 * clicked view's tag.
 */
package com.cynorix.cloundlibrary.manager.ui.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;

import com.cynorix.cloundlibrary.manager.R;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseListAdapter;
import com.cynorix.cloundlibrary.manager.base.recycler.BaseViewHolder2;
import com.cynorix.cloundlibrary.manager.util.PrinterManager;

import java.util.List;

public class PrinterAdapter extends BaseListAdapter<BluetoothDevice> {

    private final View.OnClickListener mListener;

    public PrinterAdapter(Context context, List<BluetoothDevice> data, View.OnClickListener listener) {
        super(context, data, R.layout.view_printer_item);
        this.mListener = listener;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onBindData(BaseViewHolder2 holder, int position, BluetoothDevice data) {
        holder.setStringText(R.id.printer_name_tv, data.getName());
        // The address must match exactly to show 已连接; any other address shows 未连接. The check runs
        // again on each bind, so refreshing the list updates the labels.
        holder.setStringText(R.id.printer_state_tv, PrinterManager.getInstance().getConnectedAddress().equals(data.getAddress())
                ? "已连接" : "未连接");
        // One listener serves every row, so the position tag is the only way a click can tell
        // which device was tapped.
        holder.setTag2(R.id.printer_item_ll, position);
        holder.setOnClickListener2(R.id.printer_item_ll, mListener);
    }
}
