/*
 * Shows a single marker on a Baidu map at the last stored position of the entry chosen by the
 * saved index. initPosition runs first: it reads the index from shared preferences and takes the
 * last item of that entry's list as latitude and longitude. initView then zooms to level 18,
 * centres on that point when one was found, and adds a marker drawn from an inflated layout
 * showing the coordinates. Back, whether from the title or the key, simply finishes the activity.
 */
package com.hc.tw81.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.hc.tw81.R;
import com.hc.tw81.activity_persenter.Per_Act_Brow_ProJ_DingWei;
import com.hc.tw81.base.Base_Activity;
import com.hc.tw81.base.Base_App;
import com.hc.tw81.db.DBManager;
import com.hc.tw81.util.Utl_SP;
import com.hc.tw81.view.ZView_Act_Title1;

public class Act_DingWei extends Base_Activity<Act_DingWei, Per_Act_Brow_ProJ_DingWei> {

    //标题
    private ZView_Act_Title1 zViewCeWenTitle;
    //地图
    private LatLng hmPos;

    private MapView m_myMapView;
    private BaiduMap m_myBaiduMap;

    private String currAddress = "";
    /**
     * Both stay -1 until initPosition finds a stored item, and the marker text shows them exactly
     * as they are.
     */
    private double m_dLongitude = -1;
    private double m_dLatitude = -1;

    @Override
    protected int getContentLayout() {
        return R.layout.act_dingwei;
    }

    @Override
    protected Per_Act_Brow_ProJ_DingWei createPresenter() {
        return new Per_Act_Brow_ProJ_DingWei(this);
    }

    @Override
    public void initViews() {
        // Order matters here: initView reads hmPos and the coordinates, which initPosition fills.
        initPosition();
        initView();
    }

    /**
     * 获取设备定位的经纬度数据
     */
    private void initPosition() {
        // Defaults to 0 when nothing is stored, and the index selects an entry of m_ListUserID.
        int nSelect = Utl_SP.getObject(Base_App.getInstance(), Utl_SP.nSelectDevNo, 0);
        int nSize = DBManager.getPara().m_ListUserID.get(nSelect).getList().size();

        // An empty list leaves both coordinates at -1 and hmPos null.
        if (DBManager.getPara().m_ListUserID.get(nSelect).getList().size() > 0) {
            // nSize-1 is the last item, so with 3 items it reads index 2.
            m_dLatitude = DBManager.getPara().m_ListUserID.get(nSelect).getList().get(nSize-1).dLatitude;
            m_dLongitude = DBManager.getPara().m_ListUserID.get(nSelect).getList().get(nSize-1).dLongitude;

            hmPos = new LatLng(m_dLatitude, m_dLongitude);
        }
        Log.i("kby", "经纬度 ："+m_dLatitude+", " + m_dLongitude);
    }

    private void back() {
        finish();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }

    /**
     * 初始化地图布局
      */

    private void initView() {
        m_myMapView = findViewById(R.id.baiduMapView);
        zViewCeWenTitle = findViewById(R.id.zView_CeWen_title);

        // 获取地图控制器
        m_myBaiduMap = m_myMapView.getMap();
        //地图缩放等级
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        m_myBaiduMap.setMapStatus(msu);
        //当前经纬度 (none stored: the map keeps its own centre)
        if (hmPos != null) {
            MapStatusUpdate mapstatusUpdatePoint = MapStatusUpdateFactory.newLatLng(hmPos);
            m_myBaiduMap.setMapStatus(mapstatusUpdatePoint);
        }

        //地图标记
        LatLng point = new LatLng(m_dLatitude, m_dLongitude);
        // The marker's look comes from a layout whose text fields are filled with the longitude
        // and latitude.
        View view = View.inflate(mContext, R.layout.map_scenic_maker, null);
        TextView tvAddress = view.findViewById(R.id.tv_address);
        TextView tv_jingdu = view.findViewById(R.id.tv_jingdu);
        TextView tv_weidu = view.findViewById(R.id.tv_weidu);
        tv_jingdu.setText(m_dLongitude+"");
        tv_weidu.setText(m_dLatitude+"");
        // The inflated view is rendered to a bitmap, so the marker is a fixed image of the
        // coordinates taken at this moment.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .zIndex(10)//设置层级
                .period(10)//设置图标更新周期
                .icon(bitmap);

        if (m_myBaiduMap != null) {
            m_myBaiduMap.addOverlay(option);
        }





        //标题显示
        currAddress = getIntent().getStringExtra("address");
        zViewCeWenTitle.setTitle("地图定位");
        zViewCeWenTitle.setBackVisible(true);
        zViewCeWenTitle.setTvText(getString(R.string.str_abort));
        zViewCeWenTitle.setBtBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zViewCeWenTitle.setTvBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title's function button is hidden on this screen.
        zViewCeWenTitle.setFunctionVisible(false, 0, "", 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; held-key repeats fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location display is turned off and overlays are cleared before the MapView's own destroy
        // call releases the map.
        m_myBaiduMap.setMyLocationEnabled(false);
        m_myBaiduMap.clear();
        m_myMapView.onDestroy();
        m_myMapView = null;
    }
}
