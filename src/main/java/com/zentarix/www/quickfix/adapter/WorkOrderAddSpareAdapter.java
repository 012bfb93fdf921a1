/*
 * Binds a work order's spare parts to editable rows. Each row shows the name and number, the total
 * price, a quantity input, and two radio groups: one for the fault cause and one for the warranty
 * choice. Each control is tagged with its row position so the click, quantity and checked-change
 * callbacks passed to the constructor can find the matching item. Rows are inflated fresh on every
 * call, so no checks or listeners carry over from an earlier row.
 */
package com.zentarix.www.quickfix.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;

import com.android.volley.VolleyLog;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.beans.SparePartBean;
import com.zentarix.www.quickfix.databinding.ItemSparePartViewBinding;
import com.zentarix.www.quickfix.views.SelectNum2View;

import java.util.List;

public class WorkOrderAddSpareAdapter extends BaseAdapter {

    private List<SparePartBean> datas;
    private LayoutInflater inflater;
    private View.OnClickListener click;
    private SelectNum2View.OnNumSet onNumSet;
    /**
     * Serves both the fault cause group and the warranty group of every row; each group carries
     * its row position as a tag.
     */
    RadioGroup.OnCheckedChangeListener bugStatusChange;

    public WorkOrderAddSpareAdapter(Context context, List<SparePartBean> datas,
            View.OnClickListener click,SelectNum2View.OnNumSet onNumSet, RadioGroup.OnCheckedChangeListener bugStatusChange) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.click = click;
        this.onNumSet = onNumSet;
        this.bugStatusChange = bugStatusChange;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Writes the whole list to the Volley error log using the list's toString.
     */
    public void datasToString(){
        VolleyLog.e(datas.toString());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused. A new row is inflated and bound on every call, so each bind
        // starts from the layout's default state.
        View view = inflater.inflate(R.layout.item_spare_part_view, parent, false);
        ItemSparePartViewBinding bindView = DataBindingUtil.bind(view);
        view.setTag(bindView);

        SparePartBean item = datas.get(position);
        bindView.llSelectSpareList.setTag(position);
        bindView.llSelectSpareList.setTag(R.id.repair_list_item_bindview, bindView);
        bindView.llSelectSpareList.setOnClickListener(click);
        // A part without a name shows blank text and no number; otherwise the name and number go
        // on two lines.
        if(item.getName()==null){
            bindView.tvSelectSpareName.setText("");
        }else{
            bindView.tvSelectSpareName.setText(item.getName()+"\n"+item.getNo());
        }
        bindView.tvSpareSumPrice.setText("￥"+item.getTotal());
        bindView.sn2vInputNum.setNum(item.getCount());
        bindView.sn2vInputNum.setTag(position);
        bindView.sn2vInputNum.setOnNumSet(onNumSet);
        // Category 1 checks one cause button and any other value checks the other. The check is
        // made before the listener is set, so this change fires no callback.
        bindView.rgBugWhy.check(item.getCategory()==1?R.id.rb_bug_ziran:R.id.rb_bug_renwei);
        bindView.rgBugWhy.setTag(position);
        bindView.rgBugWhy.setOnCheckedChangeListener(bugStatusChange);

        // Clearing first means an over value other than 0 or 1 leaves neither warranty button
        // checked.
        bindView.rgSelectGubao.clearCheck();
        VolleyLog.e("0----------"+item.toString());
        switch (item.getOver()){
            case 0:
                bindView.rgSelectGubao.check(R.id.rb_no_gubao);
                break;
            case 1:
                bindView.rgSelectGubao.check(R.id.rb_gubao);
                break;
        }
        bindView.rgSelectGubao.setTag(position);
        // Set after the check above, so the initial check fires no callback.
        bindView.rgSelectGubao.setOnCheckedChangeListener(bugStatusChange);

        return view;
    }
}
