/*
 * Binds the item_my_fix_task_list layout. The constructor finds the root LinearLayout, three
 * included sub-layouts and several id'd views in one pass and keeps them as final fields. The one
 * variable, note, is stored and marked dirty by setNote; executeBindings later passes it to each
 * of the three included bindings and then flushes them. mDirtyFlags is the shared state: bit 0x1
 * means note changed and bit 0x2 means everything was invalidated, and every read or write of it
 * after construction is synchronized on this.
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

public class ItemMyFixTaskListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final LayoutRepairDevInfoBinding layoutRepairDevInfo;
    public final LayoutRepairShopInfoBinding layoutRepairShopInfo;
    public final LayoutRepairTimeDescInfoBinding layoutRepairTimeDescInfo;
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
        // Ten binding slots in all. Slot 0 (the root) holds the three includes, which take slots
        // 2, 3 and 4 in the order of the names: shop info is 2, dev info is 3 and time desc info
        // is 4, matching the casts in the constructor.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0,
                new String[] { "layout_repair_shop_info",
                        "layout_repair_dev_info", "layout_repair_time_desc_info" },
                new int[] { 2, 3, 4 },
                new int[] { R.layout.layout_repair_shop_info,
                        R.layout.layout_repair_dev_info,
                        R.layout.layout_repair_time_desc_info });
        // Maps view ids to slots 5–9. Slot 1 is not in this map; it is llShowRepairProgress, whose
        // tag the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_show_status_layout, 5);
        sViewsWithIds.put(R.id.ll_grab_user_info, 6);
        sViewsWithIds.put(R.id.tv_grab_user_name, 7);
        sViewsWithIds.put(R.id.tv_answer_time, 8);
        sViewsWithIds.put(R.id.tv_grab_user_status, 9);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only bit 0x2, dropping any pending 0x1. executeBindings tests the mask 0x3,
                // so either bit alone re-sends note to the includes.
                mDirtyFlags = 0x2L;
        }
        // Each include is invalidated too, so its own bindings also rerun when this binding next
        // executes its pending bindings.
        layoutRepairShopInfo.invalidateAll();
        layoutRepairDevInfo.invalidateAll();
        layoutRepairTimeDescInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutRepairShopInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutRepairDevInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutRepairTimeDescInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.note is accepted; any other id returns false. A non-String value fails the cast
        // with ClassCastException, while null is stored as null.
        boolean variableSet = true;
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
        // Stores the note and sets bit 0x1. requestRebind schedules executeBindings instead of
        // running it at once, so several setNote calls in a row lead to a single pass.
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
        // Flags are copied and cleared under the lock. A setNote that arrives during a bind sets a
        // fresh bit and causes another pass, so the change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidTextStringNote = null;

        androidTextStringNote = mNote;

        // Example: after the constructor's invalidateAll the flags are 0x2, and 0x2 & 0x3 is
        // nonzero, so all three includes get note even while it is still null. With flags 0 the
        // three setters are skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                layoutRepairDevInfo.setNote(androidTextStringNote);


                layoutRepairShopInfo.setNote(androidTextStringNote);


                layoutRepairTimeDescInfo.setNote(androidTextStringNote);
        }
        // Runs every time, so the includes flush work of their own, such as their invalidateAll,
        // even when note did not change.
        layoutRepairShopInfo.executePendingBindings();
        layoutRepairDevInfo.executePendingBindings();
        layoutRepairTimeDescInfo.executePendingBindings();
    }

    public static ItemMyFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use the default DataBindingComponent. This path has
        // DataBindingUtil inflate into root and build the binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMyFixTaskListBinding>inflate(inflater, R.layout.item_my_fix_task_list, root, attachToRoot, bindingComponent);
    }
    public static ItemMyFixTaskListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyFixTaskListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root's tag
        // is checked before the binding is built.
        return bind(inflater.inflate(R.layout.item_my_fix_task_list, null, false), bindingComponent);
    }
    public static ItemMyFixTaskListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMyFixTaskListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout. A view from another layout, or one with a
        // null tag, fails the equals and throws instead of being mapped into the wrong slots.
        if (!"layout/item_my_fix_task_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyFixTaskListBinding(bindingComponent, view);
    }

    public ItemMyFixTaskListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills the 10-element array, with each include
        // already wrapped in its own binding class.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.layoutRepairDevInfo = (LayoutRepairDevInfoBinding) bindings[3];
        this.layoutRepairShopInfo = (LayoutRepairShopInfoBinding) bindings[2];
        this.layoutRepairTimeDescInfo = (LayoutRepairTimeDescInfoBinding) bindings[4];
        this.llGrabUserInfo = (LinearLayout) bindings[6];
        this.llShowRepairProgress = (LinearLayout) bindings[1];
        // Once this view is mapped, its tag is cleared and left null.
        this.llShowRepairProgress.setTag(null);
        this.llShowStatusLayout = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.tvAnswerTime = (TextView) bindings[8];
        this.tvGrabUserName = (TextView) bindings[7];
        this.tvGrabUserStatus = (TextView) bindings[9];
        // setRootTag ties the root view to this binding. invalidateAll then schedules the first
        // full bind with flag 0x2.
        setRootTag(root);
        invalidateAll();
    }

}
