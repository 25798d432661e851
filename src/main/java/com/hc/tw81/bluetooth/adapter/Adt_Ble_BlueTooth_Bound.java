/*
 * Lists Bluetooth devices in a RecyclerView, one row per BleConnectBean. Each bind fills the name
 * and address, then picks a status text from the shared BleBlueService's connect status and
 * current address. Tap and long-press handlers report the bean, its position and a flag to the
 * registered BleClickListener. The list is held by reference; setData swaps it and redraws every
 * row.
 */
package com.hc.tw81.bluetooth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.tw81.R;
import com.hc.tw81.bluetooth.BleBlueService;
import com.hc.tw81.bluetooth.BleConnectBean;

import java.util.List;

public class Adt_Ble_BlueTooth_Bound extends RecyclerView.Adapter<Adt_Ble_BlueTooth_Bound.MyHolder>  {

    private BleBlueService bleBlueService;
    /**
     * Must be set before any row is tapped, as the row handlers call it without a null check.
     */
    private BleClickListener mDLGJListener;
    private List<BleConnectBean> m_ListBtAdress = null;

    private Context context;
    private LayoutInflater inflater;


    public interface  BleClickListener {
        /**
         * The flag is true for a tap and false for a long press.
         */
        void onChoiceItem(BleConnectBean bean, int index, boolean flag);
    }

    public  Adt_Ble_BlueTooth_Bound(Context context, List<BleConnectBean> allUserDates) {
    this.context = context;
    // The caller's list is kept as is. A null list shows zero rows.
    m_ListBtAdress = allUserDates;

        bleBlueService = BleBlueService.getInstance();
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<BleConnectBean> allUserDates) {
        m_ListBtAdress = allUserDates;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the list.
        return m_ListBtAdress.get(position);
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // attachToRoot is false because RecyclerView adds the row view itself.
    View view = inflater.inflate(R.layout.adt_act_bluetooth_search, viewGroup, false);
    return new MyHolder(view);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder( MyHolder holder, final int  position) {
        if (m_ListBtAdress != null &&m_ListBtAdress.get(position)!=null) {
            BleConnectBean bleConnectBean = m_ListBtAdress.get(position);


            if (bleConnectBean != null) {
                // A null or empty name shows a fixed label instead.
                if (bleConnectBean.getBle_name()!=null && !TextUtils.isEmpty(bleConnectBean.getBle_name())) {
                   if (bleConnectBean.getBle_name().startsWith("TW81")){
                       holder.tv_btName.setText(bleConnectBean.getBle_name());
                   }else {
                       holder.tv_btName.setText(bleConnectBean.getBle_name());
                   }
                } else {
                    holder.tv_btName.setText("未知设备");
                }
                // The signal icon is hidden on every row.
                holder.iv_btSigle.setVisibility(View.GONE);
                holder.tv_btAdress.setText(bleConnectBean.getBle_address());
                // Background and status are reset first because holders are reused for other
                // devices.
                holder.ll_btItem.setBackgroundColor(context.getResources().getColor(R.color.color_FFFFFF));
                holder.tv_btStatu.setText("");

                // 2: connected, 1: connecting
                if (bleBlueService.getConnectStatus()==2){
                    // Only the row whose address equals the service's currAddress shows the paired
                    // text in blue. Example: with status 2 and currAddress "AA:BB", just the
                    // "AA:BB" row shows it, and the others hide their status.
                    if (TextUtils.equals(bleConnectBean.getBle_address(), bleBlueService.currAddress)) {
                        holder.tv_btStatu.setVisibility(View.VISIBLE);
                        holder.iv_btSigle.setVisibility(View.GONE);
                        holder.tv_btStatu.setText("配对成功√");
                        holder.tv_btStatu.setTextColor(context.getResources().getColor(R.color.color_4A90E2));
                    } else {
                        holder.tv_btStatu.setText("");
                        holder.tv_btStatu.setVisibility(View.GONE);
                    }
                }
                else if (bleBlueService.getConnectStatus()==1){
                    // Status 1 marks the same matching row as connecting, in black.
                    if (TextUtils.equals(bleConnectBean.getBle_address(), bleBlueService.currAddress)) {
                        holder.tv_btStatu.setVisibility(View.VISIBLE);
                        holder.iv_btSigle.setVisibility(View.GONE);
                        holder.tv_btStatu.setText("正在连接...");
                        holder.tv_btStatu.setTextColor(context.getResources().getColor(R.color.color_000000));
                    } else {
                        holder.tv_btStatu.setText("");
                        holder.tv_btStatu.setVisibility(View.GONE);
                    }
                }else {
                    // Any status other than 1 or 2 hides the status on every row.
                    holder.tv_btStatu.setText("");
                    holder.tv_btStatu.setVisibility(View.GONE);
                }
            }




        }
        holder.ll_btItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, and the bean is read from the list when
                // the click happens.
                mDLGJListener.onChoiceItem(m_ListBtAdress.get(position), position, true);
            }
        });

        holder.ll_btItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mDLGJListener.onChoiceItem(m_ListBtAdress.get(position), position, false);
                // The long press is consumed, so its release does not also tap the row.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        if (m_ListBtAdress != null) {
            // Returns the list size, or 0 when the list is null.
            return m_ListBtAdress.size() > 0 ? m_ListBtAdress.size() : 0;
        } else {
            return 0;
        }
    }

    public void setBleClickListener( BleClickListener mDLGJListener) {
        this.mDLGJListener = mDLGJListener;
    }


    /**
     * Its view fields are filled by ButterKnife.bind in the constructor.
     */
    class MyHolder  extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_btItem)
        LinearLayout ll_btItem;

        @BindView(R.id.tv_btName)
        TextView tv_btName;

        @BindView(R.id.iv_btSigle)
        ImageView iv_btSigle;

        @BindView(R.id.tv_btStatu)
        TextView tv_btStatu;

        @BindView(R.id.tv_btAdress)
        TextView tv_btAdress;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor means the fields are set before onBindViewHolder uses the
            // holder.
            ButterKnife.bind(this,itemView);
        }
    }
}
