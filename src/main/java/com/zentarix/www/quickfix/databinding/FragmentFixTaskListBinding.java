/*
 * Binds the fragment_fix_task_list layout to its views: a root FrameLayout, a SwipeRefreshLayout
 * and ListView found by id, and a LinearLayout that hosts an included empty_list_view binding. A
 * single String variable, note, is stored by setNote or setVariable, which sets a dirty bit and
 * requests a rebind. executeBindings later forwards the note to the included binding and flushes
 * it. Dirty state lives in mDirtyFlags under the instance lock, and invalidateAll and
 * hasPendingBindings also reach into the included binding, so parent and child stay in step.
 */
package com.zentarix.www.quickfix.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class FragmentFixTaskListBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// Five binding slots: 0 is the root, 1 the LinearLayout that hosts the include, 2 the
		// included empty-list binding, and 3 and 4 the views found by id; setIncludes ties slot
		// 1's child include to slot 2 and its layout.
		sIncludes = new ViewDataBinding.IncludedLayouts(5);
		sIncludes.setIncludes(1, new String[] { "empty_list_view" }, new int[] { 2 }, new int[] { R.layout.empty_list_view });
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.srl_fresh, 3);
		sViewsWithIds.put(R.id.lv_fix_task_list, 4);
	}

	public final EmptyListViewBinding layoutEmptyListView;
	public final LinearLayout llShowEmptyList;
	public final ListView lvFixTaskList;
	private final FrameLayout mboundView0;
	public final SwipeRefreshLayout srlFresh;
	private String mNote;
	/**
	 * Bit 0x1 means the note changed and 0x2 means full invalidation; starting at -1 sets every
	 * bit until the constructor's invalidateAll replaces the value with 0x2.
	 */
	private long mDirtyFlags = -1L;

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// The flags are read and cleared under the lock, so a setNote racing on another thread
		// sets its bit after the clear and gets its own rebind.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String note = null;
		note = mNote;

		// Either bit triggers the push. After construction the flags are 0x2, and 0x2 & 0x3 is
		// nonzero, so the note (null if never set) is sent down without any setNote call.
		if ((dirtyFlags & 0x3L) != 0) {
			this.layoutEmptyListView.setNote(note);
		}
		// This runs on every pass whatever the flags are, so the child's own pending changes flush
		// together with the parent's.
		this.layoutEmptyListView.executePendingBindings();
	}

	public FragmentFixTaskListBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.layoutEmptyListView = (EmptyListViewBinding) bindings[2];
		this.llShowEmptyList = (LinearLayout) bindings[1];
		this.llShowEmptyList.setTag(null);
		this.lvFixTaskList = (ListView) bindings[4];
		this.mboundView0 = (FrameLayout) bindings[0];
		this.srlFresh = (SwipeRefreshLayout) bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
		}
		layoutEmptyListView.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (layoutEmptyListView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
		case BR.note:
			setNote((String) variable);
			return true;
		}
		return false;
	}

	public void setNote(String Note) {
		this.mNote = Note;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		super.requestRebind();
	}

	public String getNote() {
		return mNote;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	// inflate with parent
	public static FragmentFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return DataBindingUtil.<FragmentFixTaskListBinding> inflate(inflater, R.layout.fragment_fix_task_list, root, attachToRoot, bindingComponent);
	}

	// inflate no parent
	public static FragmentFixTaskListBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentFixTaskListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.fragment_fix_task_list, null, false), bindingComponent);
	}

	public static FragmentFixTaskListBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentFixTaskListBinding bind(View view, DataBindingComponent bindingComponent) {
		if (!"layout/fragment_fix_task_list_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentFixTaskListBinding(bindingComponent, view);
	}

}
