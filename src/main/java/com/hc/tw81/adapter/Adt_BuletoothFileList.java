/*
 * Shows one RecyclerView row per Bean_Bt_SocketGJInfo, with a checkbox, a formatted time and a
 * count worked out from the size string. Selection lives in each item's bGjSel flag: tapping a row
 * toggles it, setAllSelect sets every flag, and after each tap the listener learns whether all
 * items are now selected. The adapter works directly on the caller's list, so clearData and
 * getData act on that same object.
 */
package com.hc.tw81.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.tw81.R;
import com.hc.tw81.bean.Bean_Bt_SocketGJInfo;
import com.hc.tw81.listener.OnNotifyItemSelectListener;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 蓝牙设置--数据包列表
 */

public class Adt_BuletoothFileList extends RecyclerView.Adapter<Adt_BuletoothFileList.ViewHolder> {

    Context context;
    /**
     * Held by reference, not copied, so changes made by the owner or by this adapter are seen by
     * both.
     */
    List<Bean_Bt_SocketGJInfo> gouJianList;
    OnNotifyItemSelectListener listener;

    public Adt_BuletoothFileList(Context context, List<Bean_Bt_SocketGJInfo> gouJianList, OnNotifyItemSelectListener listener) {
        this.context = context;
        this.gouJianList = gouJianList;
        this.listener = listener;
    }

    public void clearData() {
        if (gouJianList != null)
            gouJianList.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets every item's flag and redraws, without calling the listener.
     */
    public void setAllSelect(boolean isSelect) {
        if (gouJianList == null)
            return;
        for (int i = 0; i < gouJianList.size(); i++) {
            gouJianList.get(i).bGjSel = isSelect;
        }
        notifyDataSetChanged();
    }

    public List<Bean_Bt_SocketGJInfo> getData() {
        return gouJianList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTime, mTvCollectNum;
        CheckBox mCheckBox;
        LinearLayout mLLChecjBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mLLChecjBox = itemView.findViewById(R.id.mLLChecjBox);
            mCheckBox = itemView.findViewById(R.id.mCheckBox);
            mTvTime = itemView.findViewById(R.id.mTvTime);
            mTvCollectNum = itemView.findViewById(R.id.mTvCollectNum);
        }
    }

    @Override
    public Adt_BuletoothFileList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_file, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Adt_BuletoothFileList.ViewHolder holder, final int position) {
        try {
            Bean_Bt_SocketGJInfo gjInfo = gouJianList.get(position);

            // The tag stores the position at bind time, and the click handler reads it back.
            holder.mLLChecjBox.setTag(position);
            holder.mLLChecjBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();

                    Log.e("fei","position =  "+pos);

                    Bean_Bt_SocketGJInfo gjInfo = gouJianList.get(pos);
                    // Toggles the tapped item, then scans the whole list; the listener gets true
                    // only if no item is left unselected, so one deselected row among three gives
                    // false.
                    gjInfo.bGjSel = !gjInfo.bGjSel;
                    boolean isAllSelect = true;
                    for (Bean_Bt_SocketGJInfo socketGJInfo : gouJianList) {
                        if (!socketGJInfo.bGjSel) {
                            isAllSelect = false;
                            break;
                        }
                    }
                    if(listener != null){
                        listener.onNotifyItemSelect(isAllSelect);
                    }
                    // Rebinds every row so each checkbox matches its item's flag.
                    notifyDataSetChanged();
                }
            });
            holder.mCheckBox.setChecked(gjInfo.bGjSel);
            // GJNo is parsed as yyMMddHH and shown as yy-MM-dd HH with :00 appended; a value that
            // does not parse throws and skips the line below.
            holder.mTvTime.setText(new SimpleDateFormat("yy-MM-dd HH").format(new SimpleDateFormat("yyMMddHH").parse(gjInfo.GJNo)) + ":00");
            // Integer division of the parsed size by 44 drops the remainder, so a size string of
            // 100 shows 2.
            holder.mTvCollectNum.setText(Integer.valueOf(gjInfo.strGjFileSize) / 44 +"");

        } catch (Exception e) {
            // Parse and index failures are only printed; views not yet set here keep whatever an
            // earlier bind put there.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return gouJianList.size();
    }


}
