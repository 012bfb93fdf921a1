/*
 * Shows the current user's repair orders in a pull-to-refresh list and lets the user open, call
 * about or cancel each one. A GET request runs on every refresh, and its reply comes back through
 * mHandler as message 2000, which refills the shared tasks list in place. initPage creates
 * bindView, tasks and adapter, which handleMessage, noData and onClick all rely on. The adapter
 * receives this fragment as the click listener for its row buttons. onClick then toggles a detail
 * section, opens the dialer, or sends a cancel request; a successful cancel (2001) removes the row
 * recorded in grabPos.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.ImageZoomActivity;
import com.zentarix.www.quickfix.activity.RepairProcessActivity;
import com.zentarix.www.quickfix.activity.ServicesCheckWordOrderActivity;
import com.zentarix.www.quickfix.adapter.MyFixTaskListAdapter;
import com.zentarix.www.quickfix.beans.BaseBean;
import com.zentarix.www.quickfix.beans.FixTaskBean;
import com.zentarix.www.quickfix.config.Urls;
import com.zentarix.www.quickfix.databinding.FragmentMyFixTaskBinding;
import com.zentarix.www.quickfix.databinding.ItemMyFixTaskListBinding;
import com.zentarix.www.quickfix.http.BaseHttpHandler;
import com.zentarix.www.quickfix.http.InfoResponse;
import com.zentarix.www.quickfix.http.InfoResultsResponse;
import com.zentarix.www.quickfix.http.ObjJsonHandler;
import com.zentarix.www.quickfix.http.ResultsJsonHandler;
import com.zentarix.www.quickfix.http.ResultsResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyFixTaskFragment extends BaseFragment{
	/**
	 * Created in initPage from contentView, so it is null until initPage has run.
	 */
	private FragmentMyFixTaskBinding bindView;

	/**
	 * The same list instance is handed to the adapter, so handlers change it in place and call
	 * notifyDataSetChanged; reassigning it would leave the adapter showing a stale list.
	 */
	private List<FixTaskBean> tasks;
	private MyFixTaskListAdapter adapter;
	/**
	 * Row position of the last call or cancel button pressed; while it stays -1, a 2001 reply
	 * reloads the whole list instead of removing one row.
	 */
	private int grabPos = -1;


	private View.OnClickListener bugPhotoClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The view's tag must be the image URL String; any other tag type makes this cast
			// throw ClassCastException.
			String imageUrl = (String) v.getTag();
			Intent it = new Intent(getActivity(),ImageZoomActivity.class);
			// Marks the image as coming from the network, so the zoom screen treats
			// ARGS_IMAGE_PATH as a URL.
			it.putExtra(ImageZoomFragment.ARGI_IMAGE_FROM, ImageZoomFragment.IMAGE_FROM_NETWORK);
			it.putExtra(ImageZoomFragment.ARGS_IMAGE_PATH, imageUrl);
			startActivity(it);

		}
	};

	public static MyFixTaskFragment newInstance() {
		MyFixTaskFragment fragment = new MyFixTaskFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		setContentView(R.layout.fragment_my_fix_task);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads the list once the activity exists, through the same delayed path that a
		// user-driven refresh would take.
		autoRefresh();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every reply, whatever its code, first hides the dialog and stops the refresh spinner, so
		// neither stays on screen after a response.
		hideProgressDialog();
		bindView.srfRefresh.setRefreshing(false);
		switch (msg.what) {
		case 2000:
			bindView.llShowEmptyList.setVisibility(View.GONE);
			ResultsResponse<FixTaskBean> results = (ResultsResponse<FixTaskBean>) msg.obj;
			// Clearing and refilling, rather than assigning a new list, keeps the instance the
			// adapter holds.
			tasks.clear();
			tasks.addAll(results.getResults());
			adapter.notifyDataSetChanged();

			break;
		case 2001:
			showShortToast("操作成功");
			// After a cancel started from row 3, grabPos is 3 and only that row is removed;
			// without a recorded row, the list is fetched again.
			if (grabPos > -1) {
				tasks.remove(grabPos);
				adapter.notifyDataSetChanged();
			}else
			{
				autoRefresh();
			}
			break;
		default:
			// Codes this fragment does not handle go to BaseFragment, and their result is returned
			// as is.
			return super.handleMessage(msg);
		}
		return true;
	}

	@Override
	protected void noData(int operaKey) {
		// Only the list request (2000) gets empty-result handling: the list is emptied and the
		// empty-state panel with its message is shown.
		switch (operaKey) {
		case 2000:
			tasks.clear();
			adapter.notifyDataSetChanged();
			showShortToast("数据为空");
			bindView.llShowEmptyList.setVisibility(View.VISIBLE);
			bindView.layoutEmptyListView.tvEmptyMsg.setText("这里还没有你的维修单哦,快去接单试试吧!");
			break;
		}
	}


	@Override
	protected void initPage() {
		bindView = DataBindingUtil.bind(contentView);
		bindView.srfRefresh.setOnRefreshListener(this);
		tasks = new ArrayList<FixTaskBean>();
		// Besides the data, the adapter gets this fragment as the listener for row buttons and
		// bugPhotoClick for the fault photos.
		adapter = new MyFixTaskListAdapter(mContext, tasks,this,bugPhotoClick);
		bindView.lvFixTaskList.setAdapter(adapter);
		bindView.lvFixTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				FixTaskBean item= (FixTaskBean) parent.getItemAtPosition(position);

				// Orders with status -1 or 2 open the work-order check screen; any other status
				// opens the repair progress screen, each keyed by the order id.
				if(item.getStatus()==-1||item.getStatus()==2)
				{
					Intent it = new Intent(mContext, ServicesCheckWordOrderActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.putExtra(ServicesCheckWordOrderFragment.ARGS_REPAIR_ID,item.getId());
					getActivity().startActivity(it);
				}
				else
				{
					Intent it = new Intent(mContext, RepairProcessActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.putExtra(RepairProcessFragment.ARGS_REPAIR_ID,item.getId());
					getActivity().startActivity(it);

				}


			}
		});
	}
	private void autoRefresh() {
		// Posting on mHandler with a 300 ms delay lets the view finish setting up first. Turning
		// the spinner on here gives handleMessage's setRefreshing(false) something to clear.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				bindView.srfRefresh.setRefreshing(true);
				onRefresh();
			}
		}, 300);
	}
	// ============数据获取============

	private void getMyGrabs() {
		// The anonymous TypeToken subclass keeps the generic type InfoResultsResponse<FixTaskBean>
		// at run time, so the JSON handler can parse the list of orders.
		Type type = new TypeToken<InfoResultsResponse<FixTaskBean>>() {
		}.getType();
		ResultsJsonHandler<FixTaskBean> handler = null;
		String url = Urls.URL_GET_REPAIRS;
		handler = new ResultsJsonHandler<FixTaskBean>(
				mHandler,
				2000,
				url,
				BaseHttpHandler.METHOD.GET, type);



		// No query parameters are sent; the reply is delivered to mHandler with what = 2000.
		handler.execRequest(new RequestParams());
	}

	private void cancelCall(String oid) {
		showProgressDialog();
		Type type = new TypeToken<InfoResponse<BaseBean>>() {
		}.getType();
		ObjJsonHandler<BaseBean> handler = null;
		// The order id is substituted into the URL template, so the request needs no body
		// parameters.
		String url = String.format(
				Urls.URL_CANCEL_SEND_CALL, oid);
		handler = new ObjJsonHandler<BaseBean>(mHandler,
				2001,
				url, BaseHttpHandler.METHOD.GET, type);


		handler.execRequest(new RequestParams());
	}

	// ==========事件处理===========
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_btn_repair_detail:
				if(v.getTag()!=null)
				{
					// The tag holds the row position as an Integer, which the cast unboxes.
					int detail_pos = (int) v.getTag();
					if(adapter.isPositionOpen(detail_pos))
					{
						adapter.closePositionDetail(detail_pos);
					}else
					{
						adapter.openPositionDetail(detail_pos);
					}
					// Each row keeps its own binding under a keyed tag, so only that row's detail
					// layout is redrawn after the open state flips.
					ItemMyFixTaskListBinding bindView = (ItemMyFixTaskListBinding)v.getTag(R.id.repair_list_item_bindview);
					adapter.showRepairDetailLayout(bindView, detail_pos, tasks.get(detail_pos));
				}
				break;
			case R.id.btn_item_call:
				if(v.getTag()!=null)
				{
					// The position is stored even though the dialer needs only the phone number.
					grabPos = (int) v.getTag();
					dialAction(tasks.get(grabPos).getMobile());
				}
				break;
			case R.id.btn_item_cancel:
				if(v.getTag()!=null)
				{
					grabPos = (int) v.getTag();
					cancelCall(tasks.get(grabPos).getId());
				}
				break;

			default:
				break;
		}
	}
	/**
	 * 拨打电话
	 * @param phone
	 */
	private void dialAction(String phone) {

		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		//注意是 ACTION_DIAL，不是ACTION_CALL。 前者则呼出拨号盘，等待用户选择拨打。  后者是直接呼出电话，用ACTION_CALL的话还需要手机授予拨打电话的权限。
		startActivity(intent);
	}
	@Override
	public void onRefresh() {
		// Reached both from the swipe gesture and from autoRefresh.
		getMyGrabs();
	}


}
