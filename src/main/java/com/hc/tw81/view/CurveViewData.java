/*
 * Holds the shared state of a time-based curve chart: its scale, the visible time window, which of
 * ten curves are shown, and a movable hint line with its label. calShowListData cuts the device's
 * time-ordered records down to those near the window. calYZhouRang then derives the vertical range
 * from that cut list, and calHintTime snaps the hint line to a nearby point in it, so the window
 * dates and XMiDu must be set before these run, in that order. setLastHint instead puts the hint
 * on the newest record of the whole device list. The setters that change what is shown also clear
 * m_bLongPress.
 */
package com.hc.tw81.view;

import android.graphics.Paint;

import com.hc.tw81.bean.Device;
import com.hc.tw81.bean.TPData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CurveViewData {
	/**
	 * Used as pixels per minute: minutes are multiplied by it to give x offsets, and x offsets are
	 * divided by it to give minutes.
	 */
	public float XMiDu;
	public float YMiDu;
	/**
	 * Lower and upper axis values; calYZhouRang overwrites both entries of this same array in
	 * place.
	 */
	public int[] YRange={10,100};
	public int ScreenDays=1;//x轴天数
	public float scrollX = 0;//屏幕滚动距离
	
	/**
	 * Index of the point the hint line snapped to, or -1 when it sits between points; calHintTime
	 * stores an index into mListScreenTPData, but setLastHint stores an index into the full device
	 * list.
	 */
	public int nHintDataNidx=0;//提醒线贴近的数组下标
	public float XHintLine;
	/**
	 * Hint line x offset in pixels from the window's left edge; it starts at -10, left of that
	 * edge.
	 */
	public float m_fHintDistance=-10;//时间提醒线
	public String m_strHintLineText="";//时间字符
	public long nHintLineTime=0;
	
	public boolean m_bLongPress=false;
	public boolean m_bDrawJiangWenSuLv=true;
	/**
	 * One flag per curve, indexed 0 to 9 by setShowTD.
	 */
	public boolean isDrawLine[]={true, true, true, true, true,true, true, true, true, true};//显示线
	
	/**
	 * Null until a caller sets them; calShowListData, setLastHint and calHintTime all read them.
	 */
	public Date m_ScreenLeftDate, m_ScreenRightDate;//屏幕（有效区域）最左端时间 ， 最右端时间
	public Date m_dbMaxDate=new Date();
	public Device device=new Device();
	public List<Paint> m_ListPaint=new ArrayList<Paint>();
	/**
	 * Rebuilt by calShowListData and read by calYZhouRang and calHintTime.
	 */
	public List<TPData> mListScreenTPData=new ArrayList<TPData>();//需显示列表
	public SimpleDateFormat m_SimpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public int m_iTemGraphInterval=150;
	
	
	public int[] getYRange() {
		return YRange;
	}
	public void setYRange(int[] yRange) {
		YRange = yRange;
	}
	public float getXMiDu() {
		return XMiDu;
	}
	public void setXMiDu(float xMiDu) {
		XMiDu = xMiDu;
	}
	public float getYMiDu() {
		return YMiDu;
	}
	public void setYMiDu(float yMiDu) {
		YMiDu = yMiDu;
	}
	public float getXHintLine() {
		return XHintLine;
	}
	public void setXHintLine(float xHintLine) {
		XHintLine = xHintLine;
	}
	public int getScreenDays() {
		return ScreenDays;
	}
	public void setScreenDays(int screenDays) {
		ScreenDays = screenDays;
		// Changing the span starts the scroll offset and the long-press state over.
		scrollX=0;
		m_bLongPress=false;
	}
	public Device getDevice() {
		return device;
	}
	public void setDevice(Device device) {
		// A new device brings a new record list, so scroll and long-press state are reset along
		// with the swap.
		scrollX=0;
		m_bLongPress=false;
		this.device = device;
	}
	
	/**
	 * 设置显示温度点
	 * @param ntd (-1 全部)  (0-9) 
	 * @param isShow
	 */
	public void setShowTD(int ntd,boolean isShow){
		m_bLongPress=false;
		// A negative ntd sets every flag; otherwise ntd must be 0 to 9, or the array access
		// throws.
		if(ntd<0){
			for (int i = 0; i < isDrawLine.length; i++) {
				isDrawLine[i]=isShow;
			}
		}else {
			isDrawLine[ntd]=isShow;
		}
	}
	public void setShowJWSL(boolean isShow){
		m_bLongPress=false;
		m_bDrawJiangWenSuLv=isShow;
	}
	/**
	 * 重新计算当前屏幕显示数据列表
	 */
	public void calShowListData(){
		// Expects device.getList() to be sorted by ascending time. The overlap test does not
		// depend on i, so if the window misses the records' span, the first pass breaks and the
		// list stays empty. Any exception, such as one from unset window dates, is printed, and
		// the list keeps whatever was added so far.
		try {
			List<TPData> m_ListAllTPData=device.getList();
			mListScreenTPData.clear();
			if(m_ListAllTPData.size()>0){
				for (int i = 0; i < m_ListAllTPData.size(); i++) {
					if(m_ScreenLeftDate.getTime()<m_ListAllTPData.get(m_ListAllTPData.size()-1).getStrTestTime()//开始<结束
							&&m_ScreenRightDate.getTime()>m_ListAllTPData.get(0).getStrTestTime()){//结束>开始
						// Records from two hours (7,200,000 ms) before the left edge up to the
						// right edge are kept, plus the first record past the right edge, after
						// which scanning stops; with a window of 10:00 to 12:00 and records at
						// 7:00, 8:30, 11:00, 13:00 and 14:00, the result is 8:30, 11:00 and 13:00.
						TPData mTPData=m_ListAllTPData.get(i);
						if(mTPData.getStrTestTime()>m_ScreenRightDate.getTime()){
							mListScreenTPData.add(mTPData);
							break;
						}else if(mTPData.getStrTestTime()>m_ScreenLeftDate.getTime()-1000*60*60*2&&mTPData.getStrTestTime()<m_ScreenRightDate.getTime()){
							mListScreenTPData.add(mTPData);
						}
					}else {
						break;
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void calYZhouRang(){
		// Max starts at 0 and min at 300 so the end check can tell when nothing qualified; only
		// values below nWarnMax count toward the max and only values above nWarnMin count toward
		// the min, across T1 to T10 and fSL1 to fSL10 of each screen record.
		float m_fTempMax=0;
		float m_fTempMin=300;
		for (int i = 0; i < mListScreenTPData.size(); i++) {
			TPData mTPData=mListScreenTPData.get(i);
			if(mTPData.getT1()>=m_fTempMax&&mTPData.getT1()<nWarnMax)m_fTempMax=mTPData.getT1();
			if(mTPData.getT2()>=m_fTempMax&&mTPData.getT2()<nWarnMax)m_fTempMax=mTPData.getT2();
			if(mTPData.getT3()>=m_fTempMax&&mTPData.getT3()<nWarnMax)m_fTempMax=mTPData.getT3();
			if(mTPData.getT4()>=m_fTempMax&&mTPData.getT4()<nWarnMax)m_fTempMax=mTPData.getT4();
			if(mTPData.getT5()>=m_fTempMax&&mTPData.getT5()<nWarnMax)m_fTempMax=mTPData.getT5();
			if(mTPData.getT6()>=m_fTempMax&&mTPData.getT6()<nWarnMax)m_fTempMax=mTPData.getT6();
			if(mTPData.getT7()>=m_fTempMax&&mTPData.getT7()<nWarnMax)m_fTempMax=mTPData.getT7();
			if(mTPData.getT8()>=m_fTempMax&&mTPData.getT8()<nWarnMax)m_fTempMax=mTPData.getT8();
			if(mTPData.getT9()>=m_fTempMax&&mTPData.getT9()<nWarnMax)m_fTempMax=mTPData.getT9();
			if(mTPData.getT10()>=m_fTempMax&&mTPData.getT10()<nWarnMax)m_fTempMax=mTPData.getT10();
			
			if(mTPData.fSL1>=m_fTempMax&&mTPData.fSL1<nWarnMax)m_fTempMax=mTPData.fSL1;
			if(mTPData.fSL2>=m_fTempMax&&mTPData.fSL2<nWarnMax)m_fTempMax=mTPData.fSL2;
			if(mTPData.fSL3>=m_fTempMax&&mTPData.fSL3<nWarnMax)m_fTempMax=mTPData.fSL3;
			if(mTPData.fSL4>=m_fTempMax&&mTPData.fSL4<nWarnMax)m_fTempMax=mTPData.fSL4;
			if(mTPData.fSL5>=m_fTempMax&&mTPData.fSL5<nWarnMax)m_fTempMax=mTPData.fSL5;
			if(mTPData.fSL6>=m_fTempMax&&mTPData.fSL6<nWarnMax)m_fTempMax=mTPData.fSL6;
			if(mTPData.fSL7>=m_fTempMax&&mTPData.fSL7<nWarnMax)m_fTempMax=mTPData.fSL7;
			if(mTPData.fSL8>=m_fTempMax&&mTPData.fSL8<nWarnMax)m_fTempMax=mTPData.fSL8;
			if(mTPData.fSL9>=m_fTempMax&&mTPData.fSL9<nWarnMax)m_fTempMax=mTPData.fSL9;
			if(mTPData.fSL10>=m_fTempMax&&mTPData.fSL10<nWarnMax)m_fTempMax=mTPData.fSL10;
			
			if(mTPData.getT1()>nWarnMin&&mTPData.getT1()<=m_fTempMin)m_fTempMin=mTPData.getT1();
			if(mTPData.getT2()>nWarnMin&&mTPData.getT2()<=m_fTempMin)m_fTempMin=mTPData.getT2();
			if(mTPData.getT3()>nWarnMin&&mTPData.getT3()<=m_fTempMin)m_fTempMin=mTPData.getT3();
			if(mTPData.getT4()>nWarnMin&&mTPData.getT4()<=m_fTempMin)m_fTempMin=mTPData.getT4();
			if(mTPData.getT5()>nWarnMin&&mTPData.getT5()<=m_fTempMin)m_fTempMin=mTPData.getT5();
			if(mTPData.getT6()>nWarnMin&&mTPData.getT6()<=m_fTempMin)m_fTempMin=mTPData.getT6();
			if(mTPData.getT7()>nWarnMin&&mTPData.getT7()<=m_fTempMin)m_fTempMin=mTPData.getT7();
			if(mTPData.getT8()>nWarnMin&&mTPData.getT8()<=m_fTempMin)m_fTempMin=mTPData.getT8();
			if(mTPData.getT9()>nWarnMin&&mTPData.getT9()<=m_fTempMin)m_fTempMin=mTPData.getT9();
			if(mTPData.getT10()>nWarnMin&&mTPData.getT10()<=m_fTempMin)m_fTempMin=mTPData.getT10();
			
			if(mTPData.fSL1>nWarnMin&&mTPData.fSL1<=m_fTempMin)m_fTempMin=mTPData.fSL1;
			if(mTPData.fSL2>nWarnMin&&mTPData.fSL2<=m_fTempMin)m_fTempMin=mTPData.fSL2;
			if(mTPData.fSL3>nWarnMin&&mTPData.fSL3<=m_fTempMin)m_fTempMin=mTPData.fSL3;
			if(mTPData.fSL4>nWarnMin&&mTPData.fSL4<=m_fTempMin)m_fTempMin=mTPData.fSL4;
			if(mTPData.fSL5>nWarnMin&&mTPData.fSL5<=m_fTempMin)m_fTempMin=mTPData.fSL5;
			if(mTPData.fSL6>nWarnMin&&mTPData.fSL6<=m_fTempMin)m_fTempMin=mTPData.fSL6;
			if(mTPData.fSL7>nWarnMin&&mTPData.fSL7<=m_fTempMin)m_fTempMin=mTPData.fSL7;
			if(mTPData.fSL8>nWarnMin&&mTPData.fSL8<=m_fTempMin)m_fTempMin=mTPData.fSL8;
			if(mTPData.fSL9>nWarnMin&&mTPData.fSL9<=m_fTempMin)m_fTempMin=mTPData.fSL9;
			if(mTPData.fSL10>nWarnMin&&mTPData.fSL10<=m_fTempMin)m_fTempMin=mTPData.fSL10;
		}
		// Untouched start values mean no usable data, so a fixed range of -20 to 100 is used; if
		// every value is 0 or lower, max stays 0 but min moves, and the else branch runs.
		if(m_fTempMax==0&&m_fTempMin==300){
			m_fTempMax=100;
			m_fTempMin=-20;
		}else {
			// Headroom: a max of 36.5 has remainder 6.5, which is above 3, so it becomes 46; a max
			// of 32 has remainder 2, so it becomes 47. Min drops by 20, and the int cast truncates
			// toward zero, so 18.4 becomes -1.
			if(m_fTempMax%10>3){
				m_fTempMax=(int)(10+m_fTempMax);
			}else {
				m_fTempMax=(int)(15+m_fTempMax);
			}
			m_fTempMin=(int)(m_fTempMin-20);
		}
		// Writes into whatever array getYRange returns, so an array passed to setYRange is changed
		// too.
		getYRange()[0]=(int)m_fTempMin;
		getYRange()[1]=(int)m_fTempMax;
	}
	
	public void setLastHint(){
		// Does nothing on an empty device list, and needs m_ScreenLeftDate to be set. The offset
		// below divides the time gap in long arithmetic, so it is truncated to whole minutes
		// before scaling: a gap of 150,000 ms gives 2 minutes, which is 2*XMiDu pixels.
		if(device.getList().size()>0){
			m_strHintLineText=m_SimpleDateFormat.format(new Date(device.getList().get(device.getList().size()-1).getStrTestTime()));
			nHintLineTime=device.getList().get(device.getList().size()-1).getStrTestTime();
			m_fHintDistance=(device.getList().get(device.getList().size()-1).getStrTestTime()-m_ScreenLeftDate.getTime())/1000/60*getXMiDu();
			nHintDataNidx=device.getList().size()-1;
		}
	}
	public void calHintTime(){
		// The snap radius is two hours of width in pixels; for example, an XMiDu of 0.5 gives 60.
		float XSpeed=getXMiDu()*60*2;//吸附范围像素
		// Every branch ends in break, so this loop runs at most once and only guards against an
		// empty list, on which nothing changes.
		for (int i = 0; i < mListScreenTPData.size(); i++) {
			if(m_fHintDistance<=mListScreenTPData.get(0).dX){//最左侧
				if(Math.abs(m_fHintDistance-mListScreenTPData.get(0).dX)<XSpeed){//在范围内
					m_strHintLineText=m_SimpleDateFormat.format(new Date(mListScreenTPData.get(0).getStrTestTime()));
					nHintLineTime=mListScreenTPData.get(0).getStrTestTime();
					m_fHintDistance=mListScreenTPData.get(0).dX;
					nHintDataNidx=0;
				}else {//不在范围内
					//convert m_fHintDistance to time
					long Daytime=(long)((m_fHintDistance/getXMiDu())*60000);
					// Off any point, the offset is turned back into time: pixels divided by XMiDu
					// give minutes, times 60000 give ms, and these are added to the window's left
					// time; for example, 100 px at 0.5 is 200 minutes.
					nHintLineTime=m_ScreenLeftDate.getTime()+Daytime;
					m_strHintLineText=m_SimpleDateFormat.format(new Date(nHintLineTime));
					nHintDataNidx=-1;
				}
				break;
			}else if(m_fHintDistance>=mListScreenTPData.get(mListScreenTPData.size()-1).dX){//最右侧
				if(Math.abs(m_fHintDistance-mListScreenTPData.get(mListScreenTPData.size()-1).dX)<XSpeed){//在范围内
					m_strHintLineText=m_SimpleDateFormat.format(new Date(mListScreenTPData.get(mListScreenTPData.size()-1).getStrTestTime()));
					nHintLineTime=mListScreenTPData.get(mListScreenTPData.size()-1).getStrTestTime();
					m_fHintDistance=mListScreenTPData.get(mListScreenTPData.size()-1).dX;
					nHintDataNidx=mListScreenTPData.size()-1;
				}else {//不在范围内
					//convert m_fHintDistance to time
					long Daytime=(long)((m_fHintDistance/getXMiDu())*60000);
					nHintLineTime=m_ScreenLeftDate.getTime()+Daytime;
					m_strHintLineText=m_SimpleDateFormat.format(new Date(nHintLineTime));
					nHintDataNidx=-1;
				}
				break;
			}else {
				// Assumes dX rises with index and looks for the pair of neighbours that encloses
				// the hint; if no pair matches, nothing is updated.
				for (int j=i;  j < mListScreenTPData.size()-1; j++) {
					float dX1=mListScreenTPData.get(j).dX;
					float dX2=mListScreenTPData.get(j+1).dX;
					if(m_fHintDistance>=dX1&&m_fHintDistance<=dX2){//在相邻点间
						float Detl1=Math.abs(m_fHintDistance-dX1);
						float Detl2=Math.abs(dX2-m_fHintDistance);
						float Detl=Detl1-Detl2;//x>0 更靠近dX2
						// Snaps if either neighbour is within the radius, and then to the nearer
						// one, with ties going to the left; a hint at 100 between points at 20 and
						// 150 with radius 60 has 50 inside the radius and Detl of 80-50=30>0, so
						// it moves to 150.
						if(Math.abs(dX2-m_fHintDistance)<XSpeed||Math.abs(dX1-m_fHintDistance)<XSpeed){//范围内，进一步判断靠近哪一个
							if(Detl<=0){//[ dX1 ]
								m_fHintDistance=mListScreenTPData.get(j).dX;
								m_strHintLineText=m_SimpleDateFormat.format(new Date(mListScreenTPData.get(j).getStrTestTime()));
								nHintLineTime=mListScreenTPData.get(j).getStrTestTime();
								nHintDataNidx=j;
							}else {//[ dX2 ]
								m_fHintDistance=mListScreenTPData.get(j+1).dX;
								m_strHintLineText=m_SimpleDateFormat.format(new Date(mListScreenTPData.get(j+1).getStrTestTime()));
								nHintLineTime=mListScreenTPData.get(j+1).getStrTestTime();
								nHintDataNidx=j+1;
							}
						}else {//不再范围内
							//convert m_fHintDistance to time
							long Daytime=(long)((m_fHintDistance/getXMiDu())*60000);
							nHintLineTime=m_ScreenLeftDate.getTime()+Daytime;
							m_strHintLineText=m_SimpleDateFormat.format(new Date(nHintLineTime));
							nHintDataNidx=-1;
						}
						break;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Values at or above this are left out of the max in calYZhouRang.
	 */
	float nWarnMax=150;//图像最大温度
	/**
	 * Values at or below this are left out of the min in calYZhouRang.
	 */
	float nWarnMin=-30;//图像最小温度
}
