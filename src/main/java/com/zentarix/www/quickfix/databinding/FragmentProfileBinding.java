/*
 * Binds the profile screen layout so that one click handler serves its quit button and its seven
 * tappable rows. The constructor finds each view by its slot in the array that mapBindings returns
 * and then asks for a full rebind. setHandlers stores the handler, sets a dirty bit and schedules
 * a pass. executeBindings reads and clears the dirty bits under a lock. It then wraps the handler
 * in one reused OnClickListenerImpl and sets that wrapper on all eight clickable views. The static
 * inflate and bind methods are the entry points, and they all end in the constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.views.CircleImageView;

/**
 * The only variable here is the click handler, and no observable fields are watched, so the dirty
 * bits change only through setHandlers and invalidateAll.
 */
public class FragmentProfileBinding extends ViewDataBinding {

    /**
     * Null because this layout has no include tags whose bindings need to be resolved.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that only need lookup to slots 9 to 13. Slot 0 is the root and slots 1
     * to 8 are the eight views whose click listeners are bound.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cniv_store_logo, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_profile_addr, 11);
        sViewsWithIds.put(R.id.tv_profile_area, 12);
        sViewsWithIds.put(R.id.tv_profile_mobile, 13);
    }
    // views
    public final Button btnQuit;
    /**
     * The logo and the four text views are only located here; executeBindings never writes to
     * them.
     */
    public final CircleImageView cnivStoreLogo;
    public final LinearLayout llModifyAddr;
    public final LinearLayout llModifyArea;
    public final LinearLayout llModifyChangjiaCard;
    public final LinearLayout llModifyJigongCard;
    public final LinearLayout llModifyName;
    public final LinearLayout llModifyPwd;
    public final LinearLayout llSelectLogo;
    private final LinearLayout mboundView0;
    public final TextView tvName;
    public final TextView tvProfileAddr;
    public final TextView tvProfileArea;
    public final TextView tvProfileMobile;
    // variables
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private View.OnClickListener mHandlers;

    // bit 0: handlers changed, bit 1: full rebind
    private long mDirtyFlags = -1;

    public FragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // 14 is the slot count, 9 tagged views plus the 5 entries in sViewsWithIds. A slot past
        // this size would be out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnQuit = (Button) bindings[8];
        // Clears the tag that marked this view for mapBindings, leaving the view's tag empty for
        // other use.
        this.btnQuit.setTag(null);
        this.cnivStoreLogo = (CircleImageView) bindings[9];
        this.llModifyAddr = (LinearLayout) bindings[3];
        this.llModifyAddr.setTag(null);
        this.llModifyArea = (LinearLayout) bindings[6];
        this.llModifyArea.setTag(null);
        this.llModifyChangjiaCard = (LinearLayout) bindings[5];
        this.llModifyChangjiaCard.setTag(null);
        this.llModifyJigongCard = (LinearLayout) bindings[4];
        this.llModifyJigongCard.setTag(null);
        this.llModifyName = (LinearLayout) bindings[2];
        this.llModifyName.setTag(null);
        this.llModifyPwd = (LinearLayout) bindings[7];
        this.llModifyPwd.setTag(null);
        this.llSelectLogo = (LinearLayout) bindings[1];
        this.llSelectLogo.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.tvName = (TextView) bindings[10];
        this.tvProfileAddr = (TextView) bindings[11];
        this.tvProfileArea = (TextView) bindings[12];
        this.tvProfileMobile = (TextView) bindings[13];
        // Stores this binding as the root's tag so that the binding can later be found from the
        // view.
        setRootTag(root);
        // Forces the first pass to set the listeners even if setHandlers is never called, leaving
        // them null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because the full-rebind bit already makes
                // executeBindings redo the handler work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.handlers :
                // Throws ClassCastException if the value is not a View.OnClickListener.
                setHandlers((android.view.View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
        }
            // Returns false for any id other than BR.handlers so the caller knows this layout does
            // not declare that variable.
            return variableSet;
    }

    public void setHandlers(android.view.View.OnClickListener Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Only bit 0 is set, but the 0x3 mask in executeBindings treats it the same as a full
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        // Schedules a later executeBindings pass instead of binding at once, so several setter
        // calls fold into one pass.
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
        // Takes and clears the flags together under the lock, so a setter that runs during this
        // pass sets bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlersJavaLangObjectNull = null;

        handlersJavaLangObjectNull = mHandlers;
        // Mask 0x3 matches either bit. For example, flags 0x1 from setHandlers give 0x1 & 0x3 = 1,
        // and 0x2 from invalidateAll give 2. Both rewire the listeners.
        if ((dirtyFlags & 0x3L) != 0) {

                if (handlersJavaLangObjectNull != null) {
                    // wrap the handler in a reused listener instance
                    handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(handlersJavaLangObjectNull));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All eight views get the same wrapper. Because it is reused, re-pointing it also
            // changes which handler views bound earlier will call.
            this.btnQuit.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llModifyAddr.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llModifyArea.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llModifyChangjiaCard.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llModifyJigongCard.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llModifyName.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llModifyPwd.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.llSelectLogo.setOnClickListener(handlersGetAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
        }
    }

    /** Static factory method for binding to a single view */
    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentProfileBinding>inflate(inflater, R.layout.fragment_profile, root,
                    attachToRoot, bindingComponent);
    }
    /** Static factory method for binding to a single view */
    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentProfileBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with no parent and returns the root unattached, then checks its tag in bind.
        return bind(inflater.inflate(R.layout.fragment_profile, null, false), bindingComponent);
    }
    /** Static factory method for binding to a single view */
    public static FragmentProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /** Static factory method for binding to a single view */
    public static FragmentProfileBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // Only the root of fragment_profile carries this tag, so passing any other view, or a
        // null-tagged one, throws here.
        if (!"layout/fragment_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to whichever handler setValue stored last.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null handler, so callers never install a wrapper that would call
            // onClick on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);        }
    }
}
