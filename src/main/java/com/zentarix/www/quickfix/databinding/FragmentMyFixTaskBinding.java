/*
 * Binds fragment_my_fix_task to its views: a root FrameLayout, a SwipeRefreshLayout and ListView
 * found by id, and a LinearLayout that hosts an included empty_list_view binding. The note string
 * set through setNote or setVariable(BR.note) marks bit 0x1 and schedules a rebind.
 * executeBindings then copies the note into the included binding and runs that binding's pending
 * work straight away. invalidateAll and hasPendingBindings cover both this binding and the
 * included one, so callers can treat the pair as one unit.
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

public class FragmentMyFixTaskBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(5);
		// Slot 1 holds the include point and slot 2 receives the EmptyListViewBinding built from
		// R.layout.empty_list_view. Slots 3 and 4 come from the ids below, for the 5 slots passed
		// to mapBindings.
		sIncludes.setIncludes(1, new String[] { "empty_list_view" }, new int[] { 2 }, new int[] { R.layout.empty_list_view });
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.srf_refresh, 3);
		sViewsWithIds.put(R.id.lv_fix_task_list, 4);
	}

	public final EmptyListViewBinding layoutEmptyListView;
	public final LinearLayout llShowEmptyList;
	public final ListView lvFixTaskList;
	private final FrameLayout mboundView0;
	public final SwipeRefreshLayout srfRefresh;
	private String mNote;
	private long mDirtyFlags = -1L;

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The flags are swapped for zero under the same lock that setNote and invalidateAll
			// use, so no bit set concurrently is dropped.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String note = null;
		note = mNote;

		// 0x3 covers both the note bit and the invalidate bit, so a fresh binding passes its note
		// on (null if unset) without an explicit setNote.
		if ((dirtyFlags & 0x3L) != 0) {
			this.layoutEmptyListView.setNote(note);
		}
		this.layoutEmptyListView.executePendingBindings();
	}

	public FragmentMyFixTaskBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.layoutEmptyListView = (EmptyListViewBinding) bindings[2];
		this.llShowEmptyList = (LinearLayout) bindings[1];
		this.llShowEmptyList.setTag(null);
		this.lvFixTaskList = (ListView) bindings[4];
		this.mboundView0 = (FrameLayout) bindings[0];
		this.srfRefresh = (SwipeRefreshLayout) bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
		}
		// The included binding is invalidated too, so its whole layout is redone during the
		// parent's next pass, where executePendingBindings flushes it.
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
		// A child with pending work counts as pending here even when this binding's own flags are
		// zero.
		if (layoutEmptyListView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
		case BR.note:
			// The cast throws ClassCastException for a non-String value; any other id returns
			// false, telling the caller that the variable does not belong to this layout.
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
	public static FragmentMyFixTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentMyFixTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return DataBindingUtil.<FragmentMyFixTaskBinding> inflate(inflater, R.layout.fragment_my_fix_task, root, attachToRoot, bindingComponent);
	}

	// inflate no parent
	public static FragmentMyFixTaskBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentMyFixTaskBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.fragment_my_fix_task, null, false), bindingComponent);
	}

	public static FragmentMyFixTaskBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentMyFixTaskBinding bind(View view, DataBindingComponent bindingComponent) {
		// A root whose tag is not "layout/fragment_my_fix_task_0", including a null tag, throws a
		// RuntimeException naming the tag it found.
		if (!"layout/fragment_my_fix_task_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentMyFixTaskBinding(bindingComponent, view);
	}

}
