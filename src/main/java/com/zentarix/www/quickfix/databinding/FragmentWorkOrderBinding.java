/*
 * Connects the fragment_work_order layout, including an embedded layout_fix_task_shop_dev_time
 * binding, to three variables and exposes its views as public fields. Each variable has its own
 * dirty bit: failedHandlers 0x1, note 0x2 and handlers 0x4, while 0x8 stands for everything.
 * executeBindings takes a snapshot of the flags and sets handlers on btnOk and llCallJingli and
 * failedHandlers on the four failure radio buttons. It then passes note to the included binding
 * and flushes that binding. invalidateAll and hasPendingBindings also pass through to the included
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.views.ListViewForScrollView;

public class FragmentWorkOrderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // The table is sized to the 20 binding slots. setIncludes says the view in slot 2 contains
        // the included layout, whose binding object goes into slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(2,
                new String[] {"layout_fix_task_shop_dev_time"},
                new int[] {9},
                new int[] { R.layout.layout_fix_task_shop_dev_time});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 19 are found by id. mapBindings fills slots 0 to 8 without an id lookup.
        sViewsWithIds.put(R.id.tv_shop_jingli_name, 10);
        sViewsWithIds.put(R.id.tv_shopdev_no, 11);
        sViewsWithIds.put(R.id.et_bug_analysis, 12);
        sViewsWithIds.put(R.id.et_bug_solution, 13);
        sViewsWithIds.put(R.id.ll_show_stay, 14);
        sViewsWithIds.put(R.id.et_stay_day, 15);
        sViewsWithIds.put(R.id.ll_show_work_order_type_success, 16);
        sViewsWithIds.put(R.id.lvfsl_show_spare_list, 17);
        sViewsWithIds.put(R.id.tv_sum_price, 18);
        sViewsWithIds.put(R.id.ll_show_work_order_type_failed, 19);
    }

    public final Button btnOk;
    public final EditText etBugAnalysis;
    public final EditText etBugSolution;
    public final EditText etStayDay;
    public final LayoutFixTaskShopDevTimeBinding layoutRepairInfo;
    public final LinearLayout llCallJingli;
    public final LinearLayout llShowStay;
    public final LinearLayout llShowWorkOrderTypeFailed;
    public final LinearLayout llShowWorkOrderTypeSuccess;
    public final ListViewForScrollView lvfslShowSpareList;
    public final RadioButton rbFailedDuanhuo;
    public final RadioButton rbFailedJineng;
    public final RadioButton rbFailedPeizhi;
    public final RadioButton rbFailedYuanyin;
    public final TextView tvShopJingliName;
    public final TextView tvShopdevNo;
    public final TextView tvSumPrice;
    private android.view.View.OnClickListener mFailedHandlers;
    private String mNote;
    private android.view.View.OnClickListener mHandlers;
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1;
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;

    public FragmentWorkOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnOk = (Button) bindings[8];
        this.btnOk.setTag(null);
        this.etBugAnalysis = (EditText) bindings[12];
        this.etBugSolution = (EditText) bindings[13];
        this.etStayDay = (EditText) bindings[15];
        // Slot 9 holds the included layout's binding object rather than a view.
        this.layoutRepairInfo = (LayoutFixTaskShopDevTimeBinding) bindings[9];
        this.llCallJingli = (LinearLayout) bindings[3];
        this.llCallJingli.setTag(null);
        this.llShowStay = (LinearLayout) bindings[14];
        this.llShowWorkOrderTypeFailed = (LinearLayout) bindings[19];
        this.llShowWorkOrderTypeSuccess = (LinearLayout) bindings[16];
        this.lvfslShowSpareList = (ListViewForScrollView) bindings[17];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rbFailedDuanhuo = (RadioButton) bindings[4];
        this.rbFailedDuanhuo.setTag(null);
        this.rbFailedJineng = (RadioButton) bindings[5];
        this.rbFailedJineng.setTag(null);
        this.rbFailedPeizhi = (RadioButton) bindings[6];
        this.rbFailedPeizhi.setTag(null);
        this.rbFailedYuanyin = (RadioButton) bindings[7];
        this.rbFailedYuanyin.setTag(null);
        this.tvShopJingliName = (TextView) bindings[10];
        this.tvShopdevNo = (TextView) bindings[11];
        this.tvSumPrice = (TextView) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 appears in every mask executeBindings tests (0x9, 0xc and 0xa), so all three
            // groups are reapplied. The included binding is invalidated too, so its own views
            // refresh.
            mDirtyFlags = 0x8L;
        }
        layoutRepairInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if this binding or the included one has dirty flags.
        if (layoutRepairInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each accepted id goes to its typed setter, and unknown ids return false. A wrong value
        // type throws ClassCastException at the cast.
        boolean variableSet = true;
        switch (variableId) {
            // failedHandlers
            case BR.failedHandlers:
                setFailedHandlers((android.view.View.OnClickListener) variable);
                variableSet = true;
                break;
            // handlers
            case BR.handlers:
                setHandlers((android.view.View.OnClickListener) variable);
                variableSet = true;
                break;
            // note
            case BR.note:
                setNote((String) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setFailedHandlers(android.view.View.OnClickListener FailedHandlers) {
        this.mFailedHandlers = FailedHandlers;
        synchronized (this) {
            // Bit 0x1 belongs to failedHandlers and is tested with the mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public android.view.View.OnClickListener getFailedHandlers() {
        return mFailedHandlers;
    }

    public void setNote(String Note) {
        this.mNote = Note;
        synchronized (this) {
            // Bit 0x2 belongs to note and is tested with the mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public String getNote() {
        return mNote;
    }

    public void setHandlers(android.view.View.OnClickListener Handlers) {
        this.mHandlers = Handlers;
        synchronized (this) {
            // Bit 0x4 belongs to handlers and is tested with the mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public android.view.View.OnClickListener getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every field change is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // marks a new bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener failedHandlersJavaLangObjectNullViewViewOnClickListener = null;
        android.view.View.OnClickListener failedHandlers = mFailedHandlers;
        String note = mNote;
        android.view.View.OnClickListener handlersJavaLangObjectNullViewViewOnClickListener = null;
        android.view.View.OnClickListener handlers = mHandlers;

        // Example: setNote("x") alone sets 0x2. Because 0x2 & 0x9 and 0x2 & 0xc are both 0 and
        // only 0x2 & 0xa is nonzero, just the note reaches the included binding and the listeners
        // are left as they are.
        if ((dirtyFlags & 0x9L) != 0) {

            // Each variable has its own wrapper class and instance. One shared wrapper would make
            // the latest setValue redirect both groups of views.
            if (failedHandlers != null) {
                // read failedHandlers::onClick
                failedHandlersJavaLangObjectNullViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(failedHandlers));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When handlers is null, the local listener stays null, and the two views below have
            // their click listeners removed.
            if (handlers != null) {
                // read handlers::onClick
                handlersJavaLangObjectNullViewViewOnClickListener = (((mAndroidViewViewOnCl1 == null) ? (mAndroidViewViewOnCl1 = new OnClickListenerImpl1()) : mAndroidViewViewOnCl1).setValue(handlers));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // btnOk and llCallJingli share one wrapper. The handler receives the clicked view as
            // its argument.
            this.btnOk.setOnClickListener(handlersJavaLangObjectNullViewViewOnClickListener);
            this.llCallJingli.setOnClickListener(handlersJavaLangObjectNullViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Passes the note to the included binding. Its views are updated by the
            // executePendingBindings call at the end of this method.
            this.layoutRepairInfo.setNote(note);
        }
        // All four failure radio buttons get the same failedHandlers wrapper, or null when
        // failedHandlers is null.
        if ((dirtyFlags & 0x9L) != 0) {

            this.rbFailedDuanhuo.setOnClickListener(failedHandlersJavaLangObjectNullViewViewOnClickListener);
            this.rbFailedJineng.setOnClickListener(failedHandlersJavaLangObjectNullViewViewOnClickListener);
            this.rbFailedPeizhi.setOnClickListener(failedHandlersJavaLangObjectNullViewViewOnClickListener);
            this.rbFailedYuanyin.setOnClickListener(failedHandlersJavaLangObjectNullViewViewOnClickListener);
        }
        // Runs on every pass, even when none of this binding's bits were dirty, so changes made
        // directly on the included binding are applied in the same pass.
        layoutRepairInfo.executePendingBindings();
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl1 setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null value, so views receive null rather than a wrapper that
            // would forward to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the handlers listener stored by the last setValue.
            this.value.onClick(arg0);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null value, so the radio buttons get null instead of a wrapper
            // that holds no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the failedHandlers listener stored by the last setValue.
            this.value.onClick(arg0);
        }
    }
    public static FragmentWorkOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWorkOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns its
        // binding.
        return DataBindingUtil.<FragmentWorkOrderBinding>inflate(inflater, R.layout.fragment_work_order, root, attachToRoot, bindingComponent);
    }
    public static FragmentWorkOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWorkOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then goes through bind, so the tag check runs.
        return bind(inflater.inflate(R.layout.fragment_work_order, null, false), bindingComponent);
    }
    public static FragmentWorkOrderBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWorkOrderBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The view must be this layout's root, recognised by its tag. Any other view throws
        // RuntimeException with the tag that was found.
        if (!"layout/fragment_work_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWorkOrderBinding(bindingComponent, view);
    }


}
