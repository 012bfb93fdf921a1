/*
 * Binds fragment_input_fix_task, a form of radio buttons, text inputs, selection rows and cost
 * fields, into typed view fields located by mapBindings. One variable, a View.OnClickListener
 * called handlers, is stored by setHandlers. On the next executeBindings it is installed on the
 * submit button and five selection rows through a reused OnClickListenerImpl wrapper. Flags under
 * the instance lock record whether handlers changed (0x1) or everything was invalidated (0x2), and
 * either one leads to the same listener pass.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentarix.www.quickfix.BR;
import com.zentarix.www.quickfix.R;

public class FragmentInputFixTaskBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Ids map to slots 7 to 22. Slots 1 to 6, the five selection rows and the submit button,
		// are not listed here and are found through their binding tags instead, with slot 0 the
		// root, for 23 slots in all.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rg_select_life_type, 7);
		sViewsWithIds.put(R.id.rb_life_in, 8);
		sViewsWithIds.put(R.id.rb_life_out, 9);
		sViewsWithIds.put(R.id.et_input_odm, 10);
		sViewsWithIds.put(R.id.et_input_dev_name, 11);
		sViewsWithIds.put(R.id.tv_changjia_name, 12);
		sViewsWithIds.put(R.id.et_input_dev_serno, 13);
		sViewsWithIds.put(R.id.tv_select_init_date, 14);
		sViewsWithIds.put(R.id.tv_select_install_date, 15);
		sViewsWithIds.put(R.id.tv_select_expire_date, 16);
		sViewsWithIds.put(R.id.tv_error_code, 17);
		sViewsWithIds.put(R.id.tv_backup_dev, 18);
		sViewsWithIds.put(R.id.tv_babor_cost, 19);
		sViewsWithIds.put(R.id.tv_backup_dev_cost, 20);
		sViewsWithIds.put(R.id.et_input_travel_cost, 21);
		sViewsWithIds.put(R.id.tv_sum_cost, 22);
	}

	public final Button btnSubmit;
	public final EditText etInputDevName;
	public final EditText etInputDevSerno;
	public final EditText etInputOdm;
	public final EditText etInputTravelCost;
	public final LinearLayout llSelectBackupDev;
	public final LinearLayout llSelectErrorCode;
	public final LinearLayout llSelectExpireDate;
	public final LinearLayout llSelectInitDate;
	public final LinearLayout llSelectInstallDate;
	private final LinearLayout mboundView0;
	public final RadioButton rbLifeIn;
	public final RadioButton rbLifeOut;
	public final RadioGroup rgSelectLifeType;
	public final TextView tvBaborCost;
	public final TextView tvBackupDev;
	public final TextView tvBackupDevCost;
	public final TextView tvChangjiaName;
	public final TextView tvErrorCode;
	public final TextView tvSelectExpireDate;
	public final TextView tvSelectInitDate;
	public final TextView tvSelectInstallDate;
	public final TextView tvSumCost;
	private View.OnClickListener mHandlers;
	private OnClickListenerImpl mAndroidViewViewOnCl;
	private long mDirtyFlags = -1L;

	/**
	 * Wraps the caller's listener so that one instance per binding can be kept and retargeted on
	 * each rebind.
	 */
	public static class OnClickListenerImpl implements android.view.View.OnClickListener {
		private android.view.View.OnClickListener value;

		public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
			this.value = value;
			// Returning null for a null value lets the caller pass the result straight to the
			// views, which then get no click listener.
			return value == null ? null : this;
		}

		@Override
		public void onClick(android.view.View arg0) {
			// Delegates to the stored listener; the binding installs this wrapper on views only
			// when setValue has returned it, that is, with a non-null value.
			this.value.onClick(arg0);
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.view.View.OnClickListener handlersAndroidViewViewOnCl = null;
		OnClickListenerImpl handlersAndroidViewViewOnClAndroidViewViewOnClListenerSetValue = null;
		// The field is read after the flags are cleared, so a setHandlers call that lands later
		// sets its bit again and schedules another pass.
		handlersAndroidViewViewOnCl = mHandlers;

		if ((dirtyFlags & 0x3L) != 0) {

			// With null handlers the result stays null and no wrapper is touched, so the six
			// setOnClickListener calls below pass null. For example, setHandlers(null) sets 0x1,
			// the mask matches, and every row loses its listener.
			if (handlersAndroidViewViewOnCl != null) {
				// The wrapper is created on the first non-null handler and then reused; setValue
				// only swaps its target.
				if (mAndroidViewViewOnCl == null) {
					mAndroidViewViewOnCl = new OnClickListenerImpl();
				}
				handlersAndroidViewViewOnClAndroidViewViewOnClListenerSetValue = mAndroidViewViewOnCl.setValue(handlersAndroidViewViewOnCl);
			}
		}
		// Same mask as above: the listener computed there is applied to all six clickable views in
		// one step.
		if ((dirtyFlags & 0x3L) != 0) {

			this.btnSubmit.setOnClickListener(handlersAndroidViewViewOnClAndroidViewViewOnClListenerSetValue);
			this.llSelectBackupDev.setOnClickListener(handlersAndroidViewViewOnClAndroidViewViewOnClListenerSetValue);
			this.llSelectErrorCode.setOnClickListener(handlersAndroidViewViewOnClAndroidViewViewOnClListenerSetValue);
			this.llSelectExpireDate.setOnClickListener(handlersAndroidViewViewOnClAndroidViewViewOnClListenerSetValue);
			this.llSelectInitDate.setOnClickListener(handlersAndroidViewViewOnClAndroidViewViewOnClListenerSetValue);
			this.llSelectInstallDate.setOnClickListener(handlersAndroidViewViewOnClAndroidViewViewOnClListenerSetValue);
		}
	}

	public FragmentInputFixTaskBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
		this.btnSubmit = (Button) bindings[6];
		// Clearing the tag on slots 1 to 6 removes the binding tag that mapBindings used to locate
		// these views.
		this.btnSubmit.setTag(null);
		this.etInputDevName = (EditText) bindings[11];
		this.etInputDevSerno = (EditText) bindings[13];
		this.etInputOdm = (EditText) bindings[10];
		this.etInputTravelCost = (EditText) bindings[21];
		this.llSelectBackupDev = (LinearLayout) bindings[5];
		this.llSelectBackupDev.setTag(null);
		this.llSelectErrorCode = (LinearLayout) bindings[4];
		this.llSelectErrorCode.setTag(null);
		this.llSelectExpireDate = (LinearLayout) bindings[3];
		this.llSelectExpireDate.setTag(null);
		this.llSelectInitDate = (LinearLayout) bindings[1];
		this.llSelectInitDate.setTag(null);
		this.llSelectInstallDate = (LinearLayout) bindings[2];
		this.llSelectInstallDate.setTag(null);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.rbLifeIn = (RadioButton) bindings[8];
		this.rbLifeOut = (RadioButton) bindings[9];
		this.rgSelectLifeType = (RadioGroup) bindings[7];
		this.tvBaborCost = (TextView) bindings[19];
		this.tvBackupDev = (TextView) bindings[18];
		this.tvBackupDevCost = (TextView) bindings[20];
		this.tvChangjiaName = (TextView) bindings[12];
		this.tvErrorCode = (TextView) bindings[17];
		this.tvSelectExpireDate = (TextView) bindings[16];
		this.tvSelectInitDate = (TextView) bindings[14];
		this.tvSelectInstallDate = (TextView) bindings[15];
		this.tvSumCost = (TextView) bindings[22];
		setRootTag(root);
		// Sets the flags to 0x2 and requests a rebind, so listeners are applied on the first pass
		// even if setHandlers is never called.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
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
			// The cast throws ClassCastException if the value is not a View.OnClickListener; any
			// other id falls through to return false.
			setHandlers((android.view.View.OnClickListener) variable);
			return true;
		}
		return false;
	}

	public void setHandlers(android.view.View.OnClickListener Handlers) {
		// mHandlers is assigned before the bit is set, so the pass that sees the bit reads the new
		// listener. The OR keeps a pending 0x2 from invalidateAll.
		this.mHandlers = Handlers;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		super.requestRebind();
	}

	public android.view.View.OnClickListener getHandlers() {
		return mHandlers;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	// inflate with parent
	public static FragmentInputFixTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentInputFixTaskBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		return DataBindingUtil.<FragmentInputFixTaskBinding> inflate(inflater, R.layout.fragment_input_fix_task, root, attachToRoot, bindingComponent);
	}

	// inflate no parent
	public static FragmentInputFixTaskBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentInputFixTaskBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.fragment_input_fix_task, null, false), bindingComponent);
	}

	public static FragmentInputFixTaskBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentInputFixTaskBinding bind(View view, DataBindingComponent bindingComponent) {
		// A root without the "layout/fragment_input_fix_task_0" tag, including a null tag, throws
		// instead of binding the wrong layout.
		if (!"layout/fragment_input_fix_task_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentInputFixTaskBinding(bindingComponent, view);
	}

}
