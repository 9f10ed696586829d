/*
 * Shows the user's rent list. On each resume a DataTask fetches the order list, merges the order
 * records and any beg-rent requests into one list rendered with RentHView rows, and sets taps to
 * open a screen chosen by record kind and order state. initViewProperty sets the title and wires
 * the empty view's button. initData does nothing, so loading depends on onResume alone, and each
 * load replaces both the adapter and the click listener.
 */
package com.landevex.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.business.park.PayRentFragment;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.business.po.OrderRecordListPo.BegRentInfoPo;
import com.landevex.business.po.OrderRecordListPo.OrderRecordPo;
import com.landevex.business.po.OrderRecordListPo.OrderState;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.view.HolderViewAdapter;
import com.landevex.support.util.UrlConstants;
import com.landevex.support.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的租用列表
 */
public class RentParkingListFragment extends BaseFragment {

    @InjectView(R.id.list)
    protected ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup parent,Bundle savedInstanceState){
        // The layout passed here must contain the list id that mListView is injected from.
        return super.onCreateView(inflater,parent,savedInstanceState,R.layout.fragment_rent_list);
    }

    @Override
    public void initViewProperty(){
        getActivity().setTitle("我的租用");
        ViewUtil.disableActionbarShadow(getActivity(),false);
        // The empty view's guide button only acts when the host is MainActivity, where it goes
        // back through onBackPressed; in any other host a tap does nothing.
        getEmptyView().setTopText("还没有租用记录，去租个车位吧").setButtonText("去租车位").getGuideBtn().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).onBackPressed();
                }
            }
        });
    }

    @Override
    public void initData(){

    }

    @Override
    public void onResume(){
        // Fetching here rather than in initData reloads the list every time the fragment returns
        // to the foreground, for example after coming back from a payment or detail screen.
        super.onResume();
        newDataTask(new DataTask.DataTaskListener(){

            @Override
            public void onPreExecute(DataTask task){
                task.setUrl((UrlConstants.getRequestUrl("/order/query/orderList")));
                task.setHandleEmptyViewLogic(true);
            }

            @Override
            public void onPostExecute(int responseCode,String json,DataTask dataTask){                
                OrderRecordListPo ro = dataTask.loadFromJson(OrderRecordListPo.class);                 
                List<BasePo> lists = new ArrayList<BasePo>();
                // Order records come first and beg-rent requests follow, so every position after
                // the last order belongs to a request. A null begRentList is simply skipped.
                lists.addAll(ro.orderList);
                if (ro.begRentList!=null) {
                    lists.addAll(ro.begRentList);
                }
                // RentHView handles both record kinds by branching on each item's type.
                HolderViewAdapter adapter = new HolderViewAdapter(getActivity(),lists,RentHView.class);
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent,View view,int position,long id){
                        Bundle bundle = new Bundle();
                        // The tapped record is read back from the adapter rather than from the
                        // local list, so it matches what the row shows.
                        BasePo po = (BasePo) parent.getAdapter().getItem(position);
                        if (po instanceof OrderRecordPo) {
                            OrderRecordPo data = (OrderRecordPo) po;
                            // Orders in orderCheckSuccess or waitPay open PayRentFragment with the
                            // order id, parking, start and end dates and rent type. Every other
                            // order state opens OrderDetailFragment with the whole record. The
                            // receiving fragment has to read these values under the same key
                            // strings.
                            if (data.orderState ==OrderState.orderCheckSuccess.value || data.orderState==OrderState.waitPay.value ) {
                                //跳支付界面,传订单编号、车位及租用时间等数据
                                bundle.putString("intent_key_order_id", data._id);                                    
                                bundle.putSerializable("intent_key_parking_detail", data.parking);
                                bundle.putString("intent_key_parking_rent_start_time", data.startDate);
                                bundle.putString("intent_key_parking_rent_end_time", data.endDate);
                                bundle.putInt("intent_key_parking_rent_mode", data.rent_type);                                
                                SharedFragmentActivity.startFragmentActivity(getActivity(),PayRentFragment.class,bundle);
                            }else {
                                bundle.putSerializable("intent_key_parking_order_info", ((OrderRecordPo) po));                                    
                                SharedFragmentActivity.startFragmentActivity(getActivity(),OrderDetailFragment.class,bundle);
                            }
                        }else if (po instanceof BegRentInfoPo) {
                            // Beg-rent requests open BegRentResultFragment with the request under
                            // its own key, and records of any other type open nothing.
                            bundle.putSerializable("intent_key_beg_rentr_info", ((BegRentInfoPo) po));                                    
                            SharedFragmentActivity.startFragmentActivity(getActivity(),BegRentResultFragment.class,bundle);
                        }
                    }
                });
            }

        }).execute();
    }
}
