/*
 * Binds the item_services_fix_task_list layout, which has one included layout (layoutRepairInfo)
 * in slot 2, plus status and grab-user views in slots 1 and 3–7. Setting note marks bit 0x1 of
 * mDirtyFlags and schedules a rebind. executeBindings then copies and clears the flags under the
 * lock, forwards note to the include when bit 0x1 or the invalidate bit 0x2 is set, and flushes
 * the include. The constructor maps every view once, stores them in final fields and starts the
 * first full bind.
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
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class ItemServicesFixTaskListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final LayoutFixTaskShopDevTimeBinding layoutRepairInfo;
    public final LinearLayout llGrabUserInfo;
    public final LinearLayout llShowRepairProgress;
    public final LinearLayout llShowStatusLayout;
    public final TextView tvAnswerTime;
    public final TextView tvGrabUserName;
    public final TextView tvGrabUserStatus;
    // variables
    private String mNote;
    // runtime
    private final LinearLayout mboundView0;
    // state
    private long mDirtyFlags = -1;

    static {
        // Eight slots: 0 is the root, 1 is the progress layout, 2 is the include declared on the
        // root, and 3–7 are the id'd views below.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] { "layout_fix_task_shop_dev_time" },
                new int[] { 2 },
                new int[] { R.layout.layout_fix_task_shop_dev_time });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_show_status_layout, 3);
        sViewsWithIds.put(R.id.ll_grab_user_info, 4);
        sViewsWithIds.put(R.id.tv_grab_user_name, 5);
        sViewsWithIds.put(R.id.tv_answer_time, 6);
        sViewsWithIds.put(R.id.tv_grab_user_status, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // A full invalidation is recorded as bit 0x2 alone. Because binding tests the mask
                // 0x3, this still forwards note to the include.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so its bindings rerun on the next pass.
        layoutRepairInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any flag of this binding is set. The include is asked only when this
        // binding's flags are 0.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutRepairInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.note. The cast rejects a non-String value with
        // ClassCastException and lets null through.
        switch (variableId) {
            case BR.note :
                setNote((String) variable);
                variableSet= true;
                break;
            default:
                variableSet= false;
                break;
        }
        return variableSet;
    }

    public void setNote(String Note) {
        // Stores note, sets bit 0x1 under the lock and asks for a rebind rather than binding at
        // once.
        this.mNote = Note;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public String getNote() {
        return mNote;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock means a note set during the pass raises a new flag and
        // gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidTextStringNote = null;

        androidTextStringNote = mNote;

        // Example: setNote("x") alone leaves the flags at 0x1, so the include receives "x". A pass
        // with flags 0 leaves the include's note as it was.
        if ((dirtyFlags & 0x3L) != 0) {

                layoutRepairInfo.setNote(androidTextStringNote);
        }
        // The include is flushed whether or not note changed, so its own pending work is not left
        // waiting.
        layoutRepairInfo.executePendingBindings();
    }

    public static ItemServicesFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemServicesFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching only if asked, and builds this
        // binding.
        return DataBindingUtil.<ItemServicesFixTaskListBinding>inflate(inflater, R.layout.item_services_fix_task_list, root, attachToRoot, bindingComponent);
    }
    public static ItemServicesFixTaskListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemServicesFixTaskListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(R.layout.item_services_fix_task_list, null, false), bindingComponent);
    }
    public static ItemServicesFixTaskListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemServicesFixTaskListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a view inflated from item_show_spares carries a different tag, so it throws
        // here instead of being mapped into these 8 slots.
        if (!"layout/item_services_fix_task_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemServicesFixTaskListBinding(bindingComponent, view);
    }

    public ItemServicesFixTaskListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings visits the tree once and returns 8 entries, with the include already typed
        // as LayoutFixTaskShopDevTimeBinding.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutRepairInfo = (LayoutFixTaskShopDevTimeBinding) bindings[2];
        this.llGrabUserInfo = (LinearLayout) bindings[4];
        this.llShowRepairProgress = (LinearLayout) bindings[1];
        // After mapping, this view's tag is cleared to null.
        this.llShowRepairProgress.setTag(null);
        this.llShowStatusLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.tvAnswerTime = (TextView) bindings[6];
        this.tvGrabUserName = (TextView) bindings[5];
        this.tvGrabUserStatus = (TextView) bindings[7];
        // setRootTag ties the root to this binding, and invalidateAll schedules the first bind
        // with flag 0x2.
        setRootTag(root);
        invalidateAll();
    }

}
