/*
 * Connects the fragment_update_profile layout to a single click-listener variable, handlers, and
 * exposes the submit button and the input field as public fields. The constructor maps the view
 * tree into a three-slot array, keeps typed references and calls invalidateAll so the first
 * binding pass runs. setHandlers stores the listener, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the flags under the lock, wraps the listener in a reused
 * OnClickListenerImpl and sets it on the submit button. The static inflate and bind methods build
 * instances, and bind checks the root view's tag first.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class FragmentUpdateProfileBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only et_user_input is found by id, into slot 2. mapBindings fills slots 0 and 1 without
        // an id lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_user_input, 2);
    }

    public final Button btnSubmit;
    public final EditText etUserInput;
    private android.view.View.OnClickListener mHandlers;
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending until invalidateAll
     * overwrites it with 0x2.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public FragmentUpdateProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[1];
        this.btnSubmit.setTag(null);
        this.etUserInput = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the current handlers value,
        // which is still null here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit. executeBindings tests the mask 0x3, so this bit or
            // the handlers bit 0x1 reapplies the listener. The value is assigned rather than ORed
            // because everything is redone anyway.
            mDirtyFlags = 0x2L;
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
        // Only BR.handlers is accepted; any other id returns false, meaning this layout has no
        // such variable. A value that is not a View.OnClickListener throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        switch (variableId) {
            // handlers
            case BR.handlers:
                setHandlers((android.view.View.OnClickListener) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandlers(android.view.View.OnClickListener Handlers) {
        this.mHandlers = Handlers;
        synchronized (this) {
            // OR keeps other pending bits, and the lock keeps this from racing with
            // executeBindings clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public android.view.View.OnClickListener getHandlers() {
        return mHandlers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no change is ever handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs after this
            // point marks a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlersJavaLangObjectNullViewViewOnClickListener = null;
        android.view.View.OnClickListener handlers = mHandlers;

        if ((dirtyFlags & 0x3L) != 0) {

            // The wrapper is created once and reused. When handlers is null, the local listener
            // stays null.
            if (handlers != null) {
                // read handlers::onClick
                handlersJavaLangObjectNullViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(handlers));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setHandlers(null) after a real listener sets bit 0x1, and 0x1 & 0x3 is
            // nonzero, so the button gets setOnClickListener(null) and its listener is removed.
            this.btnSubmit.setOnClickListener(handlersJavaLangObjectNullViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null value, so the button is never given a wrapper whose onClick
            // would call through a null reference.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click, with the clicked view, to the listener passed to the last
            // setValue.
            this.value.onClick(arg0);
        }
    }
    public static FragmentUpdateProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and may attach it to root; the binding is created
        // from the inflated view.
        return DataBindingUtil.<FragmentUpdateProfileBinding>inflate(inflater, R.layout.fragment_update_profile, root, attachToRoot, bindingComponent);
    }
    public static FragmentUpdateProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root-tag check applies.
        return bind(inflater.inflate(R.layout.fragment_update_profile, null, false), bindingComponent);
    }
    public static FragmentUpdateProfileBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentUpdateProfileBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The view must be the root of this exact layout, identified by its tag. Any other view,
        // including one with no tag, throws RuntimeException showing the tag that was found.
        if (!"layout/fragment_update_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUpdateProfileBinding(bindingComponent, view);
    }


}
