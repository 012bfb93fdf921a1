/*
 * Holds references to the bug-analysis layout's views so that callers can fill them in from code:
 * TextViews for the analysis, the solution and a stay price, plus the LinearLayout llShowStay. The
 * root LinearLayout is kept privately. The note variable is accepted and discarded, so getNote is
 * null. Dirty flags start all set, invalidateAll replaces them with 0x2, and executeBindings
 * clears them without updating any view. bind checks the root tag before construction.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class LayoutShowBugAnalysisBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No includes are used. Four ids map to slots 1 through 4, and the root is slot 0.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_bug_analysis, 1);
        sViewsWithIds.put(R.id.tv_bug_solution, 2);
        // The stay row in slot 3 and its price text in slot 4 are distinct views.
        sViewsWithIds.put(R.id.ll_show_stay, 3);
        sViewsWithIds.put(R.id.tv_stay_price, 4);
    }

    public final LinearLayout llShowStay;
    public final TextView tvBugAnalysis;
    public final TextView tvBugSolution;
    public final TextView tvStayPrice;
    /**
     * With every bit set initially, hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root is held privately, since no public field exposes it.
     */
    private final LinearLayout mboundView0;

    public LayoutShowBugAnalysisBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root plus four views with ids, and tv_bug_solution, for example, is
        // cast from bindings[2].
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llShowStay = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.tvBugAnalysis = (android.widget.TextView) bindings[1];
        this.tvBugSolution = (android.widget.TextView) bindings[2];
        this.tvStayPrice = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Runs after every field assignment, marking the object dirty and requesting a pass.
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
     * Only this object's own flags are checked.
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
     * Only BR.note returns true, and its value is dropped.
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
     * Nothing is recorded and no rebind is triggered.
     */
    public void setNote(String Note) {
    }

    /**
     * Always null, whatever setNote received.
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
        // The pass only swaps the flags to zero under the lock.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutShowBugAnalysisBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutShowBugAnalysisBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutShowBugAnalysisBinding>inflate(inflater, com.zentarix.www.quickfix.R.layout.layout_show_bug_analysis, root, attachToRoot, bindingComponent);
    }

    public static LayoutShowBugAnalysisBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout is inflated without a parent or attachment and then validated by bind.
     */
    public static LayoutShowBugAnalysisBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.zentarix.www.quickfix.R.layout.layout_show_bug_analysis, null, false), bindingComponent);
    }

    public static LayoutShowBugAnalysisBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutShowBugAnalysisBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, including an untagged view, causes a
        // RuntimeException.
        if (!"layout/layout_show_bug_analysis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutShowBugAnalysisBinding(bindingComponent, view);
    }
}
