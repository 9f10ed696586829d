/*
 * Shows the user's own rented-out parking spots, loaded from the user parking endpoint into a
 * list. While the view exists the fragment listens on EventBus. A refresh or a successful release
 * reloads the list and keeps the scroll position: onEvent records it, and the load restores it and
 * then clears it.
 */
package com.landevex.business.rentout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.po.ParkingListPo;
import com.landevex.business.rentout.hview.RentOutHView;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.event.EventBus;
import com.landevex.framework.view.HolderViewAdapter;
import com.landevex.support.util.UrlConstants;
import com.landevex.support.util.ViewUtil;

public class MyRentOutListFragment extends BaseFragment{
    @InjectView(R.id.listView)
    public ListView listView;
    /**
     * Adapter position of the first visible row and its pixel offset, captured before a reload;
     * both are 0 for an ordinary load, which starts at the top.
     */
    private int rememberIndex = 0; 
    private int rememberTop = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_rentout_list);
    }
    
    @Override
    public void initViewProperty() {
        ViewUtil.disableActionbarShadow(getActivity(), false);
        setTitle("我的出租");
        EventBus.register(this);
    }

    @Override
    public void initData() {
        newDataTask(new DataTask.DataTaskListener(){

            @Override
            public void onPreExecute(DataTask dataTask) {
                dataTask.setUrl(UrlConstants.getRequestUrl("/user/parking"));
                dataTask.setHandleEmptyViewLogic(true);
            }

            @Override
            public void onPostExecute(int responseCode, String json, DataTask dataTask) {
                ParkingListPo po = dataTask.loadFromJson(ParkingListPo.class);
                listView.setAdapter(new HolderViewAdapter(getActivity(),po.parkings,RentOutHView.class));
                // With row 3 first visible, its top at -20 and a top padding of 8, the saved
                // offset is -28, so row 3 is placed 28 pixels above the list's padded top.
                listView.setSelectionFromTop(rememberIndex, rememberTop);
                // Cleared so that a later load not triggered by an event starts at the top again.
                rememberIndex = 0;
                rememberTop = 0;
            }
            
        }).execute();
    }
    
    public void onEvent(String message){
        if(message != null && (message.equals("event_refresh") || message.equals("release_parking_success"))){
            rememberIndex = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            // The offset is measured from inside the padding, matching what setSelectionFromTop
            // expects; an empty list has no child and gives 0.
            rememberTop = (v == null) ? 0 : v.getTop() - listView.getPaddingTop();
            initData();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered after the superclass teardown, matching the register in initViewProperty.
        EventBus.unregister(this);
    }

}
