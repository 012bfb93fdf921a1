/*
 * Binds a LinearLayout root that contains three included sub-layouts for shop info, device info
 * and time/description info, and passes one note string down to all three. setNote raises dirty
 * bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears those flags under the
 * lock, sends the note to each child when either bit is set, and then flushes each child's own
 * pending bindings. hasPendingBindings is true while this object or any of the three children
 * still has dirty flags. Instances come from the inflate overloads or from bind, and bind checks
 * the root view's tag before it constructs the object.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.LinearLayout;

public class LayoutFixTaskShopDevTimeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The table has four slots: the root at index 0 plus one per include. setIncludes attaches
        // the three includes under the root and places them at slots 1, 2 and 3, in the same order
        // as the names and layout ids. For example, layout_repair_dev_info is the second entry, so
        // it lands in slot 2, which is the slot the constructor casts to
        // LayoutRepairDevInfoBinding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"layout_repair_shop_info", "layout_repair_dev_info", "layout_repair_time_desc_info"},
                new int[]{1, 2, 3},
                new
                        int[]{com.zentarix.www.quickfix.R.layout.layout_repair_shop_info, com.zentarix.www.quickfix.R.layout.layout_repair_dev_info, com.zentarix.www.quickfix.R.layout.layout_repair_time_desc_info});
        // This is null because no view other than the root and the includes is looked up by id.
        sViewsWithIds = null;
    }

    public final LayoutRepairDevInfoBinding layoutRepairDevInfo;
    public final LayoutRepairShopInfoBinding layoutRepairShopInfo;
    public final LayoutRepairTimeDescInfoBinding layoutRepairTimeDescInfo;
    /**
     * Starting at -1L sets every bit, so the object reports pending work until the first binding
     * pass clears it.
     */
    private long mDirtyFlags = -1L;
    private String mNote;
    private final LinearLayout mboundView0;

    public LayoutFixTaskShopDevTimeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a four-entry array laid out by sIncludes, and each cast below depends
        // on that slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutRepairDevInfo = (com.zentarix.www.quickfix.databinding.LayoutRepairDevInfoBinding) bindings[2];
        this.layoutRepairShopInfo = (com.zentarix.www.quickfix.databinding.LayoutRepairShopInfoBinding) bindings[1];
        this.layoutRepairTimeDescInfo = (com.zentarix.www.quickfix.databinding.LayoutRepairTimeDescInfoBinding) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        setRootTag(root);
        // This call must come after the three child fields are assigned, because invalidateAll
        // dereferences each of them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned here, not ORed, so any earlier state is replaced by 0x2.
            // executeBindings treats 0x2 like a note change because its mask is 0x3.
            mDirtyFlags = 0x2L;
        }
        // The children are invalidated as well, so the next pass also refreshes them when the note
        // has not changed.
        layoutRepairShopInfo.invalidateAll();
        layoutRepairDevInfo.invalidateAll();
        layoutRepairTimeDescInfo.invalidateAll();
        requestRebind();
    }

    /**
     * The own flags are read under the lock and the children are queried outside it. The method
     * returns true at the first binding that still has work.
     */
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

    /**
     * Only BR.note is accepted. A non-String value fails the cast with ClassCastException, while
     * null passes through as the note.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case com.zentarix.www.quickfix.BR.note:
                setNote((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the flag is raised, so the pass that requestRebind schedules
     * reads the new value.
     */
    public void setNote(String Note) {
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
        // The flags are copied and reset inside a single lock. A setNote arriving mid-pass raises
        // 0x1 again and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String note = mNote;

        // The mask 0x3 covers both bits. After setNote alone, 0x1 & 0x3 = 1, and after
        // invalidateAll, 0x2 & 0x3 = 2, so both cases push the note.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutRepairDevInfo.setNote(note);
            this.layoutRepairShopInfo.setNote(note);
            this.layoutRepairTimeDescInfo.setNote(note);
        }
        // This runs on every pass, whatever the flags say, so work queued inside a child is
        // flushed too.
        layoutRepairShopInfo.executePendingBindings();
        layoutRepairDevInfo.executePendingBindings();
        layoutRepairTimeDescInfo.executePendingBindings();
    }

    public static LayoutFixTaskShopDevTimeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutFixTaskShopDevTimeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutFixTaskShopDevTimeBinding>inflate(inflater, com.zentarix.www.quickfix.R.layout.layout_fix_task_shop_dev_time, root, attachToRoot, bindingComponent);
    }

    public static LayoutFixTaskShopDevTimeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout is inflated with no parent and no attachment, then routed through bind so the tag
     * check still applies.
     */
    public static LayoutFixTaskShopDevTimeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.zentarix.www.quickfix.R.layout.layout_fix_task_shop_dev_time, null, false), bindingComponent);
    }

    public static LayoutFixTaskShopDevTimeBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutFixTaskShopDevTimeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag checked here. Any other view, including an
        // untagged one, throws before construction.
        if (!"layout/layout_fix_task_shop_dev_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFixTaskShopDevTimeBinding(bindingComponent, view);
    }
}
