/*
 * Binds the work-order check screen, which holds two included sub-layouts that get their own
 * bindings. Setting the note or the click handler marks a bit and schedules a pass.
 * executeBindings then hands the note to both included bindings and puts one shared listener on
 * two clickable views. It finishes by running the children's pending bindings in the same pass.
 * invalidateAll and hasPendingBindings also reach into both children, so a full refresh or a
 * pending check covers the whole tree.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.views.ListViewForScrollView;

/**
 * Its two variables are the note string and the click handler. Each setter sets its own dirty bit,
 * and executeBindings sends each to different targets.
 */
public class FragmentServicesCheckWordOrderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sets up include data for a 12-slot bindings array. The container at slot 2 includes
        // layout_fix_task_shop_dev_time, whose binding lands in slot 6. The container at slot 5
        // includes layout_show_bug_analysis at slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2, new String[] {"layout_fix_task_shop_dev_time"}, new int[] {6}, new int[] {R.layout.layout_fix_task_shop_dev_time});
        sIncludes.setIncludes(5, new String[] {"layout_show_bug_analysis"}, new int[] {7}, new int[] {R.layout.layout_show_bug_analysis});
        // The four views that are only looked up fill slots 8 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_shop_jingli_name, 8);
        sViewsWithIds.put(R.id.ll_show_bill, 9);
        sViewsWithIds.put(R.id.lvfsl_spare_list, 10);
        sViewsWithIds.put(R.id.tv_sum_price, 11);
    }
    // views
    public final LayoutShowBugAnalysisBinding layoutBugAnalysis;
    public final LayoutFixTaskShopDevTimeBinding layoutRepairInfo;
    public final LinearLayout llCallJingli;
    public final LinearLayout llShowBill;
    public final ListViewForScrollView lvfslSpareList;
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    private final LinearLayout mboundView5;
    public final TextView tvShopJingliName;
    public final TextView tvSumPrice;
    public final TextView tvWorkerName;
    // variables
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private View.OnClickListener mHandlers;
    /**
     * Held here only so that it can be pushed down to both included layouts; no view in this
     * layout displays it directly.
     */
    private String mNote;

    // bit 0: note changed, bit 1: handlers changed, bit 2: full rebind
    private long mDirtyFlags = -1;

    public FragmentServicesCheckWordOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // 12 slots match the IncludedLayouts size. The casts at slots 6 and 7 rely on the include
        // setup above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.layoutBugAnalysis = (LayoutShowBugAnalysisBinding) bindings[7];
        this.layoutRepairInfo = (LayoutFixTaskShopDevTimeBinding) bindings[6];
        this.llCallJingli = (LinearLayout) bindings[3];
        // Clears the tag mapBindings found this view by.
        this.llCallJingli.setTag(null);
        this.llShowBill = (LinearLayout) bindings[9];
        this.lvfslSpareList = (ListViewForScrollView) bindings[10];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.tvShopJingliName = (TextView) bindings[8];
        this.tvSumPrice = (TextView) bindings[11];
        this.tvWorkerName = (TextView) bindings[4];
        this.tvWorkerName.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 and invalidates both children, so the first pass binds the note, the
        // listeners and the included layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 and drops bits 0x1 and 0x2, because both masks in executeBindings
                // include 0x4.
                mDirtyFlags = 0x4L;
        }
        // The children keep their own dirty state, so they are invalidated on their own as well.
        layoutRepairInfo.invalidateAll();
        layoutBugAnalysis.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either child still has unbound changes, even when this binding's
        // own flags are zero.
        if (layoutRepairInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutBugAnalysis.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.note :
                setNote((String) variable);
                break;
            case BR.handlers :
                setHandlers((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            // Accepts BR.note and BR.handlers. Any other id returns false.
            return variableSet;
    }

    public void setNote(String Note) {
        this.mNote = Note;
        synchronized(this) {
            // Sets only 0x1, so the next pass updates the note but does not rewire the listeners.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public String getNote() {
        return mNote;
    }
    public void setHandlers(android.view.View.OnClickListener Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Sets 0x2, which matches the listener mask 0x6 but not the note mask 0x5.
            mDirtyFlags |= 0x2L;
        }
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        // Read outside the lock. A null note is passed to the children unchanged.
        String note = mNote;
        android.view.View.OnClickListener handlersJavaLangObjectNull = null;

        handlersJavaLangObjectNull = mHandlers;
        // Mask 0x6 is handlers or full rebind. Example: flags 0x1 after setNote give 0x1 & 0x6 =
        // 0, so the wrapper is not recomputed.
        if ((dirtyFlags & 0x6L) != 0) {

                if (handlersJavaLangObjectNull != null) {
                    // wrap the handler in a reused listener instance
                    handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(handlersJavaLangObjectNull));
                }
        }
        // Mask 0x5 is note or full rebind. Example: flags 0x2 after setHandlers give 0x2 & 0x5 =
        // 0, so the children keep their old note.
        if ((dirtyFlags & 0x5L) != 0) {

            this.layoutBugAnalysis.setNote(note);
            this.layoutRepairInfo.setNote(note);
        }
        // A null handler leaves the listener null and clears the click listener on both views.
        if ((dirtyFlags & 0x6L) != 0) {

            this.llCallJingli.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.tvWorkerName.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
        }
        // Flushes the children now, so the note set on them just above reaches their views in this
        // same pass.
        layoutRepairInfo.executePendingBindings();
        layoutBugAnalysis.executePendingBindings();
    }

    /** Static factory method for binding to a single view */
    public static FragmentServicesCheckWordOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentServicesCheckWordOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentServicesCheckWordOrderBinding>inflate(inflater, R.layout.fragment_services_check_word_order, root,
                    attachToRoot, bindingComponent);
    }
    /** Static factory method for binding to a single view */
    public static FragmentServicesCheckWordOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentServicesCheckWordOrderBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_services_check_word_order, null, false), bindingComponent);
    }
    /** Static factory method for binding to a single view */
    public static FragmentServicesCheckWordOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentServicesCheckWordOrderBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // Only the root of fragment_services_check_word_order has this tag. Any other view throws,
        // naming the tag it found.
        if (!"layout/fragment_services_check_word_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentServicesCheckWordOrderBinding(bindingComponent, view);
    }
    /**
     * Holds the current handler and forwards every click on the two bound views to it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Gives back null for a null handler, so the caller leaves the views without a
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);        }
    }
}
