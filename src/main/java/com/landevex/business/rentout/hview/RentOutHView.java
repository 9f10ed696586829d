/*
 * Renders one of the user's rented-out parking spaces and wires its two click targets. ParkingPo's
 * static helpers turn the numeric state into a label, a text color and a background image. Tapping
 * the detail area opens ParkDetailFragment with the whole ParkingPo. Tapping the order button
 * opens MyParkingOrderListFragment with the park id and order count. Both screens are launched
 * through SharedFragmentActivity.
 */
package com.landevex.business.rentout.hview;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.park.ParkDetailFragment;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.rentout.MyParkingOrderListFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.view.BaseHolderView;

public class RentOutHView extends BaseHolderView {
    @InjectView(R.id.parkingDetail)
    RelativeLayout parkingDetail;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.stateImage)
    ImageView stateImage;
    @InjectView(R.id.state)
    TextView state;
    @InjectView(R.id.orderCount)
    TextView orderCount;
    @InjectView(R.id.orderButton)
    Button orderButton;
    @InjectView(R.id.ordersDetail)
    RelativeLayout ordersDetail;

    public RentOutHView(Context context){
        super(context, R.layout.item_rentout_list);
    }

    @Override
    protected void bindData(BasePo mBasePo, int position){
        // Declared final so both anonymous click listeners can capture the row's data.
        final ParkingPo data = (ParkingPo) mBasePo;
        address.setText(data.name);
        state.setText(ParkingPo.getParkingState(data.state));
        // getParkingStateColor returns a color resource id, which is turned into an actual color
        // here.
        state.setTextColor(getContext().getResources().getColor(ParkingPo.getParkingStateColor(data.state)));
        stateImage.setBackgroundResource(ParkingPo.getParkingStateImage(data.state));
        // Html.fromHtml makes only the count and its unit orange. For example, an orderCount of 3
        // gives "目前有3个订单" with "3个" colored #ff5a00.
        orderCount.setText(Html.fromHtml(String.format("目前有<font color='#ff5a00'>%s个</font>订单", data.orderCount)));
        // With zero orders the button is disabled, so its listener below cannot fire.
        orderButton.setEnabled(data.orderCount > 0);

        // Listeners are set again on every bind, replacing the ones from any earlier row so a
        // reused view opens the current data.
        parkingDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole ParkingPo goes into the Bundle via putSerializable, so it must be
                // Serializable.
                bundle.putSerializable("intent_key_parking_detail", data);
                SharedFragmentActivity.startFragmentActivity(getContext(), ParkDetailFragment.class, bundle);
            }
        });

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                // The order list gets only the id and the count, not the full object.
                bundle.putString("parkId", data._id);
                bundle.putInt("orderCount", data.orderCount);
                SharedFragmentActivity.startFragmentActivity(getContext(), MyParkingOrderListFragment.class, bundle);
            }
        });
    }
}
