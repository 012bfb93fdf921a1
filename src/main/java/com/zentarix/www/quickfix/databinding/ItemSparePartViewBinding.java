/*
 * Exposes the views of item_spare_part_view as typed final fields: a spare-list container, two
 * radio groups with two buttons each, a SelectNum2View and two TextViews. No variables or included
 * layouts are bound, so the binding lifecycle comes down to one dirty bit that executeBindings
 * clears. Radio selections, the number view and the texts are read and written through these
 * fields, not by this class.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.views.SelectNum2View;

public class ItemSparePartViewBinding extends ViewDataBinding {

    /**
     * Null since the layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final LinearLayout llSelectSpareList;
    public final RadioButton rbBugRenwei;
    public final RadioButton rbBugZiran;
    public final RadioButton rbGubao;
    public final RadioButton rbNoGubao;
    public final RadioGroup rgBugWhy;
    public final RadioGroup rgSelectGubao;
    public final SelectNum2View sn2vInputNum;
    public final TextView tvSelectSpareName;
    public final TextView tvSpareSumPrice;
    // runtime
    private final LinearLayout mboundView0;
    // state
    private long mDirtyFlags = -1;

    static {
        // Slots 1–10 hold the id'd views and slot 0 is the root, 11 slots in total. Each radio
        // group sits in a lower slot than its buttons: 3 before 4 and 5, and 6 before 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_select_spare_list, 1);
        sViewsWithIds.put(R.id.tv_select_spare_name, 2);
        sViewsWithIds.put(R.id.rg_select_gubao, 3);
        sViewsWithIds.put(R.id.rb_gubao, 4);
        sViewsWithIds.put(R.id.rb_no_gubao, 5);
        sViewsWithIds.put(R.id.rg_bug_why, 6);
        sViewsWithIds.put(R.id.rb_bug_ziran, 7);
        sViewsWithIds.put(R.id.rb_bug_renwei, 8);
        sViewsWithIds.put(R.id.sn2v_input_num, 9);
        sViewsWithIds.put(R.id.tv_spare_sum_price, 10);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The single flag 0x1 marks that a pass is due; there is nothing else to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Falls back to the default DataBindingComponent.
     */
    public static ItemSparePartViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSparePartViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching only when asked, and builds
        // this binding.
        return DataBindingUtil.<ItemSparePartViewBinding>inflate(inflater, R.layout.item_spare_part_view, root, attachToRoot, bindingComponent);
    }
    public static ItemSparePartViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSparePartViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_spare_part_view, null, false), bindingComponent);
    }
    public static ItemSparePartViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSparePartViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a root inflated from item_show_spares carries that layout's tag and is rejected
        // here with a RuntimeException.
        if (!"layout/item_spare_part_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSparePartViewBinding(bindingComponent, view);
    }

    public ItemSparePartViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single traversal fills the 11 slots. SelectNum2View is found by id like the stock
        // widgets and cast from slot 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.llSelectSpareList = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.rbBugRenwei = (RadioButton) bindings[8];
        this.rbBugZiran = (RadioButton) bindings[7];
        this.rbGubao = (RadioButton) bindings[4];
        this.rbNoGubao = (RadioButton) bindings[5];
        this.rgBugWhy = (RadioGroup) bindings[6];
        this.rgSelectGubao = (RadioGroup) bindings[3];
        this.sn2vInputNum = (SelectNum2View) bindings[9];
        this.tvSelectSpareName = (TextView) bindings[2];
        this.tvSpareSumPrice = (TextView) bindings[10];
        // setRootTag links the root to this binding, and invalidateAll schedules a first pass that
        // only clears the flag.
        setRootTag(root);
        invalidateAll();
    }

}
