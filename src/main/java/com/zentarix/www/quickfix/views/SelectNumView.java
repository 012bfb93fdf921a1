/*
 * Inflates a layout with a minus button, a plus button and a number field as the only child of
 * this view group, which takes that child's measured size. Plus and minus clicks step the number,
 * never stepping below 1, and report the result to the OnNumSet listener. Typing in the field
 * reports nothing, because no text watcher is attached.
 */
package com.zentarix.www.quickfix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;

public class SelectNumView extends ViewGroup implements View.OnClickListener {

    /**
     * Child's measured size, stored by onMeasure and read by onLayout, so a measure pass must come
     * first.
     */
    int height = 0;
    int width = 0;

    private LayoutInflater inflater;
    private View contentView;
    private TextView tv_item_sub;
    private TextView tv_item_add;
    private EditText et_item_num;



    private OnNumSet onNumSet = null;

    public SelectNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_select_num, null);
        addView(contentView);
        // Measure and layout read only child 0, so exactly one child must be present.
        if (getChildCount() != 1) {
            throw new IllegalStateException("Must be add 1 views to a SelectNumView");
        }

        tv_item_sub=(TextView)contentView.findViewById(R.id.tv_item_sub);
        tv_item_add=(TextView)contentView.findViewById(R.id.tv_item_add);
        et_item_num=(EditText)contentView.findViewById(R.id.et_item_num);

        tv_item_add.setOnClickListener(this);
        tv_item_sub.setOnClickListener(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View v = getChildAt(0);
        // The child is measured with this view's own specs, and this view adopts the result
        // whatever the spec mode is.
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
        // Stops at 1: with "1" or unparsable text nothing changes, but the listener is still
        // called with 1.
        if (num > 1) {
            et_item_num.setText((num - 1) + "");
        }
        if (onNumSet != null) {
            onNumSet.onNumSet(this, getNum());
        }
    }

    private void addOne() {

        // Empty or unparsable text counts as 1 and becomes "2", while "7" becomes "8".
        et_item_num.setText((getNum()+1)+"");
        if (onNumSet != null) {
            onNumSet.onNumSet(this, getNum());
        }
    }

    public int getNum() {
        int  num;
        try {
            // Any text Integer.valueOf rejects after trimming, such as empty, non-numeric or out
            // of int range, falls back to 1.
            num=Integer.valueOf(et_item_num.getText().toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
            num=1;
        }
        return num;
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
        void onNumSet(SelectNumView numView,int num);
    }

    public void setOnNumSet(OnNumSet onNumSet) {
        this.onNumSet = onNumSet;
    }
}
