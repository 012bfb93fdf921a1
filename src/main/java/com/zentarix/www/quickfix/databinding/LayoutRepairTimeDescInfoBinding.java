/*
 * Holds references to the views of the time/description layout so that callers can set them from
 * code. These are three LinearLayouts, three TextViews, one ImageView and an AutoGridLayout, while
 * the root LinearLayout is kept privately. The note variable is accepted but not kept: setNote
 * does nothing and getNote returns null. The dirty-flag cycle matches the other bindings, but
 * executeBindings has no view updates and only resets the flags. bind verifies the root's tag
 * before it constructs the object.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class LayoutRepairTimeDescInfoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No includes are used. Eight ids map to slots 1 through 8, and the root sits at slot 0.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_answer_time, 1);
        sViewsWithIds.put(R.id.tv_urgency_txt, 2);
        sViewsWithIds.put(R.id.tv_answer_time, 3);
        sViewsWithIds.put(R.id.ll_btn_repair_detail, 4);
        sViewsWithIds.put(R.id.iv_repair_detail_hint, 5);
        sViewsWithIds.put(R.id.ll_show_repair_detail, 6);
        sViewsWithIds.put(R.id.tv_repair_detail, 7);
        // The photo grid is placed last, in slot 8, which is the highest index the nine-entry
        // array allows.
        sViewsWithIds.put(R.id.agl_bug_photos, 8);
    }

    /**
     * This field is typed to the app's own grid view class, so the view at that slot must be that
     * class or the cast in the constructor fails.
     */
    public final com.zentarix.www.quickfix.views.AutoGridLayout aglBugPhotos;
    public final ImageView ivRepairDetailHint;
    public final LinearLayout llAnswerTime;
    public final LinearLayout llBtnRepairDetail;
    public final LinearLayout llShowRepairDetail;
    public final TextView tvAnswerTime;
    public final TextView tvRepairDetail;
    public final TextView tvUrgencyTxt;
    /**
     * Starting with all bits set means the binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root is held privately, since no public field exposes it.
     */
    private final LinearLayout mboundView0;

    public LayoutRepairTimeDescInfoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots hold the root plus eight views with ids. For instance, tv_repair_detail maps
        // to 7 and is read from bindings[7].
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.aglBugPhotos = (com.zentarix.www.quickfix.views.AutoGridLayout) bindings[8];
        this.ivRepairDetailHint = (android.widget.ImageView) bindings[5];
        this.llAnswerTime = (android.widget.LinearLayout) bindings[1];
        this.llBtnRepairDetail = (android.widget.LinearLayout) bindings[4];
        // ll_show_repair_detail is a separate view in slot 6, distinct from ll_btn_repair_detail
        // in slot 4.
        this.llShowRepairDetail = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.tvAnswerTime = (android.widget.TextView) bindings[3];
        this.tvRepairDetail = (android.widget.TextView) bindings[7];
        this.tvUrgencyTxt = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Runs last, so every view field is set before the first rebind is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The previous flags are replaced with 0x2, and requestRebind then schedules a pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * The answer depends only on this object's flags, because there are no child bindings to
     * query.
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
     * The value for BR.note is ignored but still counted as set, and other ids return false.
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
     * The empty body stores nothing and schedules no rebind.
     */
    public void setNote(String Note) {
    }

    /**
     * This returns null whatever setNote received.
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
        // The pass just swaps the flags to zero under the lock, so afterwards hasPendingBindings
        // is false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutRepairTimeDescInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRepairTimeDescInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutRepairTimeDescInfoBinding>inflate(inflater, com.zentarix.www.quickfix.R.layout.layout_repair_time_desc_info, root, attachToRoot, bindingComponent);
    }

    public static LayoutRepairTimeDescInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout is inflated with no parent and not attached, and bind then checks its tag.
     */
    public static LayoutRepairTimeDescInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.zentarix.www.quickfix.R.layout.layout_repair_time_desc_info, null, false), bindingComponent);
    }

    public static LayoutRepairTimeDescInfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRepairTimeDescInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root tag that names a different layout, or no tag at all, throws here.
        if (!"layout/layout_repair_time_desc_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRepairTimeDescInfoBinding(bindingComponent, view);
    }
}
