/*
 * Shows the parking spots matched to a rent request and lets the user cancel that request. The
 * request arrives as a serialized fragment argument. initViewProperty sets the title, the
 * empty-view text, the divider and an action button wired to deleteBegRent. initData reads the
 * request and either shows the empty view or fills the list; tapping an item opens the parking
 * detail screen. deleteBegRent sends an HTTP DELETE for the request id and closes the activity on
 * a 200 response.
 */
package com.landevex.business.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.park.ParkDetailFragment;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.view.HolderViewAdapter;
import com.landevex.support.util.DensityUtil;
import com.landevex.support.util.UrlConstants;
import com.landevex.support.util.ViewUtil;

public class BegRentResultFragment extends BaseFragment {
	
	@InjectView(R.id.list)
	protected ListView mListView;
	/**
	 * Set in initData; deleteBegRent reads its _id, so the cancel button depends on initData
	 * having already run.
	 */
	private OrderRecordListPo.BegRentInfoPo begRentInfoPo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_rent_list);
	}
	
	@Override
	public void initViewProperty() {
		getActivity().setTitle("车位列表");
		ViewUtil.disableActionbarShadow(getActivity(), false);
		getEmptyView().setTopText("还没有找到符合你要求的车位").setBottomText("");
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dddddd_line)));
		// Converts 1 dp to pixels so the divider keeps the same physical thickness across screen
		// densities.
		mListView.setDividerHeight(DensityUtil.dip2px(getActivity(), 1.0F));
		
		((BaseActivity)getActivity()).setActionButtonText("取消求租");
		((BaseActivity)getActivity()).setOnActionButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteBegRent();
			}
		});
		
	}

	@Override
	public void initData() {
		begRentInfoPo = (OrderRecordListPo.BegRentInfoPo) getArguments().getSerializable("intent_key_beg_rentr_info");
		
		if (begRentInfoPo.notifyLists.size() == 0) {
			mListView.setVisibility(View.GONE);
			getEmptyView().show();
		} else {
			HolderViewAdapter adapter = new HolderViewAdapter(getActivity(), begRentInfoPo.notifyLists,
										ParkingInfoHView.class);
			mListView.setAdapter(adapter);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Bundle params = new Bundle();
					// The adapter item is cast to ParkingPo, so each notifyLists entry must be a
					// ParkingPo for this click to succeed.
					params.putSerializable("intent_key_parking_detail", (ParkingPo) parent.getAdapter().getItem(position));
					SharedFragmentActivity.startFragmentActivity(getActivity(), ParkDetailFragment.class, params);
				}
			});
		}
	}
	
	/** 取消求租 */
	private void deleteBegRent() {
		
		newDataTask(new DataTask.DataTaskListener() {
			@Override
			public void onPreExecute(DataTask task) {
				showDialog("取消求租中...");
				// The method and URL are set in onPreExecute, before the task sends the request.
				task.setRequestMethod("DELETE");
				task.setUrl(UrlConstants.getRequestUrl("/parking/begrent/"+begRentInfoPo._id));
			}
			
			@Override
			public void onPostExecute(int code, String result, DataTask task) {
				dismissDialog();
				
				// Only 200 counts as success; any other code shows the failure toast with the raw
				// response text appended.
				if (code == 200) {
					showToast("取消求租成功");
					getActivity().finish();
				} else {
					showToast("取消求租失败" + result);
				}
			}
		}).execute();
	}
}
