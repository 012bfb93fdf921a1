/*
 * Gives typed access to the views of the item_show_spares layout and binds no data. There are no
 * variables and no included layouts, so setVariable rejects every id and executeBindings only
 * clears the dirty flags. The constructor finds the root LinearLayout and five id'd views in one
 * pass and stores them in final fields, so other code fills them in directly.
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
import android.widget.TextView;

import com.zentarix.www.quickfix.R;

public class ItemShowSparesBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final ImageView ivIsInPeriod;
    public final TextView tvSpareBugType;
    public final TextView tvSpareCount;
    public final TextView tvSpareName;
    public final TextView tvSparePrice;
    // runtime
    private final LinearLayout mboundView0;
    // state
    private long mDirtyFlags = -1;

    static {
        // Slots 1–5 hold the id'd views and slot 0 is the root, for 6 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_spare_name, 1);
        sViewsWithIds.put(R.id.tv_spare_bug_type, 2);
        sViewsWithIds.put(R.id.tv_spare_count, 3);
        sViewsWithIds.put(R.id.iv_is_in_period, 4);
        sViewsWithIds.put(R.id.tv_spare_price, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag, and it only marks that a pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default DataBindingComponent and lets DataBindingUtil inflate the layout under
     * root.
     */
    public static ItemShowSparesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemShowSparesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemShowSparesBinding>inflate(inflater, R.layout.item_show_spares, root, attachToRoot, bindingComponent);
    }
    public static ItemShowSparesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemShowSparesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then relies on bind's tag check.
        return bind(inflater.inflate(R.layout.item_show_spares, null, false), bindingComponent);
    }
    public static ItemShowSparesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemShowSparesBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with a null tag, throws rather than
        // being mapped.
        if (!"layout/item_show_spares_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShowSparesBinding(bindingComponent, view);
    }

    public ItemShowSparesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One walk over the tree fills the 6 slots. With sIncludes null, no slot holds a nested
        // binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivIsInPeriod = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.tvSpareBugType = (TextView) bindings[2];
        this.tvSpareCount = (TextView) bindings[3];
        this.tvSpareName = (TextView) bindings[1];
        this.tvSparePrice = (TextView) bindings[5];
        // Ties the root to this binding and schedules a first pass, which here only clears the
        // flag.
        setRootTag(root);
        invalidateAll();
    }

}
