/*
 * Binds the repair-process screen so that one click handler serves its seven action views.
 * Construction fills twenty view slots through mapBindings, clears the marker tags on the views
 * that have bound values, and requests a full rebind. A handler passed through setHandlers or
 * setVariable sets a dirty bit and schedules a pass. In that pass executeBindings swaps the bits
 * out under the lock, reuses a single OnClickListenerImpl for the handler and assigns it to every
 * clickable view. The factory methods inflate or take a view, check the root tag and construct the
 * binding.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

/**
 * Only the handler variable exists, and onFieldChange always returns false, so nothing outside the
 * setters can mark this binding dirty.
 */
public class FragmentRepairProcessBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sends the ids of the eleven views that are looked up but not bound to slots 9 to 19, after
     * the root and the views numbered 1 to 8 by the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_shop_dev, 9);
        sViewsWithIds.put(R.id.tv_shop_dev_brand, 10);
        sViewsWithIds.put(R.id.iv_is_in_period, 11);
        sViewsWithIds.put(R.id.iv_is_urgency, 12);
        sViewsWithIds.put(R.id.ll_show_step1, 13);
        sViewsWithIds.put(R.id.tv_shop_name, 14);
        sViewsWithIds.put(R.id.tv_shop_addr, 15);
        sViewsWithIds.put(R.id.tv_arrival_time, 16);
        sViewsWithIds.put(R.id.ll_show_step2, 17);
        sViewsWithIds.put(R.id.ll_show_step3, 18);
        sViewsWithIds.put(R.id.tv_call_name, 19);
    }
    // views
    public final ImageView ivIsInPeriod;
    /**
     * The image views, step containers and the text views not in the click list are exposed for
     * code to fill in; nothing here writes to them.
     */
    public final ImageView ivIsUrgency;
    public final LinearLayout llBtnArrival;
    public final LinearLayout llBtnCallSomeone;
    public final LinearLayout llBtnModifyRepair;
    public final LinearLayout llBtnRepairComplete;
    public final LinearLayout llBtnRepairFail;
    public final LinearLayout llRepairDetail;
    public final LinearLayout llShowStep1;
    public final LinearLayout llShowStep2;
    public final LinearLayout llShowStep3;
    /**
     * The ScrollView at slot 0 is the layout root and is kept private because no caller needs it
     * through this binding.
     */
    private final ScrollView mboundView0;
    /**
     * Slot 2 has its marker tag cleared in the constructor but gets no click listener in
     * executeBindings.
     */
    private final LinearLayout mboundView2;
    public final TextView tvArrivalTime;
    public final TextView tvBtnContractUs;
    public final TextView tvCallName;
    public final TextView tvShopAddr;
    public final TextView tvShopDev;
    public final TextView tvShopDevBrand;
    public final TextView tvShopName;
    // variables
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private View.OnClickListener mHandlers;

    // bit 0: handlers changed, bit 1: full rebind
    private long mDirtyFlags = -1;

    public FragmentRepairProcessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // The array is sized to 20 to cover slots 0 to 19. The casts below assume the layout puts
        // views of these exact types in those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.ivIsInPeriod = (ImageView) bindings[11];
        this.ivIsUrgency = (ImageView) bindings[12];
        this.llBtnArrival = (LinearLayout) bindings[3];
        // Each setTag(null) removes the tag mapBindings used to find the view, so the view's tag
        // is free for app code.
        this.llBtnArrival.setTag(null);
        this.llBtnCallSomeone = (LinearLayout) bindings[7];
        this.llBtnCallSomeone.setTag(null);
        this.llBtnModifyRepair = (LinearLayout) bindings[6];
        this.llBtnModifyRepair.setTag(null);
        this.llBtnRepairComplete = (LinearLayout) bindings[4];
        this.llBtnRepairComplete.setTag(null);
        this.llBtnRepairFail = (LinearLayout) bindings[5];
        this.llBtnRepairFail.setTag(null);
        this.llRepairDetail = (LinearLayout) bindings[1];
        this.llRepairDetail.setTag(null);
        this.llShowStep1 = (LinearLayout) bindings[13];
        this.llShowStep2 = (LinearLayout) bindings[17];
        this.llShowStep3 = (LinearLayout) bindings[18];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvArrivalTime = (TextView) bindings[16];
        this.tvBtnContractUs = (TextView) bindings[8];
        this.tvBtnContractUs.setTag(null);
        this.tvCallName = (TextView) bindings[19];
        this.tvShopAddr = (TextView) bindings[15];
        this.tvShopDev = (TextView) bindings[9];
        this.tvShopDevBrand = (TextView) bindings[10];
        this.tvShopName = (TextView) bindings[14];
        // Tags the root with this binding so that it can be looked up again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing, since a full rebind includes whatever
                // bit 0 would have redone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.handlers :
                // A non-OnClickListener value throws ClassCastException from this cast.
                setHandlers((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            // False tells the caller that variableId is not one of this layout's variables; only
            // BR.handlers is accepted.
            return variableSet;
    }

    public void setHandlers(android.view.View.OnClickListener Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Sets bit 0 under the lock that executeBindings uses to take and clear the flags, so
            // the change can't slip between its read and its reset.
            mDirtyFlags |= 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        super.requestRebind();
    }
    public android.view.View.OnClickListener getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so any bits set afterwards wait for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlersJavaLangObjectNull = null;

        handlersJavaLangObjectNull = mHandlers;
        // Either bit passes mask 0x3. Example: after setHandlers(h) the flags are 0x1, and 0x1 &
        // 0x3 = 0x1, so h is wrapped.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null handler skips the wrapping, so the listener stays null.
                if (handlersJavaLangObjectNull != null) {
                    // wrap the handler in a reused listener instance
                    handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(handlersJavaLangObjectNull));
                }
        }
        // The same mask as the block above, so listeners are rewired exactly when the wrapper was
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // Seven views share one wrapper. Passing null here removes their click listeners.
            this.llBtnArrival.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llBtnCallSomeone.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llBtnModifyRepair.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llBtnRepairComplete.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llBtnRepairFail.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llRepairDetail.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.tvBtnContractUs.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
        }
    }

    /** Static factory method for binding to a single view */
    public static FragmentRepairProcessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentRepairProcessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRepairProcessBinding>inflate(inflater, R.layout.fragment_repair_process, root,
                    attachToRoot, bindingComponent);
    }
    /** Static factory method for binding to a single view */
    public static FragmentRepairProcessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentRepairProcessBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the returned root is unattached and goes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_repair_process, null, false), bindingComponent);
    }
    /** Static factory method for binding to a single view */
    public static FragmentRepairProcessBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentRepairProcessBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // Guards against binding a view that is not the root of fragment_repair_process. A wrong
        // or null tag throws RuntimeException with the tag in the message.
        if (!"layout/fragment_repair_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRepairProcessBinding(bindingComponent, view);
    }
    /**
     * A shared delegate: every bound view calls onClick here, and it passes the call to the stored
     * handler.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null when value is null lets the caller install no listener rather than
            // one that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Dispatches to the handler set most recently, even for views that were given this
            // wrapper on an earlier pass.
            this.value.onClick(arg0);        }
    }
}
