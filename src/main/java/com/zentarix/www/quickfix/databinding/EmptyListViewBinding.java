/*
 * The constructor maps the layout's tagged views into slots once, keeps the image and text views
 * as fields and schedules a rebind. executeBindings only clears the dirty flags, since no view
 * takes a bound value, so a rebind changes nothing on screen. Every static inflate and bind path
 * ends in the constructor. bind refuses any view whose tag does not mark it as this layout.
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
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

/**
 * Binding for empty_list_view. It exposes the hint image and the message, which the fragments
 * fill themselves; note is accepted but has no effect.
 */
public class EmptyListViewBinding extends ViewDataBinding {

	/**
	 * There are no included layouts, so mapBindings receives null for them.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Maps each view id to its slot in the array mapBindings returns. The constructor reads
		// slots 1 and 2 by these numbers, so the two must match.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_empty_img_hint, 1);
		sViewsWithIds.put(R.id.tv_empty_msg, 2);
	}

	public final ImageView ivEmptyImgHint;
	public final TextView tvEmptyMsg;
	/**
	 * -1 sets every bit, so the binding counts as pending from creation until invalidateAll
	 * narrows it.
	 */
	private long mDirtyFlags = -1L;

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and clearing under the lock means a concurrent invalidateAll is either seen now
		// or left for the next pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	public EmptyListViewBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// There are three slots: the root at 0, then iv_empty_img_hint and tv_empty_msg.
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
		this.ivEmptyImgHint = (ImageView) bindings[1];
		this.tvEmptyMsg = (TextView) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any non-zero value keeps hasPendingBindings true until executeBindings clears it.
			// requestRebind then schedules that pass.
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
		// true tells the caller the id was handled. Every other id returns false.
		switch (variableId) {
		// Id 3, the note, is accepted without storing anything.
		case BR.note:
			return true;
		}
		return false;
	}

	/**
	 * The value is dropped, and getNote returns null whatever was set.
	 */
	public void setNote(String Note) {
	}

	public String getNote() {
		return null;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked, so no change can mark this binding dirty.
		return false;
	}

	// inflate with parent
	public static EmptyListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static EmptyListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil picks this binding class from the layout id and attaches the view to
		// root only when attachToRoot is true.
		return DataBindingUtil.<EmptyListViewBinding> inflate(inflater, R.layout.empty_list_view, root, attachToRoot, bindingComponent);
	}

	// inflate no parent
	public static EmptyListViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static EmptyListViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Without a parent, the root's layout params from the XML are not applied.
		return bind(inflater.inflate(R.layout.empty_list_view, null, false), bindingComponent);
	}

	public static EmptyListViewBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static EmptyListViewBinding bind(View view, DataBindingComponent bindingComponent) {
		// Only a root with this layout's tag is accepted. Any other tag, or none, throws.
		if (!"layout/empty_list_view_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new EmptyListViewBinding(bindingComponent, view);
	}

}
