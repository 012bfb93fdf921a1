/*
 * Wraps an inflated layout with a minus button, a plus button and a number field as the only child
 * of this view group, which takes that child's measured size. Clicks step the number down or up.
 * Every text change reaches the OnNumSet listener through a text watcher, whether it comes from
 * typing, a click or setNum; clicks also call the listener directly.
 */
package com.zentarix.www.quickfix.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;

public class SelectNum2View extends ViewGroup implements View.OnClickListener {

    /**
     * Child's measured size, stored by onMeasure and read by onLayout, so layout depends on a
     * measure pass having run first.
     */
    int height = 0;
    int width = 0;

    private LayoutInflater inflater;
    private View contentView;
    private TextView tv_item_sub;
    private TextView tv_item_add;
    private EditText et_item_num;



    private OnNumSet onNumSet = null;

    public SelectNum2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectNum2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so addView attaches it with this group's default layout
        // params.
        contentView = inflater.inflate(R.layout.layout_select_num2, null);
        addView(contentView);
        // Measure and layout read only child 0, so the group must hold exactly this one view.
        if (getChildCount() != 1) {
            throw new IllegalStateException("Must be add 1 views to a SelectNumView");
        }

        tv_item_sub=(TextView)contentView.findViewById(R.id.tv_item_sub);
        tv_item_add=(TextView)contentView.findViewById(R.id.tv_item_add);
        et_item_num=(EditText)contentView.findViewById(R.id.et_item_num);

        tv_item_add.setOnClickListener(this);
        tv_item_sub.setOnClickListener(this);

        et_item_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires on every text change, including the setText calls in subOne, addOne and
            // setNum. The text is not trimmed here, so " 5" parses to the fallback 1, while
            // getNum() would return 5.
            @Override
            public void afterTextChanged(Editable s) {
                if (onNumSet != null) {
                    onNumSet.onNumSet(SelectNum2View.this, getNum(s.toString()));
                }
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View v = getChildAt(0);
        // The child gets this view's specs unchanged, and this view copies the child's measured
        // size whatever the spec mode is.
        measureChild(v, widthMeasureSpec, heightMeasureSpec);
        height = v.getMeasuredHeight();
        width = v.getMeasuredWidth();
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View v = getChildAt(0);
        v.layout(0, 0, width, height);
    }


    private void subOne() {
        int num = getNum();
        // Stepping down stops at 1: with "1" or unparsable text nothing changes, yet the listener
        // below is still told 1.
        if (num > 1) {
            et_item_num.setText((num - 1) + "");
        }
        if (onNumSet != null) {
            onNumSet.onNumSet(this, getNum());
        }
    }

    private void addOne() {

        // Empty or unparsable text counts as 1 and becomes "2", while "3" becomes "4". The text
        // watcher has already reported the new value before the direct call below.
        et_item_num.setText((getNum()+1)+"");
        if (onNumSet != null) {
            onNumSet.onNumSet(this, getNum());
        }
    }

    public int getNum() {
       return getNum(et_item_num.getText().toString().trim());
    }

    /**
     * Returns 1 for any string Integer.valueOf rejects, such as an empty or non-numeric string or
     * one beyond int range.
     */
    public int getNum(String str_num){
        int num;
        try {
            num=Integer.valueOf(str_num);
        } catch (Exception ex) {
            ex.printStackTrace();
            num=1;
        }
        return num;
    }
    /**
     * Goes through setText, so the text watcher reports this value to the listener as well.
     */
    public void setNum(int num){
        et_item_num.setText(""+num);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_item_sub:
                subOne();
                break;
            case R.id.tv_item_add:
                addOne();
                break;
        }
    }



    public interface  OnNumSet{
        void onNumSet(SelectNum2View numView,int num);
    }

    public void setOnNumSet(OnNumSet onNumSet) {
        this.onNumSet = onNumSet;
    }
}
