/*
 * Title bar built as a LinearLayout that inflates its own layout and exposes a title, a back
 * control and a function control. Every constructor runs InitView, which attaches zview_act_title1
 * to this view and looks up the child views once. The setters then act on those references, so
 * each id must exist in that layout, or most setters fail on a null reference. The function
 * control appears either as an image button or as a text label. The listener setters ignore null,
 * so a listener already set cannot be cleared through them.
 */
package com.hc.tw81.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.tw81.R;

public class ZView_Act_Title1 extends LinearLayout {

	private TextView mtv_title;
	private TextView tv_Function1;
	private RelativeLayout btnBack;

	private ImageView mbt_Back;//上一页button
	private TextView mtv_Back;//上一页Text
	private TextView mtv_Function;
	private Button mbt_Function;
	private LinearLayout ll_Function;
	Context mContext;

	public ZView_Act_Title1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		InitView(mContext);
	}

	public ZView_Act_Title1(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		InitView(mContext);
	}

	public ZView_Act_Title1(Context context) {
		super(context);
		mContext = context;
		InitView(mContext);
	}

	/**
	 * 加载标题栏布局并获取控件
	 * @param context
	 */
	private void InitView(Context context) {
		// attachToRoot true makes the inflated views children of this bar, which is why
		// findViewById on this view finds them right after.
		LayoutInflater.from(context).inflate(R.layout.zview_act_title1, this, true);
		mtv_title = findViewById(R.id.tv_title);
		btnBack = findViewById(R.id.btnBack);
		mbt_Back = findViewById(R.id.bt_Back);
		mtv_Back = findViewById(R.id.tv_Back);
		ll_Function = findViewById(R.id.ll_Function);
		mbt_Function = findViewById(R.id.bt_Function);
		tv_Function1 = findViewById(R.id.tv_Function1);
		mtv_Function = findViewById(R.id.tv_Function);
	}

	/**
     * 设置标题
     *
     * @param strTitle title标题内容
     */
	public void setTitle(String strTitle) {
		mtv_title.setText(strTitle);
	}
	public void setTitleLongClick(OnLongClickListener onClickListener){
		mtv_title.setOnLongClickListener(onClickListener);
	}

	/**
	 * 设置返回按钮控件是否可见
	 * 
	 * @param bIsBackVisible
	 */
	public void setBackVisible(boolean bIsBackVisible) {
		if (bIsBackVisible) {
			mbt_Back.setVisibility(VISIBLE);
			mtv_Back.setVisibility(VISIBLE);

		} else {
			// INVISIBLE rather than GONE keeps the back controls' space in the layout.
			mbt_Back.setVisibility(INVISIBLE);
			mtv_Back.setVisibility(INVISIBLE);
		}
	}

	/**
	 * 设置返回按钮是否响应点击
	 * 
	 * @param bIsBackEnable
	 */
	public void setBackEnable(boolean bIsBackEnable) {
		mbt_Back.setEnabled(bIsBackEnable);
		mtv_Back.setEnabled(bIsBackEnable);
		// Disabled back text is drawn in the grey colour resource; enabled back text is drawn in
		// the white one.
		if(bIsBackEnable == true) {
			mtv_Back.setTextColor(getResources().getColor(R.color.color_FFFFFF));
		} else {
			mtv_Back.setTextColor(getResources().getColor(R.color.color_727272));
		}
	}

	/**
	 * 获取返回按钮是否可响应点击
	 */
	public boolean getBackEnable() {
		if (mbt_Back.isEnabled())
			return true;
		else
			return false;
	}

	/**
	 * 设置功能按钮控件是否可见
	 * @param bIsFunctionVisible
	 * @param nResid
	 * @param strFunctionName
	 * @param fWidth
	 * @param fHeight
	 */
	public void setFunctionVisible(boolean bIsFunctionVisible, int nResid, String strFunctionName, float fWidth, float fHeight) {
		if (bIsFunctionVisible) {
			// An nResid of 0 selects the text label showing strFunctionName; any other value shows
			// the button with that drawable, sized fWidth by fHeight pixels, truncated to int.
			if (nResid == 0) {
				mbt_Function.setVisibility(View.GONE);
				mtv_Function.setVisibility(VISIBLE);
				mtv_Function.setText(strFunctionName + "");
			} else {
				mbt_Function.setVisibility(VISIBLE);
				mtv_Function.setVisibility(View.GONE);
				// The cast requires the button's parent to be a LinearLayout; otherwise it throws
				// ClassCastException.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mbt_Function.getLayoutParams();
				layoutParams.width = (int)fWidth;
				layoutParams.height = (int)fHeight;
				mbt_Function.setLayoutParams(layoutParams);
				mbt_Function.setBackgroundResource(nResid);
			}
		} else {
			// Both forms of the function control are hidden, the image button and the text label.
			mbt_Function.setVisibility(INVISIBLE);
			// Unlike the button, which stays INVISIBLE and holds its space, the label is removed
			// from the layout.
			mtv_Function.setVisibility(View.GONE);
		}
	}


	/**
	 * 设置主功能按钮的背景图
	 * @param resId
	 */
	public void setFunctionImg(int resId) {
		// Unlike most setters here, this one tolerates a missing button.
		if (null != mbt_Function) {
			mbt_Function.setBackgroundResource(resId);
		}
	}

	public void setTv_Function1(String str){
	   if (tv_Function1 != null) {
		   // An empty string hides the label but keeps its space; a null str throws on equals.
		   if (str.equals("")) {
			   tv_Function1.setVisibility(View.INVISIBLE);
			   tv_Function1.setText(str);
		   } else {
			   tv_Function1.setVisibility(View.VISIBLE);
			   tv_Function1.setText(str);
		   }
	   }
   }

	/**
	 * 设置功能按钮点击监听
	 * 
	 * @param l
	 */
	public void setTvFunctionOnClick(OnClickListener l) {
		if (null != l)
			mtv_Function.setOnClickListener(l);
	}

	/**
	 * 设置返回按钮点击监听
	 * 
	 * @param l
	 */
	public void setBtBackOnClick(OnClickListener l) {
		if (null != l)
			mbt_Back.setOnClickListener(l);
	}
	/**
	 * 设置返回文字点击监听
	 *
	 * @param l
	 */
	public void setTvBackOnClick(OnClickListener l) {
		if (null != l)
			mtv_Back.setOnClickListener(l);
	}

	public void setBackListener(OnClickListener l) {
		if (null != l)
			btnBack.setOnClickListener(l);
	}

	public void setTvText(String strTvName) {
		mtv_Back.setText(strTvName);
	}

	public void setFunctionOnClick(OnClickListener l) {
		if (null != l) {
			// The same listener goes on both the container and the button, so a tap on either
			// reaches it.
			ll_Function.setOnClickListener(l);
			mbt_Function.setOnClickListener(l);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
