/*
 * Binds the fragment_services_repair_process layout to one View.OnClickListener variable,
 * "handlers". The constructor captures 17 views once in fields and marks the binding dirty.
 * setHandlers, called directly or through setVariable with BR.handlers, sets a dirty bit and asks
 * for a rebind. The framework later runs executeBindings, which wraps the handler in one reused
 * OnClickListenerImpl and attaches it to the four clickable layouts. mDirtyFlags is the only state
 * the setter and the rebind share, and both touch it under the instance lock; static inflate and
 * bind overloads create instances.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class FragmentServicesRepairProcessBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array: slots 6 to 16 are found by id, while
     * slots 0 to 5 are the root and the views the layout tags for binding.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mv_amap, 6);
        sViewsWithIds.put(R.id.ll_show_step3_bg, 7);
        sViewsWithIds.put(R.id.tmp_ll_top, 8);
        sViewsWithIds.put(R.id.tv_shop_dev, 9);
        sViewsWithIds.put(R.id.tv_shop_dev_brand, 10);
        sViewsWithIds.put(R.id.iv_is_in_period, 11);
        sViewsWithIds.put(R.id.iv_is_urgency, 12);
        sViewsWithIds.put(R.id.ll_show_step3, 13);
        sViewsWithIds.put(R.id.ll_show_step12, 14);
        sViewsWithIds.put(R.id.tv_call_worker, 15);
        sViewsWithIds.put(R.id.tv_call_jingli, 16);
    }

    public final android.widget.ImageView ivIsInPeriod;
    public final android.widget.ImageView ivIsUrgency;
    public final android.widget.LinearLayout llBtnCallJingli;
    public final android.widget.LinearLayout llBtnCallWorker;
    public final android.widget.LinearLayout llBtnShowRepairDetail;
    public final android.widget.LinearLayout llRepairDetail;
    public final android.widget.LinearLayout llShowStep12;
    public final android.widget.LinearLayout llShowStep3;
    public final android.widget.LinearLayout llShowStep3Bg;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView2;
    public final com.amap.api.maps2d.MapView mvAmap;
    public final android.widget.LinearLayout tmpLlTop;
    public final android.widget.TextView tvCallJingli;
    public final android.widget.TextView tvCallWorker;
    public final android.widget.TextView tvShopDev;
    public final android.widget.TextView tvShopDevBrand;
    /**
     * Shared by every clickable view here; when it is null, the next rebind removes their click
     * listeners.
     */
    private android.view.View.OnClickListener mHandlers;
    /**
     * Cached wrapper, so each rebind reuses one listener object instead of allocating a new one.
     */
    private com.zentarix.www.quickfix.databinding.FragmentServicesRepairProcessBinding.OnClickListenerImpl mAndroidViewViewOnCl;

    public FragmentServicesRepairProcessBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 is the total slot count: slots 0 to 5 plus the 11 id entries above, so a larger
        // layout needs this number and the map kept in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.ivIsInPeriod = (android.widget.ImageView) bindings[11];
        this.ivIsUrgency = (android.widget.ImageView) bindings[12];
        this.llBtnCallJingli = (android.widget.LinearLayout) bindings[5];
        // Clears the binding tag now that the view is held in a field; the other tagged views
        // below get the same treatment.
        this.llBtnCallJingli.setTag(null);
        this.llBtnCallWorker = (android.widget.LinearLayout) bindings[4];
        this.llBtnCallWorker.setTag(null);
        this.llBtnShowRepairDetail = (android.widget.LinearLayout) bindings[3];
        this.llBtnShowRepairDetail.setTag(null);
        this.llRepairDetail = (android.widget.LinearLayout) bindings[1];
        this.llRepairDetail.setTag(null);
        this.llShowStep12 = (android.widget.LinearLayout) bindings[14];
        this.llShowStep3 = (android.widget.LinearLayout) bindings[13];
        this.llShowStep3Bg = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mvAmap = (com.amap.api.maps2d.MapView) bindings[6];
        this.tmpLlTop = (android.widget.LinearLayout) bindings[8];
        this.tvCallJingli = (android.widget.TextView) bindings[16];
        this.tvCallWorker = (android.widget.TextView) bindings[15];
        this.tvShopDev = (android.widget.TextView) bindings[9];
        this.tvShopDevBrand = (android.widget.TextView) bindings[10];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Forces the first executeBindings to attach listeners (null ones) even if no handler is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags with bit 1; since executeBindings tests 0x3
                // as a whole, a pending handler bit is still covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.handlers :
                setHandlers((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setHandlers(android.view.View.OnClickListener Handlers) {
        // The field is written outside the lock, and only the dirty bit is guarded.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only schedules executeBindings, so several setter calls before the pass collapse into
        // one rebind.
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
        // Takes and clears the flags in one locked step, so a setter call made during the pass
        // leaves a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentarix.www.quickfix.databinding.FragmentServicesRepairProcessBinding.OnClickListenerImpl androidViewViewOnCli = null;
        android.view.View.OnClickListener handlers = mHandlers;

        // Example: after setHandlers(h), the flags are 0x1 and 0x1 & 0x3 = 1, so h is wrapped;
        // after invalidateAll, the flags are 0x2 and 0x2 & 0x3 = 2, which takes the same path.
        if ((dirtyFlags & 0x3L) != 0 && handlers != null) {
            if (mAndroidViewViewOnCl == null) {
                androidViewViewOnCli = new com.zentarix.www.quickfix.databinding.FragmentServicesRepairProcessBinding.OnClickListenerImpl();
                mAndroidViewViewOnCl = androidViewViewOnCli;
            }
            else {
                androidViewViewOnCli = mAndroidViewViewOnCl;
            }
            // For a non-null handler, setValue returns the wrapper itself.
            androidViewViewOnCli = androidViewViewOnCli.setValue(handlers);
        }
        // Runs even when handlers is null, and then passes null so all four views lose their click
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.llBtnCallJingli.setOnClickListener(androidViewViewOnCli);
            this.llBtnCallWorker.setOnClickListener(androidViewViewOnCli);
            this.llBtnShowRepairDetail.setOnClickListener(androidViewViewOnCli);
            this.llRepairDetail.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The delegate that onClick forwards each click to; it is replaced on every rebind that
         * has a handler.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes value is non-null, which holds while the wrapper is attached only through a
            // non-null setValue.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): null
    flag mapping end*/
    public static FragmentServicesRepairProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentServicesRepairProcessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout resource and builds the binding for the inflated
        // root.
        return android.databinding.DataBindingUtil.<FragmentServicesRepairProcessBinding>inflate(inflater, com.zentarix.www.quickfix.R.layout.fragment_services_repair_process, root, attachToRoot, bindingComponent);
    }
    public static FragmentServicesRepairProcessBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentServicesRepairProcessBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check that the root carries this
        // layout's tag.
        return bind(inflater.inflate(com.zentarix.www.quickfix.R.layout.fragment_services_repair_process, null, false), bindingComponent);
    }
    public static FragmentServicesRepairProcessBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentServicesRepairProcessBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match this exact string; a view from another layout, or one with no tag,
        // raises a RuntimeException naming the actual tag.
        if (!"layout/fragment_services_repair_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentServicesRepairProcessBinding(bindingComponent, view);
    }
}
