/*
 * Fills one parking search-result row from a ParkingPo: the name, the address, a formatted
 * distance and a rent line whose left icon follows the spot type. bindData drives the two helpers,
 * which only format text and keep no state.
 */
package com.landevex.business.order;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.view.BaseHolderView;

public class ParkingInfoHView extends BaseHolderView {

    public ParkingInfoHView(Context context) {
        super(context, R.layout.search_result_list_item);        
    }

    @InjectView(R.id.carport_title)
    TextView title;

    @InjectView(R.id.carport_address)
    TextView address;

    @InjectView(R.id.carport_rent_and_mode)
    TextView rentAndMode;

    @InjectView(R.id.distance)
    TextView distance;
    
    @Override
    protected void bindData(BasePo po, final int position) {        
        ParkingPo pp = (ParkingPo) po;
        // A null or empty name falls back to a fixed placeholder title.
        title.setText(TextUtils.isEmpty(pp.name) ? "未命名车位" : pp.name);
        address.setText(pp.address);
        distance.setText(getDistance(pp.distance));                
        rentAndMode.setText(getRent(pp));
        // Type 0 gets the parttime icon and every other value gets the fulltime one, placed in the
        // left drawable slot only.
        rentAndMode.setCompoundDrawablesWithIntrinsicBounds(
                pp.type == 0 ? R.drawable.parttime : R.drawable.fulltime, 0, 0, 0);
        
    }
    
    /**
     * The day and month prices are joined with a comma only when both are positive, and %4.1f pads
     * to width four, so price 5 with priceMonth 300 gives " 5.0元/天,300.0元/月". When neither is
     * positive, the unknown-price text is returned.
     */
    private CharSequence getRent(ParkingPo parking){
        String string = "";
        if (parking.price>0) {
            string += String.format("%4.1f", parking.price) + "元/天";
        }
        if(!TextUtils.isEmpty(string)&&parking.priceMonth>0){
            string+=",";
        }
        if (parking.priceMonth>0) {
            string+=String.format("%4.1f", parking.priceMonth) + "元/月";
        }
        if(TextUtils.isEmpty(string)){
            string+="未知价格";
        }
        return string;
    }
    
    private String getDistance(double distance){
        // A negative distance means unknown. From 1000 on it shows in kilometres: 1500 gives
        // "1.50公里".
        if (distance<0) {
            return "未知距离";
        }
        if(distance>=1000){
           return String.format("%.2f", distance / 1000)+"公里"; 
        }
        // Below 1000 the fraction is cut, not rounded: 999.9 gives "999米".
        return (int)distance+"米";
    }

}
