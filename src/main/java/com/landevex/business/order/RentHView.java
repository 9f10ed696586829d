/*
 * Renders one row of the rent list for either of two record kinds. An order record's state picks
 * which of three coloured state labels shows, while a beg-rent request shows a summary line
 * instead. bindData chooses the branch by the record's runtime type, and changeButtonState, for
 * arguments 0 to 2, shows one state label and hides the summary. The stored context supplies the
 * colours.
 */
package com.landevex.business.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.po.OrderRecordListPo.BegRentInfoPo;
import com.landevex.business.po.OrderRecordListPo.OrderRecordPo;
import com.landevex.business.po.OrderRecordListPo.OrderState;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.view.BaseHolderView;
import com.landevex.support.util.CalendarUtil;

@SuppressLint("ResourceAsColor")
public class RentHView extends BaseHolderView {

    public RentHView(Context context) {
        super(context, R.layout.item_rent_list);
        // The context is kept only to resolve colour resources inside bindData.
        mContext = context;
    }

    Context mContext;

    @InjectView(R.id.address)
    TextView address;

    @InjectView(R.id.arrow)
    ImageView arrow;

    @InjectView(R.id.stateBlue)
    TextView stateBlue;

    @InjectView(R.id.stateGreen)
    TextView stateGreen;

    @InjectView(R.id.stateWrite)
    TextView stateWrite;

    @InjectView(R.id.time)
    TextView time;

    @InjectView(R.id.begRentInfo)
    TextView begRentInfo;

    @Override
    protected void bindData(BasePo po, final int position) {
        // Records of any other type leave every view untouched.
        if (po instanceof OrderRecordPo) {
            OrderRecordPo data = (OrderRecordPo) po;
            address.setText(data.parking.name);
            // For orderwaitCheck the summary line stands in for a state label: all three labels
            // are hidden and the description appears in the color_dddddd_line colour. The
            // stateBlue text set here stays hidden.
            if (data.orderState == OrderState.orderwaitCheck.value) {
                stateBlue.setText(data.orderStateDesc);
                begRentInfo.setVisibility(View.VISIBLE);
                stateBlue.setVisibility(View.GONE);
                stateGreen.setVisibility(View.GONE);
                stateWrite.setVisibility(View.GONE);
                begRentInfo.setText(data.orderStateDesc);
                begRentInfo.setTextColor(mContext.getResources().getColor(R.color.color_dddddd_line));
            } else if (data.orderState == OrderState.orderCheckSuccess.value) {
                stateBlue.setText(data.orderStateDesc);
                changeButtonState(0);
            } else if (data.orderState == OrderState.orderCheckFail.value) {
                stateBlue.setText(data.orderStateDesc);
                changeButtonState(0);
            } else if (data.orderState == OrderState.waitPay.value) {
                stateBlue.setText(data.orderStateDesc);
                changeButtonState(0);
            } else if (data.orderState == OrderState.paySucess.value) {
                stateGreen.setText(data.orderStateDesc);
                changeButtonState(1);
            } else if (data.orderState == OrderState.payTimeOut.value) {
                stateWrite.setText(data.orderStateDesc);
                changeButtonState(2);
            } else if (data.orderState == OrderState.refunding.value) {
                stateBlue.setText(data.orderStateDesc);
                changeButtonState(0);
            } else if (data.orderState == OrderState.refundingFail.value || data.orderState == OrderState.refundedFail.value) {
                stateWrite.setText(data.orderStateDesc);
                changeButtonState(2);
            } else if (data.orderState == OrderState.refundedSucess.value) {
                stateGreen.setText(data.orderStateDesc);
                changeButtonState(1);
            } else if (data.orderState == OrderState.finished.value) {
                stateGreen.setText(data.orderStateDesc);
                changeButtonState(1);
            } else if (data.orderState == OrderState.closed.value) {
                stateGreen.setText(data.orderStateDesc);
                changeButtonState(1);
            }
            // The period is both dates in CalendarUtil's Chinese year-month-day form joined by " 至
            // ", and this runs for every order state.
            time.setText(new CalendarUtil(data.startDate).getYYYY_MM_DD_Chinese() + " 至 "
                    + new CalendarUtil(data.endDate).getYYYY_MM_DD_Chinese());
        } else if (po instanceof BegRentInfoPo) {
            BegRentInfoPo data = (BegRentInfoPo) po;
            // Beg-rent rows show only the summary line, in the color_76d80d_green colour. The
            // address field holds the request name and the time field holds its end date followed
            // by " 前有效".
            begRentInfo.setVisibility(View.VISIBLE);
            stateBlue.setVisibility(View.GONE);
            stateGreen.setVisibility(View.GONE);
            stateWrite.setVisibility(View.GONE);
            address.setText(data.name);
            time.setText(new CalendarUtil(data.endTime).getYYYY_MM_DD_Chinese() + " 前有效");
            begRentInfo.setTextColor(mContext.getResources().getColor(R.color.color_76d80d_green));
            // With matches, the count is put into HTML so that Html.fromHtml renders it in
            // #ff5a00; three matches show a coloured 3 inside the sentence. An empty list shows
            // the no-match text instead.
            if (data.notifyLists.size() > 0) {
                String text = String.format("正在求租:有 <font color='#ff5a00' >%d</font> 个车位符合要求", data.notifyLists.size());
                begRentInfo.setText(Html.fromHtml(text));
            } else {
                begRentInfo.setText("未找到符合要求的车位");
            }
        }
    }

    /**
     * @param state 0显示stateBlue,1显示stateGreen,2显示stateWrite;求租信息均隐藏
     */
    private void changeButtonState(int state) {
        switch (state) {
            case 0:
                stateBlue.setVisibility(View.VISIBLE);
                stateGreen.setVisibility(View.GONE);
                stateWrite.setVisibility(View.GONE);
                break;

            case 1:
                stateBlue.setVisibility(View.GONE);
                stateGreen.setVisibility(View.VISIBLE);
                stateWrite.setVisibility(View.GONE);
                break;
            case 2:
                stateBlue.setVisibility(View.GONE);
                stateGreen.setVisibility(View.GONE);
                stateWrite.setVisibility(View.VISIBLE);
                break;
        }
        // This runs after the switch for every argument, so even a value other than 0, 1 or 2
        // hides the summary line while leaving the labels as they were.
        begRentInfo.setVisibility(View.GONE);        
    }
}
