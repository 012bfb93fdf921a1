/*
 * Holds references to the shop-info layout's views, namely the shop name and address TextViews and
 * three ImageViews, so that callers can populate them from code. The root LinearLayout is kept
 * privately. The note variable is accepted but not stored, so setNote changes nothing and getNote
 * returns null. The dirty flags follow the same protocol as the parent: they start all set,
 * invalidateAll replaces them with 0x2, and executeBindings clears them under the lock without
 * touching any view. Construction goes through bind, which rejects views whose tag does not match
 * this layout.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class LayoutRepairShopInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No includes are used. Five ids map to slots 1 through 5, and the root takes slot 0.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_shop_name, 1);
        sViewsWithIds.put(R.id.tv_shop_addr, 2);
        sViewsWithIds.put(R.id.iv_is_in_period, 3);
        sViewsWithIds.put(R.id.iv_is_urgency, 4);
        sViewsWithIds.put(R.id.iv_show_right_arrow, 5);
    }

    public final ImageView ivIsInPeriod;
    public final ImageView ivIsUrgency;
    public final ImageView ivShowRightArrow;
    public final TextView tvShopAddr;
    public final TextView tvShopName;
    /**
     * The field starts at -1L, with all bits set, so the object counts as pending from the moment
     * it is created.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root is held in this private field, since no public field exposes it.
     */
    private final LinearLayout mboundView0;

    public LayoutRepairShopInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root plus five views with ids. iv_is_urgency, for example, maps to 4
        // above and is cast from bindings[4].
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivIsInPeriod = (android.widget.ImageView) bindings[3];
        this.ivIsUrgency = (android.widget.ImageView) bindings[4];
        this.ivShowRightArrow = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.tvShopAddr = (android.widget.TextView) bindings[2];
        this.tvShopName = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Runs after every field is assigned. It marks the object dirty and schedules the first
        // pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The assignment overwrites earlier flags with 0x2 and does not add to them.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only this object's flags are consulted, because it holds no child bindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for BR.note without keeping the value, and false for every other id.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.note:
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Nothing is stored and no rebind is requested, so the note from the parent has no effect
     * here.
     */
    public void setNote(String Note) {
    }

    /**
     * The result is always null, whatever was passed to setNote.
     */
    public String getNote() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags under the lock is all this pass does, and it leaves
        // hasPendingBindings false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutRepairShopInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRepairShopInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutRepairShopInfoBinding>inflate(inflater, com.zentarix.www.quickfix.R.layout.layout_repair_shop_info, root, attachToRoot, bindingComponent);
    }

    public static LayoutRepairShopInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout is inflated detached from any parent and then goes through bind, so the tag check
     * still runs.
     */
    public static LayoutRepairShopInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.zentarix.www.quickfix.R.layout.layout_repair_shop_info, null, false), bindingComponent);
    }

    public static LayoutRepairShopInfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRepairShopInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws a RuntimeException that reports the tag actually
        // found.
        if (!"layout/layout_repair_shop_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRepairShopInfoBinding(bindingComponent, view);
    }
}
