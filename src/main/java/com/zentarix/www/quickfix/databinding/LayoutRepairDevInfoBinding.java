/*
 * Keeps direct references to the views of the device-info layout so that callers can fill them
 * from code: two TextViews, two ImageViews and the LinearLayout root, which is exposed as
 * llShopDevClick. The note variable is accepted through setVariable and setNote but no value is
 * kept, so getNote returns null and executeBindings only clears the dirty flags. The same flag
 * protocol runs as in the parent binding, but no view is ever changed by it. bind refuses any view
 * whose tag does not name this layout.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class LayoutRepairDevInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. Each id below is mapped to a slot in the bindings array,
        // and slot 0 is reserved for the root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_shop_dev_name, 1);
        sViewsWithIds.put(R.id.tv_shop_dev_brand, 2);
        sViewsWithIds.put(R.id.iv_is_in_period, 3);
        sViewsWithIds.put(R.id.iv_show_right_arrow, 4);
    }

    public final ImageView ivIsInPeriod;
    public final ImageView ivShowRightArrow;
    public final LinearLayout llShopDevClick;
    public final TextView tvShopDevBrand;
    public final TextView tvShopDevName;
    /**
     * Every bit is set at start, so hasPendingBindings reports true until executeBindings resets
     * the field.
     */
    private long mDirtyFlags = -1L;

    public LayoutRepairDevInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The array has five slots: the root plus the four views with ids. For example,
        // iv_show_right_arrow is read from slot 4, which matches the mapping above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivIsInPeriod = (android.widget.ImageView) bindings[3];
        this.ivShowRightArrow = (android.widget.ImageView) bindings[4];
        // The root comes from slot 0 and is kept as a public field.
        this.llShopDevClick = (android.widget.LinearLayout) bindings[0];
        this.tvShopDevBrand = (android.widget.TextView) bindings[2];
        this.tvShopDevName = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 only marks the object pending; no view work depends on which bit is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * BR.note is reported as handled even though its value is discarded, and every other id
     * returns false.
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
     * The body is empty, so the note is dropped, no flag is raised and no rebind is requested.
     */
    public void setNote(String Note) {
    }

    /**
     * This returns null no matter what setNote received.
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
        // Swapping the flags to zero under the lock is the whole pass, and afterwards
        // hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutRepairDevInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRepairDevInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutRepairDevInfoBinding>inflate(inflater, com.zentarix.www.quickfix.R.layout.layout_repair_dev_info, root, attachToRoot, bindingComponent);
    }

    public static LayoutRepairDevInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRepairDevInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.zentarix.www.quickfix.R.layout.layout_repair_dev_info, null, false), bindingComponent);
    }

    public static LayoutRepairDevInfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRepairDevInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, fails here with the tag
        // included in the message.
        if (!"layout/layout_repair_dev_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRepairDevInfoBinding(bindingComponent, view);
    }
}
