/*
 * Binds the fragment_update_changjia_card layout so that a single click handler reaches its
 * add-card frame. The constructor fills five view slots, keeps them in fields and marks everything
 * dirty. Setting "handlers" records the listener, sets dirty bit 0 and requests a rebind.
 * executeBindings then consumes the flags and gives flAddCard either a cached OnClickListenerImpl
 * that wraps the handler or null. The flags are shared state, always read and changed under the
 * instance lock.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class FragmentUpdateChangjiaCardBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings builds no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for slots 2 to 4; slot 0 is the ScrollView root and slot 1 is the tagged
     * add-card frame.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ff_add_changjia_card, 2);
        sViewsWithIds.put(R.id.fl_changjia_first_card, 3);
        sViewsWithIds.put(R.id.item_niv_img, 4);
    }

    public final com.zentarix.www.quickfix.views.FourFrameLayout ffAddChangjiaCard;
    public final android.widget.FrameLayout flAddCard;
    public final android.widget.FrameLayout flChangjiaFirstCard;
    public final com.android.volley.toolbox.NetworkImageView itemNivImg;
    private final android.widget.ScrollView mboundView0;
    /**
     * The current click handler; null clears the listener on flAddCard at the next rebind.
     */
    private android.view.View.OnClickListener mHandlers;
    /**
     * Reused across rebinds so one wrapper object serves every handler assigned over time.
     */
    private com.zentarix.www.quickfix.databinding.FragmentUpdateChangjiaCardBinding.OnClickListenerImpl mAndroidViewViewOnCl;

    public FragmentUpdateChangjiaCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots = root, flAddCard and the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ffAddChangjiaCard = (com.zentarix.www.quickfix.views.FourFrameLayout) bindings[2];
        this.flAddCard = (android.widget.FrameLayout) bindings[1];
        // Drops the binding tag after capture; the id-mapped views have no such tag to clear.
        this.flAddCard.setTag(null);
        this.flChangjiaFirstCard = (android.widget.FrameLayout) bindings[3];
        this.itemNivImg = (com.android.volley.toolbox.NetworkImageView) bindings[4];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        setRootTag(root);
        // Ensures the first rebind runs and sets flAddCard's listener, null if no handler has been
        // given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 stands for "rebind everything" and replaces any earlier bits, which is
                // enough because executeBindings checks both bits together.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still owed; this layout has no child bindings to ask
            // as well.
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
        // Stored before the flag is set, so the pass triggered below sees the new handler.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Defers the work to executeBindings instead of touching the view from here.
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
        // Copy-and-reset under lock: bits set by a concurrent setHandlers after this point survive
        // for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentarix.www.quickfix.databinding.FragmentUpdateChangjiaCardBinding.OnClickListenerImpl androidViewViewOnCli = null;
        android.view.View.OnClickListener handlers = mHandlers;

        // Example: setHandlers(h) makes the flags 0x1, and 0x1 & 0x3 is nonzero, so the cached
        // wrapper, created on first use, now points at h.
        if ((dirtyFlags & 0x3L) != 0 && handlers != null) {
            if (mAndroidViewViewOnCl == null) {
                androidViewViewOnCli = new com.zentarix.www.quickfix.databinding.FragmentUpdateChangjiaCardBinding.OnClickListenerImpl();
                mAndroidViewViewOnCl = androidViewViewOnCli;
            }
            else {
                androidViewViewOnCli = mAndroidViewViewOnCl;
            }
            // Yields the wrapper itself here, because handlers is non-null inside this branch.
            androidViewViewOnCli = androidViewViewOnCli.setValue(handlers);
        }
        // With handlers null, androidViewViewOnCli is still null, so flAddCard's listener is
        // removed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.flAddCard.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The delegate that receives each click.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null result signals "no listener" to setOnClickListener callers.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Valid only while value is non-null, which the attach path in executeBindings keeps
            // true.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handlers
        flag 1 (0x2L): null
    flag mapping end*/
    public static FragmentUpdateChangjiaCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateChangjiaCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation and returns the binding attached to the new root.
        return android.databinding.DataBindingUtil.<FragmentUpdateChangjiaCardBinding>inflate(inflater, com.zentarix.www.quickfix.R.layout.fragment_update_changjia_card, root, attachToRoot, bindingComponent);
    }
    public static FragmentUpdateChangjiaCardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateChangjiaCardBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root view is returned detached and then checked and wrapped
        // by bind.
        return bind(inflater.inflate(com.zentarix.www.quickfix.R.layout.fragment_update_changjia_card, null, false), bindingComponent);
    }
    public static FragmentUpdateChangjiaCardBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateChangjiaCardBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's marker, including a null tag,
        // with a RuntimeException that shows the tag found.
        if (!"layout/fragment_update_changjia_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUpdateChangjiaCardBinding(bindingComponent, view);
    }
}
