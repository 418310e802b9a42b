/*
 * Lets the user step a cart quantity between a minimum (buyNum) and a maximum (maxNum) with minus
 * and plus buttons, showing the value in a disabled EditText. currentNum holds the value, and the
 * buttons change it and rewrite the text. A TextWatcher keeps currentNum in line with what is
 * shown and raises it to the minimum. The listener is told the new number after each button step
 * and after every text change, so one tap can report more than once. initNum sets the value and
 * bounds, and changeSubColor greys out a button once its bound is reached.
 */
package com.ixvalio.cyt.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalio.cyt.R;

/**
 * 购物车选择数量
 */
public class CartAmountView extends LinearLayout implements View.OnClickListener {

    private EditText mEtNum;
    private TextView mTvSub;
    private TextView mTvAdd;
    /**
     * Defaults are a start and minimum of 1 and a maximum of 9999, until initNum replaces them.
     */
    private int currentNum = 1;
    private int buyNum = 1;
    private int maxNum = 9999;
    private Context mContext;
    private View root;

    public CartAmountView(Context context) {
        this(context, null);
    }

    public CartAmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        mContext = context;
        root = inflate(mContext, R.layout.layout_cart_amount, this);
        init();
    }

    private void init() {
        mTvSub = root.findViewById(R.id.tv_sub);
        mEtNum = root.findViewById(R.id.et_num);
        mTvAdd = root.findViewById(R.id.tv_add);
        mTvSub.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        // The field is display only. Text reaches it through setText from the buttons or initNum,
        // which still fires the watcher below.
        mEtNum.setEnabled(false);

        mEtNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text=mEtNum.getText().toString();
                    // Setting text inside afterTextChanged fires the watcher again, so a cleaned
                    // value is checked on the next pass. For example, "05" becomes "5" and then
                    // parses to 5, while "0" becomes "", which fails to parse and falls back to
                    // buyNum.
                    if(text.startsWith("0")){
                        text=text.replaceFirst("0","");
                        mEtNum.setText(text);
                        mEtNum.setSelection(text.length());
                    } else {
                        int num = Integer.parseInt(text);
                        // Values under the minimum are raised to it: with buyNum 3, an entry of 2
                        // is shown as 3 and currentNum becomes 3.
                        if (num < buyNum) {
                            currentNum = buyNum;
                            mEtNum.setText("" + buyNum);
                            mEtNum.setSelection(mEtNum.getText().length());
                        } else {
                            currentNum = num;
                        }
                    }
                } catch (Exception e) {
                    currentNum = buyNum;
                    mEtNum.setText("" + buyNum);
                    mEtNum.setSelection(mEtNum.getText().length());
                }
                if (null != listener) {
                    listener.onChange(currentNum);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Plus stops at maxNum and minus stops at buyNum. At a bound, a tap changes
                // nothing except the button colors.
                if (currentNum < maxNum) {
                    currentNum++;
                    String s = String.valueOf(currentNum);
                    mEtNum.setText(s);
                    if (mEtNum.isFocusable()){
                        mEtNum.setSelection(s.length());
                    }
                    if (null != listener) {
                        listener.onChange(currentNum);
                    }
                }
                break;
            case R.id.tv_sub:
                if (currentNum > buyNum) {
                    currentNum--;
                    String s = String.valueOf(currentNum);
                    mEtNum.setText(s);
                    if (mEtNum.isFocusable()){
                        mEtNum.setSelection(s.length());
                    }
                    if (null != listener) {
                        listener.onChange(currentNum);
                    }
                }
                break;
        }
        changeSubColor();
    }

    public void setOnAmountClickListener(onAmountChangeListener listener) {
        this.listener = listener;
    }

    private onAmountChangeListener listener;

    /**
     * 初始化数量
     */
    public void initNum(int num, int minNum, int maxNum) {
        currentNum = num;
        // A zero min or max means keep the current bound, so neither bound can be set to 0 here.
        if (minNum != 0) {
            this.buyNum = minNum;
        }
        if (maxNum != 0) {
            this.maxNum = maxNum;
        }
        // This setText runs the watcher, which may raise num to the minimum and notifies the
        // listener.
        mEtNum.setText(String.valueOf(num));
        changeSubColor();
    }

    private void changeSubColor() {
        if (currentNum <= buyNum) {
            mTvSub.setTextColor(0XFFD5D5D5);
        } else {
            mTvSub.setTextColor(0XFF5C5C5C);
        }
        if (currentNum >= maxNum) {
            mTvAdd.setTextColor(0XFFD5D5D5);
        } else {
            mTvAdd.setTextColor(0XFF5C5C5C);
        }
    }

    public interface onAmountChangeListener {
        void onChange(int num);
    }
}
