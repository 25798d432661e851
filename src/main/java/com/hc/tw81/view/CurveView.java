/*
 * Draws a scrollable chart of a device's recorded readings over time: ten temperature series and,
 * when enabled, ten matching rate series. setDate or setScreenDays sets a base time from the last
 * reading in the device list and picks a window length from Const_Arr.SCREEN_DAYS_Times. Drag
 * gestures change data.scrollX. Each full onDraw turns that scroll into the screen's left and
 * right dates, runs data.calShowListData and data.calYZhouRang, and paints the axes and curves
 * into three offscreen bitmaps. A long press keeps those bitmaps and redraws only a red crosshair,
 * whose reading goes to the OnHintLineListener; otherwise data.setLastHint chooses where the
 * crosshair sits.
 */
package com.hc.tw81.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.hc.tw81.bean.Device;
import com.hc.tw81.bean.TPData;
import com.hc.tw81.constant.Const_Arr;
import com.hc.tw81.listener.OnHintLineListener;
import com.hc.tw81.util.DrawColor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurveView extends View {
	private Paint paint;
	private Canvas m_WaveCanvas, m_XCanvas, m_YCanvas; // 整个控件画布，X轴画布，Y轴画布
	private Bitmap  m_WaveBit, m_XBit, m_YBit; // 整个控件位图， X轴位图，Y轴位图
	private OnHintLineListener onHintLineListener;
	/**
	 * State shared by every method here: the device, the scroll offset, the X and Y scales, the
	 * screen dates, the crosshair position and index, and the per-series visibility flags.
	 */
	private CurveViewData data = new CurveViewData();
	private int m_iWidth, m_iHeight; // 整个控件的宽度，高度
	
	private GestureDetector m_GestureDetector;
	private GestureListener m_GestureListener = new GestureListener();
	private Context m_Context;
	
	/**
	 * onDraw calls this listener on every frame without a null check, so it must be set before the
	 * view first draws.
	 */
	public void setOnHintLineListener(OnHintLineListener onHintLineListener) {
		this.onHintLineListener = onHintLineListener;
	}


	public CurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		// Scratch calendar reused by drawXZhou for each tick date; it keeps no state between
		// frames.
		m_Calendar = Calendar.getInstance();
		m_GestureDetector = new GestureDetector(context, m_GestureListener);
	}

	private Calendar m_Calendar;

	/**
	 * Stores the device and sets the base date for the X axis. Every X position is measured in
	 * minutes from that base, offset by data.scrollX.
	 */
	public void setDate(Device device) {
		try {

			data.setDevice(device);

			// The last element is taken as the newest reading. An empty list throws here, the
			// catch swallows it, and the finally block still redraws with the new device.
			int size = device.getList().size();
			long lSQMaxTime = device.getList().get(size - 1).lStrTestTime;


			// 以最新数据当天的零点为基准时间
			String sTemp = new SimpleDateFormat("yyyy-MM-dd").format(new Date(lSQMaxTime));
			// Formatting to the day and parsing back with 00:00:00 drops the time of day, giving
			// local midnight of the newest reading's day.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sTemp + " 00:00:00");
			data.m_dbMaxDate = date;

			if (data.getScreenDays() > 1) {

				// 多天显示时，基准时间向前推移
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Moves the base back by the window length minus one day, so the window ends at
				// the next midnight. For example, a 4320-minute window gives 72 − 24 = 48 hours
				// back, and the screen spans the two earlier days plus the newest day.
				cal.add(Calendar.HOUR, -(Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()] / 60 - 24));
				data.m_dbMaxDate = cal.getTime();

			}

			// 最新数据在当天12点之后时，屏幕向右滚动半屏
			else if (data.getScreenDays() == 0 && lSQMaxTime > data.m_dbMaxDate.getTime() + 1000 * 60 * 60 * 12) {
				// Sets the scroll to the pixel width of 720 minutes, using the window's pixels per
				// minute. If the view has no width yet (m_iWidth is 0), this gives 0. In all other
				// branches scrollX keeps its previous value.
				data.scrollX = (float) (m_iWidth * 1.0 / Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()]) * 720;
			}

		} catch (Exception e) {
			// Any failure here, including a bad date parse, is only printed; the finally block
			// still redraws.
			e.printStackTrace();
		} finally {
			invalidate();
		}
	}

	// 设置屏幕显示的天数
	public void setScreenDays(int nDayNidx) {
		try {
			// This repeats setDate's base-date logic for the device already stored. Unlike
			// setDate, any failure, such as having no device or an empty list, skips the redraw.
			data.setScreenDays(nDayNidx);

			int size = data.getDevice().getList().size();
			long lSQMaxTime = data.getDevice().getList().get(size - 1).lStrTestTime;


			// 以最新数据当天的零点为基准时间
			String sTemp = new SimpleDateFormat("yyyy-MM-dd").format(new Date(lSQMaxTime));
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sTemp + " 00:00:00");
			data.m_dbMaxDate = date;

			if (data.getScreenDays() > 1) {

				// 多天显示时，基准时间向前推移
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.add(Calendar.HOUR, -(Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()] / 60 - 24));
				data.m_dbMaxDate = cal.getTime();
				Log.i("main", "time2 = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(data.m_dbMaxDate));
			}

			// 最新数据在当天12点之后时，屏幕向右滚动半屏
			else if (data.getScreenDays() == 0 && lSQMaxTime > data.m_dbMaxDate.getTime() + 1000 * 60 * 60 * 12) {
				data.scrollX = (float) (m_iWidth * 1.0 / Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()]) * 720;
			}

			// The view is redrawn only when the whole recalculation succeeds, so a failed call
			// leaves the old frame on screen.
			invalidate();
		} catch (Exception e) {
			// 出错时不刷新
		}
	}
	

	// 设置是否显示某条曲线
	public void setShowTD(int ntd, boolean isShow) {
		data.setShowTD(ntd, isShow);
		invalidate();
	}

	// 是否全部显示
	public boolean isAllShowTD() {
		// With no flags this returns true, and the same holds when data is null.
		boolean isAll = true;
		if (data != null) {
			for (boolean n : data.isDrawLine) {
				if (!n) {
					isAll = false;
					break;
				}
			}
		}
		return isAll;
	}

	// 设置是否显示降温速率 曲线
	public void setShowJWSL(boolean isShow) {
		data.setShowJWSL(isShow);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Bitmaps are sized from m_iWidth and m_iHeight at the first draw after each
		// onSizeChanged, which drops the old ones.
		initCanvas();
		// Clears the view's own canvas; the three bitmaps are composited on top of it below.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// 长按时只重画提示线，不重画坐标轴和曲线
		if (!data.m_bLongPress) {
			// On a long press this block is skipped, so the bitmaps keep the last full frame while
			// the crosshair moves.
			drawXZhou(m_XCanvas);
			data.calShowListData();
			data.calYZhouRang();
			drawYZhou(m_YCanvas);
			drawCurve(m_WaveCanvas);
		}
		// The order above matters. drawXZhou sets the X scale and the left and right screen dates
		// that drawCurve reads. drawYZhou sets the Y scale that drawCurve and drawHintLinear read.
		// Moving drawCurve earlier would plot with the previous frame's scale.
		canvas.drawBitmap(m_WaveBit, 0, 0, new Paint());
		// The X-axis strip is 70 px tall and sits on the bottom edge. The 60-px-wide Y-axis strip
		// then covers the left side of both earlier bitmaps.
		canvas.drawBitmap(m_XBit, 0, m_iHeight - m_XBit.getHeight(), new Paint());
		canvas.drawBitmap(m_YBit, 0, 0, new Paint());
		
		// 长按鼠标时，显示交叉标识
		if (data.m_bLongPress) {
			drawHintLinear(canvas);
			// During a long press the index points into the on-screen list.
			onHintLineListener.onHintLineData(data.nHintDataNidx >= 0 && data.nHintDataNidx < data.mListScreenTPData.size() ? data.mListScreenTPData.get(data.nHintDataNidx) : null);
		}
		
		// 最新数据
		else {
			// Outside a long press, setLastHint sets the index, and here it is read against the
			// device's full list, not the on-screen one.
			data.setLastHint();
			drawHintLinear(canvas);
			onHintLineListener.onHintLineData(data.nHintDataNidx >= 0 && data.nHintDataNidx < data.getDevice().getList().size() ? data.getDevice().getList().get(data.nHintDataNidx) : null);
		}
		
	}

	// 画画板X轴
	private void drawXZhou(Canvas canvas) {
		// The clear-then-white order resets the reused bitmap, so no ticks from the previous frame
		// remain.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawColor(Color.WHITE);

		// X scale in pixels per minute: the view width divided by the window length in minutes.
		data.setXMiDu((float) (m_iWidth * 1.0 / Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()]));

		int cWidth = canvas.getWidth(), cHeight = canvas.getHeight();
		canvas.drawLine(0, 1, cWidth, 1, paint);

		// 滚动距离换算成的分钟数
		int nStart = (int) (data.scrollX * ((float) Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()] / cWidth));

		paint.setColor(Color.rgb(125, 125, 125));
		PathEffect effects = new DashPathEffect(new float[] { 3, 3 }, 1);
		paint.setPathEffect(effects);

		// 屏幕左右两端对应的时间
		m_Calendar.setTime(data.m_dbMaxDate);
		// nStart is the scroll offset converted from pixels to whole minutes, truncated toward
		// zero. The left date is base plus nStart minutes. For example, a 1000-px view showing
		// 1440 minutes and scrolled 500 px gives nStart 720, so the left edge is 12:00 on the base
		// day.
		m_Calendar.add(Calendar.MINUTE, nStart);
		data.m_ScreenLeftDate = m_Calendar.getTime();

		// The right edge is the left edge plus the window length in whole hours.
		m_Calendar.add(Calendar.HOUR, Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()] / 60);
		data.m_ScreenRightDate = m_Calendar.getTime();

		// i is the absolute minute offset from the base date, so tick tests such as i % 120 line
		// ticks up with base-relative times rather than with screen edges.
		for (int i = nStart; i < Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()] + nStart; i++) {

			// Indices 0 and 1 use hourly labels. Index 2, indices 3–4 and indices 5–7 each have
			// their own branch; any other index draws no ticks.
			if (data.getScreenDays() <= 1) {

				// 每2小时一个刻度
				if (i % 120 == 0) {
					// Converts the tick's minute offset to pixels from the left edge.
					float dScaleX = (i - nStart) * data.getXMiDu();
					String string;
					int nHour = i / 60;
					nHour = nHour % 24;
					// Java's % keeps the sign of the dividend, so scrolling before the base gives
					// negative hours. For example, i = −120 gives nHour −2, corrected to 22.
					if (nHour < 0) {
						nHour += 24;
					}
					nHour = Math.abs(nHour);

					paint.setColor(Color.rgb(125, 125, 125));

					if (dScaleX != 0)
						canvas.drawLine(dScaleX, 0, dScaleX, 5, paint);

					paint.setColor(Color.BLACK);

					// 12时处同时显示日期
					if (nHour == 12) {
						string = nHour + "时";
						float dWidth = paint.measureText(string);
						canvas.drawText(string, dScaleX - dWidth / 2, 30, paint);

						float temp = paint.measureText(getDateToString(data.m_ScreenLeftDate, "yyyy-MM-dd"));

						// Chooses which edge date labels the 12:00 tick from the parity of
						// half-day steps in nStart. Integer division truncates toward zero, so the
						// test is mirrored for negative nStart.
						if (nStart >= 0) {
							if (nStart / 720 % 2 == 0)
								canvas.drawText(getDateToString(data.m_ScreenLeftDate, "yyyy-MM-dd"), dScaleX - temp / 2, cHeight - 5,
										getPaint(Paint.Style.FILL, 1, Color.BLUE, 10));
							else
								canvas.drawText(getDateToString(data.m_ScreenRightDate, "yyyy-MM-dd"), dScaleX - temp / 2, cHeight - 5,
										getPaint(Paint.Style.FILL, 1, Color.BLUE, 10));
						}

						else {
							if (nStart / 720 % 2 == 0)
								canvas.drawText(getDateToString(data.m_ScreenRightDate, "yyyy-MM-dd"), dScaleX - temp / 2, cHeight - 5,
										getPaint(Paint.Style.FILL, 1, Color.BLUE, 10));
							else
								canvas.drawText(getDateToString(data.m_ScreenLeftDate, "yyyy-MM-dd"), dScaleX - temp / 2, cHeight - 5,
										getPaint(Paint.Style.FILL, 1, Color.BLUE, 10));
						}
					}

					else {
						if (nHour != 24 && nHour != 0) {
							string = nHour + "时";
							float dWidth = paint.measureText(string);
							canvas.drawText(string, dScaleX - dWidth / 2, 30, paint);
						}

						// 0时处画日期分隔线
						else {
							// A short blue mark at the bottom of the strip, under the date text
							// line, flags each midnight.
							canvas.drawLine(dScaleX, cHeight - 25, dScaleX, cHeight, getPaint(Paint.Style.FILL, 1, Color.BLUE, 10));
							string = 0 + "时";
							float dWidth = paint.measureText(string);
							canvas.drawText(string, dScaleX - dWidth / 2, 30, paint);

						}

						if (i % 24 == 0) {
							if (dScaleX != 0) {
								paint.setColor(Color.rgb(125, 125, 125));
								canvas.drawLine(dScaleX, 0, dScaleX, 5, paint);
							}
						}
					}

				}

			}

			else if (data.getScreenDays() == 2) {
				// 每4小时一个刻度
				if (i % 240 == 0) {
					// Same as the hourly branch but with a tick every 240 minutes. The 12:00 case
					// here draws no date, because the block below handles dates for this index.
					float dScaleX = (i - nStart) * data.getXMiDu();
					String string;
					int nHour = i / 60;
					nHour = nHour % 24;
					if (nHour < 0) {
						nHour += 24;
					}
					nHour = Math.abs(nHour);

					paint.setColor(Color.rgb(125, 125, 125));

					if (dScaleX != 0)
						canvas.drawLine(dScaleX, 0, dScaleX, 5, paint);

					paint.setColor(Color.BLACK);

					if (nHour == 12) {
						string = nHour + "时";
						float dWidth = paint.measureText(string);
						canvas.drawText(string, dScaleX - dWidth / 2, 30, paint);
					}

					else {
						if (nHour != 24 && nHour != 0) {
							string = nHour + "时";
							float dWidth = paint.measureText(string);
							canvas.drawText(string, dScaleX - dWidth / 2, 30, paint);
						}

						// 0时处画日期分隔线
						else {
							canvas.drawLine(dScaleX, cHeight - 25, dScaleX, cHeight, getPaint(Paint.Style.FILL, 1, Color.BLUE, 10));
							string = 0 + "时";
							float dWidth = paint.measureText(string);
							canvas.drawText(string, dScaleX - dWidth / 2, 30, paint);

						}

						if (i % 24 == 0) {
							if (dScaleX != 0) {
								paint.setColor(Color.rgb(125, 125, 125));
								canvas.drawLine(dScaleX, 0, dScaleX, 5, paint);
							}
						}
					}

				}

				// 每天12时处显示日期 y-m-d
				if (i % (720) == 0 || i % (2160) == 0) {

					// Only offsets of 12, 36, 60… hours pass both tests, so each date is centred
					// between two multiples of 24 hours from the base.
					int nH = i / 60;
					if (nH % 12 == 0) {
						if (nH % 24 != 0) {

							float dScaleX = (i - nStart) * data.getXMiDu();

							m_Calendar.setTime(data.m_dbMaxDate);
							// The date is computed from the base, not from the left edge, so it
							// stays fixed to its tick while scrolling.
							m_Calendar.add(Calendar.HOUR, nH);
							Date tempDate = m_Calendar.getTime();

							paint.setColor(Color.rgb(125, 125, 125));
							paint.setColor(Color.BLACK);
							float dWidth = paint.measureText(getDateToString(tempDate, "yyyy-MM-dd"));
							canvas.drawText(getDateToString(tempDate, "yyyy-MM-dd"), dScaleX - dWidth / 2, cHeight - 5, getPaint(Paint.Style.FILL, 1, Color.BLUE, 10));

						}
					}

				}

			}

			else if (data.getScreenDays() == 3 || data.getScreenDays() == 4) {
				// 每天一个刻度
				if (i % (1440) == 0) {
					// One tick per 1440 minutes. Its MM-dd label is base plus i/1440 days, and
					// that division is exact because i is a multiple of 1440.
					float dScaleX = (i - nStart) * data.getXMiDu();

					int nD = i / (1440);

					m_Calendar.setTime(data.m_dbMaxDate);
					m_Calendar.add(Calendar.DATE, nD);
					Date tempDate = m_Calendar.getTime();

					paint.setColor(Color.rgb(125, 125, 125));
					if (dScaleX != 0)
						canvas.drawLine(dScaleX, 0, dScaleX, 5, paint);

					paint.setColor(Color.BLACK);

					float dWidth = paint.measureText(getDateToString(tempDate, "MM-dd"));
					canvas.drawText(getDateToString(tempDate, "MM-dd"), dScaleX - dWidth / 2, 30, getPaint(Paint.Style.FILL, 1, Color.BLACK, 10));

				}

			}

			else if (data.getScreenDays() == 5 || data.getScreenDays() == 6 || data.getScreenDays() == 7) {

				// 每3天一个刻度
				if (i % (1440 * 3) == 0) {

					float dScaleX = (i - nStart) * data.getXMiDu();

					// Same as the daily branch, but only every third day from the base gets a tick
					// and label.
					int nD = i / (1440);

					m_Calendar.setTime(data.m_dbMaxDate);
					m_Calendar.add(Calendar.DATE, nD);
					Date tempDate = m_Calendar.getTime();

					paint.setColor(Color.rgb(125, 125, 125));
					if (dScaleX != 0)
						canvas.drawLine(dScaleX, 0, dScaleX, 5, paint);

					paint.setColor(Color.BLACK);

					float dWidth = paint.measureText(getDateToString(tempDate, "MM-dd"));
					canvas.drawText(getDateToString(tempDate, "MM-dd"), dScaleX - dWidth / 2, 30, getPaint(Paint.Style.FILL, 1, Color.BLACK, 10));

				}

			}

		}
	}

	private void drawHintLinear(Canvas canvas) {

		// Without readings there is no newest time to compare, so no crosshair is drawn.
		int size = data.getDevice().getList().size();
		if (size == 0) {
			return;
		}

		Paint paint2 = getPaint(Paint.Style.FILL, 2, Color.RED, 12);
		
		// 鼠标停留点的X轴位置
		float nX = data.m_fHintDistance;
		// The vertical line runs the full view height at the stored touch x.
		canvas.drawLine(nX, 0, nX, m_iHeight, paint2);
		long lSQMaxTime = data.getDevice().getList().get(size - 1).lStrTestTime;
		
		// 鼠标停留点的当前日期
		if (data.m_strHintLineText != null && !data.m_strHintLineText.isEmpty()) {
			// The text is split on spaces and the first two parts go on two lines, so it must
			// contain at least one space.
			String[] temp = data.m_strHintLineText.split(" ");

			float dHintStringWidth = paint2.measureText(temp[0]);
			
			// 移除 右10像素有文字显示的范围，则文字显示在交叉线的左边
			if (nX >= m_iWidth - 10 - dHintStringWidth) {
				canvas.drawText(temp[0], nX - dHintStringWidth - 10, 40, paint2);
				canvas.drawText(temp[1], nX - dHintStringWidth - 10, 70, paint2);
				
				// 鼠标点在最新的数据处显示多少天(小时分钟前)
				if (lSQMaxTime == data.nHintLineTime) {
					long nNow = new Date().getTime();
					// Whole minutes between now and the newest reading; the three cases below pick
					// units by size.
					long lTemp = (nNow - data.nHintLineTime) / 1000 / 60;
					String strHintAgo = "";
					int nP1, nP2;

					// For example, 1500 minutes gives 25 hours, shown as 1 day 1 hour, and exactly
					// 1440 minutes 1 day 0 hours.
					if (lTemp < 60 * 24) {
						nP1 = (int) (lTemp / 60); // 鼠标停留点，距离当前时间，多少小时
						nP2 = (int) (lTemp % 60); // 鼠标停留点，距离当前时间，多少分钟
						strHintAgo = "(" + nP1 + "时" + nP2 + "分前)";

					} else if (lTemp >= 60 * 24 && lTemp < 60 * 24 * 99) {
						lTemp /= 60;
						nP1 = (int) (lTemp / 24);
						nP2 = (int) (lTemp % 24);
						strHintAgo = "(" + nP1 + "天" + nP2 + "时前)";

					} else if (lTemp >= 60 * 24 * 99) {
						// For example, 150000 minutes is 104 days, shown as days only.
						lTemp = lTemp / 60 / 24;
						nP1 = (int) lTemp;
						strHintAgo = "(" + nP1 + "天前)";
					}

					// The text is measured with paint2, which uses the same text size as the grey
					// paint that draws it, so the right alignment holds.
					float dStringWidth2 = paint2.measureText(strHintAgo);
					canvas.drawText(strHintAgo, nX - dStringWidth2 - 10, 110, getPaint(Paint.Style.FILL, 2, Color.rgb(150, 150, 150), 12));
				}

				
			}
			
			// 文字写到交叉点的右边
			else {
				canvas.drawText(temp[0], nX + 10, 40, paint2);
				canvas.drawText(temp[1], nX + 10, 70, paint2);
				
				// 鼠标点在最新的数据处显示多少天(小时分钟前)
				if (lSQMaxTime == data.nHintLineTime) {
					long nNow = new Date().getTime();
					long lTemp = (nNow - data.nHintLineTime) / 1000 / 60;
					String strHintAgo = "";
					int nP1, nP2;

					if (lTemp < 60 * 24) {
						nP1 = (int) (lTemp / 60); // 鼠标停留点，距离当前时间，多少小时
						nP2 = (int) (lTemp % 60); // 鼠标停留点，距离当前时间，多少分钟
						strHintAgo = "(" + nP1 + "时" + nP2 + "分前)";

					} else if (lTemp >= 60 * 24 && lTemp < 60 * 24 * 99) {
						lTemp /= 60;
						nP1 = (int) (lTemp / 24);
						nP2 = (int) (lTemp % 24);
						strHintAgo = "(" + nP1 + "天" + nP2 + "时前)";

					} else if (lTemp >= 60 * 24 * 99) {
						lTemp = lTemp / 60 / 24;
						nP1 = (int) lTemp;
						strHintAgo = "(" + nP1 + "天前)";
					}

					canvas.drawText(strHintAgo, nX + 10, 110, getPaint(Paint.Style.FILL, 2, Color.rgb(150, 150, 150), 12));
				}

			}

		}

		// Marker positions reuse the dX values drawCurve stored in each reading during the last
		// full draw.
		float dXMiDuY = data.getYMiDu();
		int nYmax = data.getYRange()[1];
		if (data.mListScreenTPData != null && data.nHintDataNidx >= 0 && data.nHintDataNidx < data.mListScreenTPData.size()) {
			TPData tpData = data.mListScreenTPData.get(data.nHintDataNidx);

			// Y follows the axis mapping: yMax is at the top, so a larger value gives a smaller y.
			if (data.isDrawLine[0]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT1) * dXMiDuY);
			if (data.isDrawLine[1]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT2) * dXMiDuY);
			if (data.isDrawLine[2]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT3) * dXMiDuY);
			if (data.isDrawLine[3]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT4) * dXMiDuY);
			if (data.isDrawLine[4]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT5) * dXMiDuY);
			if (data.isDrawLine[5]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT6) * dXMiDuY);
			if (data.isDrawLine[6]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT7) * dXMiDuY);
			if (data.isDrawLine[7]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT8) * dXMiDuY);
			if (data.isDrawLine[8]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT9) * dXMiDuY);
			if (data.isDrawLine[9]) drawHint(canvas, tpData.dX, (nYmax - tpData.fT10) * dXMiDuY);
			
			// 绘制降温速率交叉线
			if (data.m_bDrawJiangWenSuLv) {
				// Rate markers follow the same channel flags as the temperatures; there are no
				// separate flags for them.
				if (data.isDrawLine[0]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL1) * dXMiDuY);
				if (data.isDrawLine[1]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL2) * dXMiDuY);
				if (data.isDrawLine[2]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL3) * dXMiDuY);
				if (data.isDrawLine[3]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL4) * dXMiDuY);
				if (data.isDrawLine[4]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL5) * dXMiDuY);
				if (data.isDrawLine[5]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL6) * dXMiDuY);
				if (data.isDrawLine[6]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL7) * dXMiDuY);
				if (data.isDrawLine[7]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL8) * dXMiDuY);
				if (data.isDrawLine[8]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL9) * dXMiDuY);
				if (data.isDrawLine[9]) drawHint(canvas, tpData.dX, (nYmax - tpData.fSL10) * dXMiDuY);
			}
		}
	}

	// 画Y轴刻度
	private void drawYZhou(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawColor(Color.WHITE);
		// Divided as float, so the range fills the height: 600 px over a range of 0..70 gives 8.57,
		// not 8. A range whose two ends are equal gives an infinite scale.
		data.setYMiDu(m_iHeight * 1.0f / (data.getYRange()[1] - data.getYRange()[0]));
		int cWidth = canvas.getWidth(), cHeight = canvas.getHeight();
		canvas.drawColor(Color.WHITE);
		paint.setColor(Color.BLACK);
		canvas.drawLine(cWidth - 2, 0, cWidth - 2, cHeight, paint);
		// Only multiples of 10 get a tick. Java's -10 % 10 is 0, so negative ranges are labelled
		// too.
		for (int i = data.getYRange()[0]; i <= data.getYRange()[1]; i++) {
			if (i % 10 != 0)
				continue;
			// Mirrors the value so yMax is at y = 0 and yMin at the bottom.
			float dScaleY = (data.getYRange()[1] - i) * data.getYMiDu();
			canvas.drawLine(cWidth, dScaleY, cWidth - 5, dScaleY, paint);

			float dWidth = paint.measureText(i + "");
			// The 7 px offset moves the baseline down so the text sits near its tick.
			canvas.drawText(i + "", cWidth - dWidth - 10, 7 + dScaleY, paint);
		}
	}

	private void drawCurve(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawColor(Color.WHITE);

		List<TPData> DX = new ArrayList<TPData>();
		// A fresh stroke paint per channel, from the first ten DrawColor.colors. drawLines takes
		// the paint by channel index for both its temperature and rate series.
		data.m_ListPaint.clear();

		for (int i = 0; i < 10; i++)
			data.m_ListPaint.add(getPaint(Paint.Style.STROKE, 2, DrawColor.colors[i], 0));

		for (int i = 0; i < data.mListScreenTPData.size(); i++) {
			// In the dX formula below, the long millisecond difference is cut to whole minutes
			// before scaling, so points snap to minute positions.
			TPData tpData = data.mListScreenTPData.get(i);
			// 数据时间对应的X轴坐标
			tpData.dX = (tpData.getStrTestTime() - data.m_ScreenLeftDate.getTime()) / 1000 / 60 * data.getXMiDu();
			if (i > 0) {
				// Consecutive readings are joined when their gap is at most the graph interval
				// plus 40 s. For example, an interval of 5 joins gaps up to 340000 ms: 5 min 30 s
				// joins, 6 min breaks the curve.
				long lTime1 = data.mListScreenTPData.get(i - 1).getStrTestTime();
				long lTime2 = data.mListScreenTPData.get(i).getStrTestTime();
				// 时间间隔过大时断开曲线，分段绘制
				if (lTime2 - lTime1 <= data.m_iTemGraphInterval * 60 * 1000 + 40000) {
					DX.add(tpData);
					// The last reading flushes the open run, which then holds at least two points.
					if (i == data.mListScreenTPData.size() - 1) {
						drawLines(canvas, getPointFs(canvas, DX));
					}
				} else {
					// A run of one point is dropped. A reading that starts a new run at the last
					// index, or a list with one reading, draws no curve.
					if (DX.size() > 1) {
						drawLines(canvas, getPointFs(canvas, DX));
					}
					DX.clear();
					DX.add(tpData);

				}
			} else if (i == 0) {
				DX.add(tpData);
			}
		}
	}

	/**
	 * Converts each reading to screen points for all 20 series, in one array per series. drawLines
	 * relies on the order: indices 0–9 are temperatures and 10–19 are rates for the same channels.
	 */
	private List<PointF[]> getPointFs(Canvas canvas, List<TPData> DX) {
		int nYmax = data.getYRange()[1];
		float dXMiDuY = data.getYMiDu();
		PointF[] td1Point = new PointF[DX.size()];
		PointF[] td2Point = new PointF[DX.size()];
		PointF[] td3Point = new PointF[DX.size()];
		PointF[] td4Point = new PointF[DX.size()];
		PointF[] td5Point = new PointF[DX.size()];
		PointF[] td6Point = new PointF[DX.size()];
		PointF[] td7Point = new PointF[DX.size()];
		PointF[] td8Point = new PointF[DX.size()];
		PointF[] td9Point = new PointF[DX.size()];
		PointF[] td10Point = new PointF[DX.size()];

		PointF[] tdSL1Point = new PointF[DX.size()];
		PointF[] tdSL2Point = new PointF[DX.size()];
		PointF[] tdSL3Point = new PointF[DX.size()];
		PointF[] tdSL4Point = new PointF[DX.size()];
		PointF[] tdSL5Point = new PointF[DX.size()];
		PointF[] tdSL6Point = new PointF[DX.size()];
		PointF[] tdSL7Point = new PointF[DX.size()];
		PointF[] tdSL8Point = new PointF[DX.size()];
		PointF[] tdSL9Point = new PointF[DX.size()];
		PointF[] tdSL10Point = new PointF[DX.size()];

		List<PointF[]> PFs = new ArrayList<>();

		for (int i = 0; i < DX.size(); i++) {
			float dX = DX.get(i).dX;
			td1Point[i] = new PointF(dX, (nYmax - DX.get(i).fT1) * dXMiDuY);
			td2Point[i] = new PointF(dX, (nYmax - DX.get(i).fT2) * dXMiDuY);
			td3Point[i] = new PointF(dX, (nYmax - DX.get(i).fT3) * dXMiDuY);
			td4Point[i] = new PointF(dX, (nYmax - DX.get(i).fT4) * dXMiDuY);
			td5Point[i] = new PointF(dX, (nYmax - DX.get(i).fT5) * dXMiDuY);
			td6Point[i] = new PointF(dX, (nYmax - DX.get(i).fT6) * dXMiDuY);
			td7Point[i] = new PointF(dX, (nYmax - DX.get(i).fT7) * dXMiDuY);
			td8Point[i] = new PointF(dX, (nYmax - DX.get(i).fT8) * dXMiDuY);
			td9Point[i] = new PointF(dX, (nYmax - DX.get(i).fT9) * dXMiDuY);
			td10Point[i] = new PointF(dX, (nYmax - DX.get(i).fT10) * dXMiDuY);

			tdSL1Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL1) * dXMiDuY);
			tdSL2Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL2) * dXMiDuY);
			tdSL3Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL3) * dXMiDuY);
			tdSL4Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL4) * dXMiDuY);
			tdSL5Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL5) * dXMiDuY);
			tdSL6Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL6) * dXMiDuY);
			tdSL7Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL7) * dXMiDuY);
			tdSL8Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL8) * dXMiDuY);
			tdSL9Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL9) * dXMiDuY);
			tdSL10Point[i] = new PointF(dX, (nYmax - DX.get(i).fSL10) * dXMiDuY);
		}

		// 前10组为温度，后10组为降温速率
		PFs.add(td1Point);
		PFs.add(td2Point);
		PFs.add(td3Point);
		PFs.add(td4Point);
		PFs.add(td5Point);
		PFs.add(td6Point);
		PFs.add(td7Point);
		PFs.add(td8Point);
		PFs.add(td9Point);
		PFs.add(td10Point);

		PFs.add(tdSL1Point);
		PFs.add(tdSL2Point);
		PFs.add(tdSL3Point);
		PFs.add(tdSL4Point);
		PFs.add(tdSL5Point);
		PFs.add(tdSL6Point);
		PFs.add(tdSL7Point);
		PFs.add(tdSL8Point);
		PFs.add(tdSL9Point);
		PFs.add(tdSL10Point);

		return PFs;
	}

	// 画曲线，跳过超出Y轴范围或报警范围的点
	private void drawLines(Canvas canvas, List<PointF[]> ponints) {
		// Joins each series' points into segments for Canvas.drawLines, four floats per segment. A
		// point counts as out of range if it lies below yMin, or if its value falls outside the
		// nWarnMin..nWarnMax band.
		float dXMiDu = data.getXMiDu();
		float dXMiDuY = data.getYMiDu();
		int nYmin = data.getYRange()[0];
		int nYmax = data.getYRange()[1];
		float nWarnMax = data.nWarnMax;
		float nWarnMin = data.nWarnMin;
		// Pixel y of yMin; any y greater than this lies below the plot.
		float dMinPY = (nYmax - nYmin) * dXMiDuY;

		for (int i = 0; i < ponints.size(); i++) {
			int temp = i;
			if (i >= 10)
				temp = i - 10;
			if (data.isDrawLine[temp]) {
				// All rate series come after the temperatures, so returning here stops only the
				// rate curves.
				if (!data.m_bDrawJiangWenSuLv && i >= 10)
					return;
				boolean isDraw = false;
				PointF[] point = ponints.get(i);
				Paint paint2 = data.m_ListPaint.get(temp);

				paint2.setAntiAlias(true);
				paint2.setStrokeWidth(3);
				// n points give at most n − 1 segments. drawCurve passes runs of at least two
				// points, so the size is never negative.
				float[] nPointAll = new float[(point.length - 1) * 4];

				int nPtCnt = point.length;
				int nAddr = 0;
				// j is also moved inside the body, both past out-of-range points and back by one
				// before the loop's own increment.
				for (int j = 0; j < nPtCnt - 1; j++) {

					// 跳过超出范围的起点
					for (; (point[j].y > dMinPY || point[j].y > (nYmax - nWarnMin) * dXMiDuY
							|| point[j].y < (nYmax - nWarnMax) * dXMiDuY) && j <= nPtCnt - 2; j++)
						if (j != nPtCnt - 1)
							continue;

					// A segment start is written at nAddr but is only kept if nAddr is later
					// advanced by 4.
					nPointAll[nAddr] = point[j].x;
					nPointAll[nAddr + 1] = point[j].y;

					// 最后一个点，终点与起点相同
					if (j == nPtCnt - 1) {
						// A zero-length segment with nAddr left unchanged, so the next write
						// replaces it.
						nPointAll[nAddr + 2] = point[j].x;
						nPointAll[nAddr + 3] = point[j].y;
					}

					else {
						// The next point is out of range, so out-of-range points are skipped until
						// a point in range or the last point is reached.
						if (point[j + 1].y > dMinPY || point[j + 1].y > (nYmax - nWarnMin) * dXMiDuY || point[j + 1].y < (nYmax - nWarnMax) * dXMiDuY) {
							for (j++; (point[j].y > dMinPY || point[j].y > (nYmax - nWarnMin) * dXMiDuY || point[j].y < (nYmax - nWarnMax) * dXMiDuY) && j <= nPtCnt - 2; j++) {
								isDraw = true;
							}

							// 下一个有效点距离足够近时直接连线
							if (point[j].x - nPointAll[nAddr] < data.m_iTemGraphInterval * dXMiDu && !(point[j].y > dMinPY) && !(point[j].y > (nYmax - nWarnMin) * dXMiDuY)
									&& !(point[j].y < (nYmax - nWarnMax) * dXMiDuY)) {
								// An in-range point closer than one graph interval in pixels is
								// joined straight across the gap. j-- makes the outer j++ resume
								// on that point.
								nPointAll[nAddr + 2] = point[j].x;
								nPointAll[nAddr + 3] = point[j].y;
								j--;
								nAddr += 4;
							}

							// 否则断开曲线，先画出已有的线段
							else {
								// A gap too wide to bridge: the segment collapses to its start
								// point and is not counted, and the segments collected so far are
								// flushed.
								j--;
								nPointAll[nAddr + 2] = nPointAll[nAddr];
								nPointAll[nAddr + 3] = nPointAll[nAddr + 1];

								// The flush is drawn from a copy so that only the first nAddr
								// floats are used.
								if (isDraw && nAddr > 0) {
									float[] nPointTemp = new float[nAddr];
									System.arraycopy(nPointAll, 0, nPointTemp, 0, nAddr);
									canvas.drawLines(nPointTemp, paint2);
									nAddr = 0;
									isDraw = false;
								}

								continue;
							}

						} else {
							nPointAll[nAddr + 2] = point[j + 1].x;
							nPointAll[nAddr + 3] = point[j + 1].y;
							nAddr += 4;
						}
					}
				}

				// Draws the segments still buffered after the loop.
				float[] nPointTemp = new float[nAddr];
				System.arraycopy(nPointAll, 0, nPointTemp, 0, nAddr);
				canvas.drawLines(nPointTemp, paint2);

				// 显示天数较少时画出数据点
				paint2.setStrokeWidth(5);
				// Only points above the bottom edge get coordinates; the dots are drawn with the
				// thicker 5-px stroke.
				float[] nPointTemp2 = new float[point.length * 2];
				for (int j = 0; j < point.length; j++)
					if (dMinPY > point[j].y) {
						nPointTemp2[j * 2] = point[j].x;
						nPointTemp2[j * 2 + 1] = point[j].y;
					}
				if (data.getScreenDays() <= 1)
					canvas.drawPoints(nPointTemp2, paint2);
			}
		}
	}

	// 初始化画布
	public void initCanvas() {
		// The shared paint is recreated on each draw, so colour and dash changes made in drawXZhou
		// do not carry over between frames.
		paint = getPaint(Paint.Style.FILL, 2, Color.BLACK, 10);
		if (m_WaveCanvas == null) {
			m_WaveCanvas = new Canvas();
			// m_iWidth and m_iHeight come from onSizeChanged. Bitmap.createBitmap throws on a zero
			// size, so a draw before layout fails here.
			m_WaveBit = Bitmap.createBitmap(m_iWidth, m_iHeight, Bitmap.Config.ARGB_4444);
			m_WaveCanvas.setBitmap(m_WaveBit);
		}
		if (m_XCanvas == null) {
			m_XCanvas = new Canvas();
			// The X-axis strip is 70 px tall and the Y-axis strip below is 60 px wide; onDraw and
			// onTouchEvent use these sizes for placement.
			m_XBit = Bitmap.createBitmap(m_iWidth, 70, Bitmap.Config.ARGB_4444);
			m_XCanvas.setBitmap(m_XBit);
		}
		if (m_YCanvas == null) {
			m_YCanvas = new Canvas();
			m_YBit = Bitmap.createBitmap(60, m_iHeight, Bitmap.Config.ARGB_4444);
			m_YCanvas.setBitmap(m_YBit);
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down makes the detector keep the gesture, so scroll and long-press
			// callbacks follow.
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Setting this flag makes onDraw reuse the bitmaps and only move the crosshair.
			// onTouchEvent clears it on the next ACTION_DOWN.
			data.m_bLongPress = true;
			data.m_fHintDistance = e.getX();
			data.calHintTime();
			invalidate();
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			// 滚动范围限制在数据时间前后各半屏之内
			int size = data.getDevice().getList().size();
			if (size > 0) {
				// The limits are the first and last reading times, each widened by half a window:
				// minutes × 30000 ms. For example, a 1440-minute window widens each end by 12
				// hours.
				long lMinDBtime = data.getDevice().getList().get(0).getStrTestTime() - Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()] * 30 * 1000;
				long lMaxDBtime = data.getDevice().getList().get(size - 1).getStrTestTime() + Const_Arr.SCREEN_DAYS_Times[data.getScreenDays()] * 30 * 1000;

				// distanceX is the previous x minus the current x, so a rightward drag is negative
				// and moves toward earlier times. Movement stops once the left edge passes the
				// lower limit; the last step may overshoot by one event.
				if (distanceX <= 0f && data.m_ScreenLeftDate.getTime() > lMinDBtime) {
					data.scrollX += distanceX;
				} else if (distanceX > 0f && data.m_ScreenRightDate.getTime() < lMaxDBtime) {
					data.scrollX += distanceX;
				}
			} else {
				// Without readings there is no limit, so scrolling is free.
				data.scrollX += distanceX;
			}

			invalidate();
			return true;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction()&MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new touch ends the long-press mode, so the next frame does a full redraw with the
			// crosshair back on the latest reading.
			data.m_bLongPress = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// x > 60 keeps the crosshair out of the 60-px Y-axis strip.
			if (data.m_bLongPress && event.getX()>60) {
				data.m_fHintDistance = event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		
		
		if (data.m_bLongPress) {
			data.calHintTime();
		}
		invalidate();
		// Every event triggers a redraw. The detector's result is returned, so the view keeps the
		// gesture only while onDown or onScroll accepts it.
		return m_GestureDetector.onTouchEvent(event);
	}

	public Paint getPaint(Paint.Style style, float lineSize, int color, float textSize) {
		// The context is cast to Activity for the display metrics, so this view must be created
		// with an Activity context.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) m_Context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Text sizes are in density-independent units; a size of 0 keeps the Paint default.
		float m_fDispDensity = dm.density;

		Paint paint = new Paint();
		paint.setStyle(style);
		paint.setStrokeWidth(lineSize);
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setDither(true);

		// 文字大小按屏幕密度缩放
		if (textSize != 0)
			paint.setTextSize(textSize * m_fDispDensity);

		return paint;
	}

	// 画交叉点方框
	private void drawHint(Canvas canvas, float x, float y) {
		// Draws a 10 × 10 px outline square centred on the point, as four separate lines.
		Paint paint = getPaint(Paint.Style.FILL, 1, Color.RED, 0);
		canvas.drawLine(x - 5, y - 5, x + 5, y - 5, paint);
		canvas.drawLine(x - 5, y - 5, x - 5, y + 5, paint);
		canvas.drawLine(x - 5, y + 5, x + 5, y + 5, paint);
		canvas.drawLine(x + 5, y - 5, x + 5, y + 5, paint);
	}

	// 日期转字符串
	public String getDateToString(Date date, String strPattern) {
		// A new formatter per call, using the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
		return sdf.format(date);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Records the size and drops the bitmaps of the old size. They are created again lazily in
		// initCanvas.
		m_iHeight = h;
		m_iWidth = w;
		m_WaveCanvas = m_XCanvas = m_YCanvas = null;
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
