/*
 * Binds the fragment_image_zoom layout, using mapBindings to locate a root LinearLayout and, by
 * id, a clickable RelativeLayout, a ZoomableImageView and a close ImageView. It holds no bound
 * values, so its dirty-flag cycle only records that a rebind was requested and clears that record
 * when executeBindings runs. Every inflate overload routes into the tag-checked bind, either
 * directly or through DataBindingUtil.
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
import android.widget.RelativeLayout;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.views.ZoomableImageView;

public class FragmentImageZoomBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// There are no include tags, so this is null. Slot 0 is the root and slots 1 to 3 are the
		// id-mapped views, which matches the count of 4 passed to mapBindings.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rl_click, 1);
		sViewsWithIds.put(R.id.imageView, 2);
		sViewsWithIds.put(R.id.iv_close, 3);
	}

	public final ZoomableImageView imageView;
	public final ImageView ivClose;
	private final LinearLayout mboundView0;
	public final RelativeLayout rlClick;
	/**
	 * Every bit starts set; the constructor's invalidateAll narrows the value to 0x2.
	 */
	private long mDirtyFlags = -1L;

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Clearing the flags under the lock is this method's whole effect: afterwards
		// hasPendingBindings reports false until invalidateAll runs again.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	public FragmentImageZoomBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.imageView = (ZoomableImageView) bindings[2];
		this.ivClose = (ImageView) bindings[3];
		this.mboundView0 = (LinearLayout) bindings[0];
		this.rlClick = (RelativeLayout) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The constructor reaches this, so a new binding reports pending work and has a rebind
			// scheduled.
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
		switch (variableId) {
		case BR.handlers:
			return true;
		}
		return false;
	}

	public void setHandlers(View.OnClickListener Handlers) {

	}

	public View.OnClickListener getHandlers() {
		return null;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	// inflate with parent
	public static FragmentImageZoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentImageZoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return DataBindingUtil.<FragmentImageZoomBinding> inflate(inflater, R.layout.fragment_image_zoom, root, attachToRoot, bindingComponent);
	}

	// inflate no parent
	public static FragmentImageZoomBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentImageZoomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Inflating with a null parent and attachToRoot false gives a detached root, and bind then
		// verifies its tag.
		return bind(inflater.inflate(R.layout.fragment_image_zoom, null, false), bindingComponent);
	}

	public static FragmentImageZoomBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentImageZoomBinding bind(View view, DataBindingComponent bindingComponent) {
		// Only a root tagged "layout/fragment_image_zoom_0" is accepted. A null tag or another
		// layout's tag makes equals false, and a RuntimeException carrying the actual tag is
		// thrown before any binding is constructed.
		if (!"layout/fragment_image_zoom_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentImageZoomBinding(bindingComponent, view);
	}

}
