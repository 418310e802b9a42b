/*
 * Pops up a sheet with two option rows and a cancel row, and reports which option was tapped
 * through the onClick interface. The constructor inflates the layout first, then configures the
 * window with that view, then fills in the two labels. Any tap on the three rows closes the
 * window. Only the two option rows call back, passing the label text they show.
 */
package com.ixvalio.cyt.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvalio.cyt.R;

public class BottomSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private onClick mOnClick;
    Context mContext;
    private View view;
    TextView mTvClick1;
    TextView mTvClick2;
    TextView mTvCancel;

    public void setOnClickListener(onClick onClickListener){
        this.mOnClick = onClickListener;
    }
    public BottomSelectPopupWindow(Context context, String click1, String click2) {
        super(context);
        // init must come before setPopupWindow and the setText calls, because both use the views
        // it inflates.
        init(context);
        setPopupWindow();
        mContext = context;
        mTvClick1.setText(click1);
        mTvClick2.setText(click2);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.pop_bottom_select, null);
        mTvCancel=view.findViewById(R.id.tv_cancel);
        mTvClick1=view.findViewById(R.id.tv_click1);
        mTvClick2=view.findViewById(R.id.tv_click2);
        mTvCancel.setOnClickListener(this);
        mTvClick1.setOnClickListener(this);
        mTvClick2.setOnClickListener(this);
    }

    private void setPopupWindow() {
        this.setContentView(this.view); // 设置View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的高
        this.setBackgroundDrawable(new BitmapDrawable()); // 设置背景
        this.setFocusable(true); // 设置popupwindow可获取焦点
        this.setClippingEnabled(false);
        this.setOutsideTouchable(false); // 设置非PopupWindow区域不可触摸
        this.setAnimationStyle(R.style.PopupWindowBottom); // 添加弹出、弹入的动画
    }

    @Override
    public void onClick(View v) {
       // Callbacks run before dismiss. tv_cancel matches no case, so it only dismisses. With no
       // listener set, the option rows still close the window.
       switch (v.getId()){
           case R.id.tv_click1:
               if (mOnClick!=null){
                   mOnClick.click1(((TextView)v).getText().toString());
               }
               break;
           case R.id.tv_click2:
               if (mOnClick!=null){
                   mOnClick.click2(((TextView)v).getText().toString());
               }
               break;

       }
        dismiss();
    }

    /**
     * click1 and click2 receive the text of the tapped row, for example the click1 string given to
     * the constructor.
     */
    public interface onClick {
        void click1(String text);

        void click2(String text);
    }
}
