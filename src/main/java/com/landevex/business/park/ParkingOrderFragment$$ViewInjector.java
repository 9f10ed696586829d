/*
 * Binds ParkingOrderFragment's view fields and click handlers to views looked up by resource id,
 * and clears those fields again. inject asks the ButterKnife Finder for each id in source, casts
 * the result to the field's widget type and stores it on the target. It then attaches click
 * listeners that forward to the target's action methods. inject must run before the fragment
 * touches any of these fields. reset undoes only the field references.
 */
package com.landevex.business.park;

import android.view.View;

import butterknife.ButterKnife;

import com.landevex.R;

public class ParkingOrderFragment$$ViewInjector
{
    /**
     * findRequiredView fails with the quoted description when an id is absent from source, so
     * every listed view must exist in the layout. A cast throws ClassCastException if the layout
     * uses a different widget type. The one local view is reused for each lookup in turn.
     */
    public static void inject( ButterKnife.Finder finder, final ParkingOrderFragment target, Object source ) {
        View view;
        view = finder.findRequiredView( source, R.id.button_pay_rent, "field 'btnRentPay' and method 'actionPay'" );
        target.btnRentPay = (android.widget.Button)view;
        // Each listener captures the final target, ignores the clicked view and calls the matching
        // target method. So a click reaches the fragment only while this target instance is alive.
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                 public void onClick(
                    android.view.View p0
                ) {
                    target.actionPay();
                }
            }
        );
        view = finder.findRequiredView( source, R.id.text_start_time, "field 'tvStartTime' and method 'actionSelectStartTime'" );
        target.tvStartTime = (android.widget.TextView)view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                 public void onClick(
                    android.view.View p0
                ) {
                    target.actionSelectStartTime();
                }
            }
        );
        view = finder.findRequiredView( source, R.id.text_end_time, "field 'tvEndTime' and method 'actionSelectEndTime'" );
        target.tvEndTime = (android.widget.TextView)view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                 public void onClick(
                    android.view.View p0
                ) {
                    target.actionSelectEndTime();
                }
            }
        );
        // From here on, ids such as the money text, license checkbox and rent-mode widgets are
        // bound as fields only. The license link and the ok button are the exceptions that also
        // get handlers.
        view = finder.findRequiredView( source, R.id.text_rent_money, "field 'tvRentMoney'" );
        target.tvRentMoney = (android.widget.TextView)view;
        view = finder.findRequiredView( source, R.id.check_license, "field 'checkLicense'" );
        target.checkLicense = (android.widget.CheckBox)view;
        view = finder.findRequiredView( source, R.id.link_license, "field 'linkLicense' and method 'showLicense'" );
        target.linkLicense = (android.widget.TextView)view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                 public void onClick(
                    android.view.View p0
                ) {
                    target.showLicense();
                }
            }
        );
        view = finder.findRequiredView( source, R.id.guide, "field 'guide'" );
        target.guide = (android.widget.RelativeLayout)view;
        view = finder.findRequiredView( source, R.id.select_rent_mode, "field 'selectRentModeGroup'" );
        target.selectRentModeGroup = (android.widget.RadioGroup)view;
        view = finder.findRequiredView( source, R.id.select_rent_mode_divider, "field 'selectRentMondeDivider'" );
        target.selectRentMondeDivider = (android.widget.ImageView)view;
        view = finder.findRequiredView( source, R.id.rent_by_day, "field 'rentByDay'" );
        target.rentByDay = (android.widget.RadioButton)view;
        view = finder.findRequiredView( source, R.id.rent_by_month, "field 'rentByMonth'" );
        target.rentByMonth = (android.widget.RadioButton)view;
        view = finder.findRequiredView( source, R.id.select_rent_month_edittext, "field 'rentMonthsEditText'" );
        target.rentMonthsEditText = (android.widget.EditText)view;
        view = finder.findRequiredView( source, R.id.set_rent_months_container, "field 'setRentMonthsContainerView'" );
        target.setRentMonthsContainerView = view;
        view = finder.findRequiredView( source, R.id.text_community, "field 'textCommunity'" );
        target.textCommunity = (android.widget.TextView)view;
        view = finder.findRequiredView( source, R.id.text_address, "field 'textAddress'" );
        target.textAddress = (android.widget.TextView)view;
        view = finder.findRequiredView( source, R.id.view_rent_period, "field 'viewRentPeriod'" );
        target.viewRentPeriod = view;
        view = finder.findRequiredView( source, R.id.text_rent_period, "field 'textRentPeriod'" );
        target.textRentPeriod = (android.widget.TextView)view;
        // The ok button gets a handler but no field, so reset has nothing to clear for it.
        view = finder.findRequiredView( source, R.id.ok, "method 'onGuideOK'" );
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                 public void onClick(
                    android.view.View p0
                ) {
                    target.onGuideOK();
                }
            }
        );
    }

    /**
     * Nulls exactly the fields inject assigned. Listeners already set on the views stay attached,
     * and calling reset before inject is harmless.
     */
    public static void reset( ParkingOrderFragment target ) {
        target.btnRentPay = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvRentMoney = null;
        target.checkLicense = null;
        target.linkLicense = null;
        target.guide = null;
        target.selectRentModeGroup = null;
        target.selectRentMondeDivider = null;
        target.rentByDay = null;
        target.rentByMonth = null;
        target.rentMonthsEditText = null;
        target.setRentMonthsContainerView = null;
        target.textCommunity = null;
        target.textAddress = null;
        target.viewRentPeriod = null;
        target.textRentPeriod = null;
    }
}
