/*
 * Binds the fragment_update_ji_gong_card layout so that three card frames share one click handler.
 * The constructor captures seven view slots and marks the binding dirty. Supplying "handlers"
 * through setHandlers or setVariable sets dirty bit 0 and requests a rebind. executeBindings then
 * clears the flags under the lock and gives flDiangongCard, flMeiqiCard and flZhilengCard the same
 * cached OnClickListenerImpl, or null when no handler is set. One handler therefore receives
 * clicks from all three frames and can tell them apart only by the View it is passed.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class FragmentUpdateJiGongCardBinding extends ViewDataBinding {
    /**
     * The layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three NetworkImageView ids to slots 4 to 6; slots 1 to 3 are the tagged frames and
     * slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_diangong_card, 4);
        sViewsWithIds.put(R.id.iv_meiqi_card, 5);
        sViewsWithIds.put(R.id.iv_zhileng_card, 6);
    }

    public final android.widget.FrameLayout flDiangongCard;
    public final android.widget.FrameLayout flMeiqiCard;
    public final android.widget.FrameLayout flZhilengCard;
    public final com.android.volley.toolbox.NetworkImageView ivDiangongCard;
    public final com.android.volley.toolbox.NetworkImageView ivMeiqiCard;
    public final com.android.volley.toolbox.NetworkImageView ivZhilengCard;
    private final android.widget.LinearLayout mboundView0;
    /**
     * The single handler for all three card frames.
     */
    private android.view.View.OnClickListener mHandlers;
    /**
     * One wrapper kept for the binding's lifetime and repointed on each rebind that has a handler.
     */
    private com.zentarix.www.quickfix.databinding.FragmentUpdateJiGongCardBinding.OnClickListenerImpl mAndroidViewViewOnCl;

    public FragmentUpdateJiGongCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: root, three frames and three images.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flDiangongCard = (android.widget.FrameLayout) bindings[1];
        // The frame's binding tag is cleared once it is held in a field; the image views need no
        // clearing.
        this.flDiangongCard.setTag(null);
        this.flMeiqiCard = (android.widget.FrameLayout) bindings[2];
        this.flMeiqiCard.setTag(null);
        this.flZhilengCard = (android.widget.FrameLayout) bindings[3];
        this.flZhilengCard.setTag(null);
        this.ivDiangongCard = (com.android.volley.toolbox.NetworkImageView) bindings[4];
        this.ivMeiqiCard = (com.android.volley.toolbox.NetworkImageView) bindings[5];
        this.ivZhilengCard = (com.android.volley.toolbox.NetworkImageView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        setRootTag(root);
        // The first rebind runs regardless, so the frames get a definite listener state (null
        // until a handler arrives).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 1; executeBindings treats bit 0 and bit 1 alike,
                // so nothing pending is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction.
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
        // Only the flag update is locked; the handler reference is a plain field write.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Posts the rebind rather than running it inline, so repeated sets coalesce.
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
        // The flags are read and zeroed atomically with respect to setHandlers and invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentarix.www.quickfix.databinding.FragmentUpdateJiGongCardBinding.OnClickListenerImpl androidViewViewOnCli = null;
        android.view.View.OnClickListener handlers = mHandlers;

        // Example: after invalidateAll the flags are 0x2 and 0x2 & 0x3 = 2, so with a handler
        // already set the wrapper is refreshed to it.
        if ((dirtyFlags & 0x3L) != 0 && handlers != null) {
            if (mAndroidViewViewOnCl == null) {
                androidViewViewOnCli = new com.zentarix.www.quickfix.databinding.FragmentUpdateJiGongCardBinding.OnClickListenerImpl();
                mAndroidViewViewOnCl = androidViewViewOnCli;
            }
            else {
                androidViewViewOnCli = mAndroidViewViewOnCl;
            }
            // Non-null input, so this returns the same wrapper instance.
            androidViewViewOnCli = androidViewViewOnCli.setValue(handlers);
        }
        // Applies one shared listener, or null, to all three frames together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.flDiangongCard.setOnClickListener(androidViewViewOnCli);
            this.flMeiqiCard.setOnClickListener(androidViewViewOnCli);
            this.flZhilengCard.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Null in gives null out, so an absent handler maps to no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Every card frame's click lands here and is passed on with the clicked view.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): null
    flag mapping end*/
    public static FragmentUpdateJiGongCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateJiGongCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and binding creation are handed to DataBindingUtil for this layout resource.
        return android.databinding.DataBindingUtil.<FragmentUpdateJiGongCardBinding>inflate(inflater, com.zentarix.www.quickfix.R.layout.fragment_update_ji_gong_card, root, attachToRoot, bindingComponent);
    }
    public static FragmentUpdateJiGongCardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateJiGongCardBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then wraps the result through bind.
        return bind(inflater.inflate(com.zentarix.www.quickfix.R.layout.fragment_update_ji_gong_card, null, false), bindingComponent);
    }
    public static FragmentUpdateJiGongCardBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateJiGongCardBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with exactly this layout's marker is accepted; anything else,
        // including no tag, throws a RuntimeException.
        if (!"layout/fragment_update_ji_gong_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUpdateJiGongCardBinding(bindingComponent, view);
    }
}
