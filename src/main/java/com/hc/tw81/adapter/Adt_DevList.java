/*
 * Lists the device numbers stored in DBManager.getPara().m_ListUserID and lets each row delete its
 * device after a confirmation dialog. The adapter keeps no copy of the list; every count and bind
 * reads the shared list again, so after deleteUserID a notifyDataSetChanged is enough to redraw.
 */
package com.hc.tw81.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hc.tw81.R;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.dialog.Dlg_Alert;

public class Adt_DevList extends RecyclerView.Adapter<Adt_DevList.DevHolder> {
    private Context context;
    private LayoutInflater inflater;

    public Adt_DevList(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public DevHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_devlist, viewGroup, false);
        DevHolder holder = new DevHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DevHolder devHolder, int i) {
        devHolder.tv_itemDev_code.setText(DBManager.getPara().m_ListUserID.get(i).getStrDevNo());
        // The delete button's tag carries the row position that the click handler uses.
        devHolder.iv_itemDev_del.setTag(i);
        devHolder.iv_itemDev_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = (int) v.getTag();
                // The device number is read when the button is tapped and kept for the dialog, so
                // confirming deletes exactly that number.
                final String devNo = DBManager.getPara().m_ListUserID.get(position).getStrDevNo();
                Dlg_Alert dlgAlert = new Dlg_Alert(context, "删除" + devNo + "的仪器?", true, new Dlg_Alert.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            DBManager.getPara().deleteUserID(devNo);
                            notifyDataSetChanged();
                        }
                        // The dialog closes whether the user confirms or not; only a confirm
                        // deletes and refreshes.
                        dialog.dismiss();
                    }
                });
                dlgAlert.show();

            }
        });
    }


    @Override
    public int getItemCount() {
        return DBManager.getPara().m_ListUserID.size();
    }

    class DevHolder extends RecyclerView.ViewHolder {
        TextView tv_itemDev_code;
        Button iv_itemDev_del;

        public DevHolder(View itemView) {
            super(itemView);
            // Fills tv_itemDev_code and iv_itemDev_del from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
