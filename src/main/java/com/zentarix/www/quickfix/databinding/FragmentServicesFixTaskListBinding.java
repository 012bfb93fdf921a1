/*
 * The constructor asks mapBindings for five slots, casts slots 1 to 4 to the refresh layout, list,
 * worker scroller and add-worker container, then schedules a rebind. The layout declares no
 * variable and no observable field, so setVariable and onFieldChange always return false, and
 * executeBindings only clears the dirty flags. The inflate and bind variants all end in the
 * constructor, and bind first checks the root's tag.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zentarix.www.quickfix.R;

/**
 * Binding for fragment_services_fix_task_list. It exposes the refresh layout, the list and the
 * strip of online workers, and no view depends on a bound value.
 */
public class FragmentServicesFixTaskListBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		// There are no included layouts, so mapBindings receives null for them.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// These slot numbers must match the indexes read in the constructor. A mismatch casts the
		// wrong view and throws ClassCastException.
		sViewsWithIds.put(R.id.srl_fresh, 1);
		sViewsWithIds.put(R.id.lv_fix_task_list, 2);
		sViewsWithIds.put(R.id.hsv_show_services_workers, 3);
		sViewsWithIds.put(R.id.ll_add_services_worker, 4);
	}

	public final HorizontalScrollView hsvShowServicesWorkers;
	public final LinearLayout llAddServicesWorker;
	public final ListView lvFixTaskList;
	public final SwipeRefreshLayout srlFresh;
	/**
	 * -1 sets every bit, so the binding is pending from creation.
	 */
	private long mDirtyFlags = -1L;

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and clearing under the lock keeps a concurrent invalidateAll from being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	public FragmentServicesFixTaskListBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// There are five slots: the root at 0, then the four views with ids at 1 to 4.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		// The fields are assigned in a different order from the slots. Each cast relies only on
		// the slot number given in sViewsWithIds.
		this.hsvShowServicesWorkers = (HorizontalScrollView) bindings[3];
		this.llAddServicesWorker = (LinearLayout) bindings[4];
		this.lvFixTaskList = (ListView) bindings[2];
		this.srlFresh = (SwipeRefreshLayout) bindings[1];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x1 is the one flag this binding sets. Any non-zero value keeps hasPendingBindings
			// true until executeBindings runs.
			mDirtyFlags = 0x1L;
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
		// Every variable id is rejected, because the layout declares none.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// There are no observed fields, so nothing ever marks the binding dirty.
		return false;
	}

	// inflate with parent
	public static FragmentServicesFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentServicesFixTaskListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// DataBindingUtil picks this binding from the layout id and attaches the view to root only
		// when attachToRoot is true.
		return DataBindingUtil.<FragmentServicesFixTaskListBinding> inflate(inflater, R.layout.fragment_services_fix_task_list, root, attachToRoot, bindingComponent);
	}

	// inflate no parent
	public static FragmentServicesFixTaskListBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentServicesFixTaskListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		// Without a parent, the root's XML layout params are not applied.
		return bind(inflater.inflate(R.layout.fragment_services_fix_task_list, null, false), bindingComponent);
	}

	public static FragmentServicesFixTaskListBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentServicesFixTaskListBinding bind(View view, DataBindingComponent bindingComponent) {
		// Only a root with this layout's tag is accepted. Any other tag, or none, throws.
		if (!"layout/fragment_services_fix_task_list_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentServicesFixTaskListBinding(bindingComponent, view);
	}

}
