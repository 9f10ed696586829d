/*
 * Lists the orders placed on one parking spot, whose id and order count arrive in the fragment
 * arguments. initData fetches the orders from the seller order endpoint and fills the list.
 * Tapping a row opens OrderDetailFragment in a SharedFragmentActivity with that order record. The
 * fragment is registered with EventBus while its view exists, so an "event_refresh" message
 * reloads the list.
 */
package com.landevex.business.rentout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.order.OrderDetailFragment;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.business.rentout.hview.ParkingOrderHView;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.event.EventBus;
import com.landevex.framework.view.HolderViewAdapter;
import com.landevex.support.util.UrlConstants;

public class MyParkingOrderListFragment extends BaseFragment {
    
    @InjectView(R.id.listView)
    public ListView listView;
    @InjectView(R.id.orderCount)
    public TextView orderCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_parking_order_list);
    }

    @Override
    public void initViewProperty() {
        getActivity().setTitle("车位订单");
        // Bundle.getInt yields 0 when "orderCount" is absent, so the label then reads "0个".
        orderCount.setText(getArguments().getInt("orderCount")+"个");
        // Paired with the unregister in onDestroyView, so refresh events only arrive while the
        // views exist.
        EventBus.register(this);
    }

    @Override
    public void initData() {
        newDataTask(new DataTask.DataTaskListener() {
            @Override
            public void onPreExecute(DataTask dataTask) {
                // The spot id from the arguments is placed into the path through %s; the URL is
                // built in onPreExecute, so each run, refreshes included, reads the arguments
                // again.
                dataTask.setUrl(UrlConstants.getRequestUrl(String.format("/order/query/orderListForSeller/%s", getArguments().getString("parkId"))));
                dataTask.setHandleEmptyViewLogic(true);
            }

            @Override
            public void onPostExecute(int responseCode, String json, DataTask dataTask) {
                OrderRecordListPo po = dataTask.loadFromJson(OrderRecordListPo.class);
                // A new adapter replaces the old one on every load, so a refresh shows only the
                // freshly fetched orders.
                listView.setAdapter(new HolderViewAdapter(getActivity(), po.orderList, ParkingOrderHView.class));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle b = new Bundle();
                        // The clicked item is taken from the adapter and put in the bundle as a
                        // Serializable, so the detail screen gets the whole order record under
                        // this key.
                        b.putSerializable("intent_key_parking_order_info", (OrderRecordListPo.OrderRecordPo)parent.getAdapter().getItem(position));
                        SharedFragmentActivity.startFragmentActivity(getActivity(), OrderDetailFragment.class, b);
                    }
                });
            }
        }).execute();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
    }
    
    public void onEvent(String message){
        // The null check comes first so a null message cannot throw; any other string is ignored.
        if(message != null && message.equals("event_refresh")){
            initData();
        }
    }
}
