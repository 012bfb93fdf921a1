/*
 * Holds typed references to the views of the item_fix_task_list layout and has no variables or
 * expressions. The constructor maps 16 slots, 15 found by id plus the root, and then marks the
 * binding dirty. setVariable and onFieldChange always return false, and executeBindings only
 * clears the dirty flags. Callers fill the views directly through the public fields after inflate
 * or bind.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.views.AutoGridLayout;

public class ItemFixTaskListBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids map to slots 1 to 15. Slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_shop_name, 1);
        sViewsWithIds.put(R.id.tv_shop_addr, 2);
        sViewsWithIds.put(R.id.iv_is_in_period, 3);
        sViewsWithIds.put(R.id.iv_is_urgency, 4);
        sViewsWithIds.put(R.id.tv_shop_dev, 5);
        sViewsWithIds.put(R.id.tv_shop_dev_brand, 6);
        sViewsWithIds.put(R.id.ll_answer_time, 7);
        sViewsWithIds.put(R.id.tv_urgency_txt, 8);
        sViewsWithIds.put(R.id.tv_answer_time, 9);
        sViewsWithIds.put(R.id.ll_btn_repair_detail, 10);
        sViewsWithIds.put(R.id.iv_repair_detail_hint, 11);
        sViewsWithIds.put(R.id.ll_show_repair_detail, 12);
        sViewsWithIds.put(R.id.tv_repair_detail, 13);
        sViewsWithIds.put(R.id.agl_bug_photos, 14);
        sViewsWithIds.put(R.id.btn_grab_repair, 15);
    }

    public final AutoGridLayout aglBugPhotos;
    public final Button btnGrabRepair;
    public final ImageView ivIsInPeriod;
    public final ImageView ivIsUrgency;
    public final ImageView ivRepairDetailHint;
    public final LinearLayout llAnswerTime;
    public final LinearLayout llBtnRepairDetail;
    public final LinearLayout llShowRepairDetail;
    public final TextView tvAnswerTime;
    public final TextView tvRepairDetail;
    public final TextView tvShopAddr;
    public final TextView tvShopDev;
    public final TextView tvShopDevBrand;
    public final TextView tvShopName;
    public final TextView tvUrgencyTxt;
    /**
     * -1 makes the binding count as pending until invalidateAll sets the single 0x1 bit.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public ItemFixTaskListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 slots: the root in slot 0 plus the 15 views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.aglBugPhotos = (AutoGridLayout) bindings[14];
        this.btnGrabRepair = (Button) bindings[15];
        this.ivIsInPeriod = (ImageView) bindings[3];
        this.ivIsUrgency = (ImageView) bindings[4];
        this.ivRepairDetailHint = (ImageView) bindings[11];
        this.llAnswerTime = (LinearLayout) bindings[7];
        this.llBtnRepairDetail = (LinearLayout) bindings[10];
        this.llShowRepairDetail = (LinearLayout) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.tvAnswerTime = (TextView) bindings[9];
        this.tvRepairDetail = (TextView) bindings[13];
        this.tvShopAddr = (TextView) bindings[2];
        this.tvShopDev = (TextView) bindings[5];
        this.tvShopDevBrand = (TextView) bindings[6];
        this.tvShopName = (TextView) bindings[1];
        this.tvUrgencyTxt = (TextView) bindings[8];
        // Associates this binding with the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit exists because the layout declares no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // There are no expressions to apply. Clearing the flags is the whole pass and makes
        // hasPendingBindings return false afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the item layout, optionally attaching it to root, and returns
        // its binding. The attachToRoot value is passed straight through.
        return DataBindingUtil.<ItemFixTaskListBinding>inflate(inflater, R.layout.item_fix_task_list, root, attachToRoot, bindingComponent);
    }
    public static ItemFixTaskListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFixTaskListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root tag is checked before the
        // binding is built.
        return bind(inflater.inflate(R.layout.item_fix_task_list, null, false), bindingComponent);
    }
    public static ItemFixTaskListBinding bind(android.view.View view) {
        // Uses DataBindingUtil's default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFixTaskListBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only the root of item_fix_task_list carries this tag. Any other view, or one with a null
        // tag, throws RuntimeException with the tag that was found.
        if (!"layout/item_fix_task_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFixTaskListBinding(bindingComponent, view);
    }


}
