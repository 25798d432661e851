/*
 * Shows scanned BLE devices in a RecyclerView, one row per BleRssiDevice, with its name and
 * address and either a four-step signal icon or a "connecting" text. setData swaps in a new list
 * and redraws every row. onBindViewHolder reads each device and the shared BleBlueService instance
 * to choose what the row shows, and wires a tap on the row to the BleClickListener. The holder's
 * views are filled by the generated binder through ButterKnife.bind. setBleClickListener must be
 * called before any row can be tapped, since the click handler calls the listener directly.
 */
package com.hc.tw81.bluetooth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hc.tw81.R;
import com.hc.tw81.bluetooth.BleBlueService;
import com.hc.tw81.bluetooth.BleRssiDevice;

import java.util.ArrayList;
import java.util.List;

public class Adt_Ble_BlueTooth_Search extends RecyclerView.Adapter<Adt_Ble_BlueTooth_Search.MyHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<BleRssiDevice> datas = null;
    private ArrayList<String> m_ListBtAdress = new ArrayList<>();

    public Adt_Ble_BlueTooth_Search(Context context, List<BleRssiDevice> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setData(List<BleRssiDevice> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adt_act_bluetooth_search, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // If the entry at this position is null the method returns at once, so a recycled row
        // keeps what its previous bind set.
        final BleRssiDevice bleRssiDevice = datas.get(position);
        if (bleRssiDevice == null) {
            return;
        }
        // A null or empty name shows the placeholder text and is also written back to the device,
        // so later binds and the click listener see that name.
        if (bleRssiDevice.getBleName() != null && !TextUtils.isEmpty(bleRssiDevice.getBleName())) {
            if (bleRssiDevice.getBleName().startsWith("TW81")) {
                holder.tv_btName.setText(bleRssiDevice.getBleName());
            } else {
                holder.tv_btName.setText(bleRssiDevice.getBleName());
            }
        } else {
            holder.tv_btName.setText("未知设备");
            bleRssiDevice.setBleName("未知设备");
        }

        holder.tv_btAdress.setText(bleRssiDevice.getBleAddress());

        // Holders are recycled, so visibility and background are reset on every bind before the
        // state checks below change them.
        holder.iv_btSigle.setVisibility(View.VISIBLE);
        holder.tv_btStatu.setVisibility(View.GONE);

        holder.ll_btItem.setBackgroundColor(context.getResources().getColor(R.color.color_FFFFFF));

        // The signal icon is chosen only when the connection state is 0. Buckets: 0 to -60 shows
        // sigle4, below -60 to -70 sigle3, below -70 to -80 sigle2, below -80 sigle1; for example
        // -65 fails the first test and passes the second, giving sigle3.
        if (bleRssiDevice.getConnectionState() == 0) {
            if (bleRssiDevice.getRssi() != 0) {
                holder.iv_btSigle.setVisibility(View.VISIBLE);
                holder.tv_btStatu.setVisibility(View.GONE);
                int rssi = bleRssiDevice.getRssi();
                if (rssi <= 0 && rssi >= -60) {
                    holder.iv_btSigle.setBackgroundResource(R.mipmap.sigle4);
                } else if (rssi < -60 && rssi >= -70) {
                    holder.iv_btSigle.setBackgroundResource(R.mipmap.sigle3);
                } else if (rssi < -70 && rssi >= -80) {
                    holder.iv_btSigle.setBackgroundResource(R.mipmap.sigle2);
                } else if (rssi < -80) {
                    holder.iv_btSigle.setBackgroundResource(R.mipmap.sigle1);
                }
            } else {
                holder.iv_btSigle.setVisibility(View.VISIBLE);
                holder.tv_btStatu.setVisibility(View.GONE);
                holder.iv_btSigle.setBackgroundResource(R.mipmap.sigle1);
                // Kept in the weakest bucket, so the next bind shows the same icon.
                bleRssiDevice.setRssi(-100);
            }
        }
        // While the service's connect status is 1 and its current address equals this row's
        // address, the row shows the connecting text in place of the icon. TextUtils.equals treats
        // two nulls as equal.
        if (BleBlueService.getInstance().getConnectStatus() == 1 && TextUtils.equals(bleRssiDevice.getBleAddress(), BleBlueService.getInstance().currAddress)) {
            holder.tv_btStatu.setVisibility(View.VISIBLE);
            holder.iv_btSigle.setVisibility(View.GONE);
            holder.tv_btStatu.setText("正在连接...");
            holder.tv_btStatu.setTextColor(context.getResources().getColor(R.color.color_000000));
        } else {
            // A disconnected device gets its signal icon back and the status text hidden.
            if (bleRssiDevice.isDisconnected()) {
                holder.tv_btStatu.setVisibility(View.GONE);
                holder.iv_btSigle.setVisibility(View.VISIBLE);
            }
        }

        // The listener gets the device and the position captured when this row was bound.
        holder.ll_btItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDLGJListener.onChoiceItem(bleRssiDevice, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size() > 0 ? datas.size() : 0;
        }
        return 0;
    }

    /**
     * Fields are package-private so the generated binder in the same package can assign them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_btItem;
        TextView tv_btName;
        ImageView iv_btSigle;
        TextView tv_btStatu;
        TextView tv_btAdress;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private BleClickListener mDLGJListener;

    public void setBleClickListener(BleClickListener connextListener) {
        this.mDLGJListener = connextListener;
    }

    public interface BleClickListener {
        void onChoiceItem(BleRssiDevice bleRssiDevice, int pos);
    }
}
