/*
 * Release step in which the renter picks a rent mode and enters a daily price, a monthly price and
 * a description, all read from and written back to the carport record held by ReleaseHelper.
 * initViewProperty builds the mode list adapter, calls fillField to restore earlier input, and
 * shows a one-time guide overlay tracked in preferences. nextStep runs isInfoCorrect, which
 * validates the fields, stores them in the record and checks the license box; only then does it
 * move to SetLocationFragment. The keyboard action on the description field triggers the same
 * nextStep.
 */
package com.landevex.business.releasecarport;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.R;
import com.landevex.WebViewActivity;
import com.landevex.support.manager.PreferenceManager;
import com.landevex.support.util.NumberValidationUtils;
import com.landevex.support.util.ToastUtil;
import com.landevex.support.util.ViewUtil;

import java.util.Arrays;

public class SetRentFragment extends ReleaseStepFragment implements TextView.OnEditorActionListener{
    /**
     * The order is significant. The checked list position is stored as the carport type, and
     * fillField restores the position from the type, so index 0 and 1 must stay in this order.
     */
    private static final String[] RENT_MODE = new String[]{"错时：每周闲置时段出租","整租：选定日期内全天出租"};
    /**
     * Preference key recording that the guide overlay has been shown; once it is set to true the
     * guide is not shown again.
     */
    private final String SP_KEY_GUIDE_IS_SHOWED = "rentout_guide_is_showed";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState,R.layout.release_carport_set_rent_fragment);
    }
    
    /**
     * The injected fields are package-private so SetRentFragment$$ViewInjector, in the same
     * package, can assign them.
     */
    @InjectView(R.id.rent_mode_list)ListView rentModeList;
    @InjectView(R.id.rent_per_day)EditText rentPerDay;
    @InjectView(R.id.rent_per_month)EditText rentPerMonth;
    @InjectView(R.id.carport_description)EditText carportDescription;
    @InjectView(R.id.guide)RelativeLayout guide;
    @InjectView(R.id.check_license)CheckBox checkLicense;
    @InjectView(R.id.link_license)TextView linkLicense;
    ReleaseCarportListAdapter adapter;
    @Override
    public void initViewProperty() {
        ViewUtil.disableActionbarShadow(getActivity(),false);
        adapter = new ReleaseCarportListAdapter(getActivity(),Arrays.asList(RENT_MODE),null,ReleaseCarportListAdapter.LIST_TYPE.SELECT_RENT_MODE);
        // This must run after the adapter is created, because fillField calls
        // adapter.setCheckedPosition.
        fillField();
        rentModeList.setAdapter(adapter);
        rentPerDay.setOnEditorActionListener(this);
        carportDescription.setOnEditorActionListener(this);
        // The flag is written as soon as the guide is made visible, so the guide counts as shown
        // even if the user leaves without pressing OK.
        if(!PreferenceManager.getBoolean(SP_KEY_GUIDE_IS_SHOWED, false)){
            guide.setVisibility(View.VISIBLE);
            PreferenceManager.setBoolean(SP_KEY_GUIDE_IS_SHOWED, true);
        }
        ViewUtil.makeCheckboxCompatible(checkLicense);
        // Underlines the link text through its Paint; setFlags replaces the paint's existing flags
        // rather than adding to them.
        linkLicense.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
    
    /**
     * Package-private so the injector's click listener can call it.
     */
    @OnClick(R.id.ok)
    void onGuideOK(){
        guide.setVisibility(View.GONE);
    }
    
    @OnClick(R.id.link_license)
    void showLicense(){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_title", "租赁协议");
        intent.putExtra("request_web_url", "http://carport-rules.example/rule.html");
        getActivity().startActivity(intent);
    }
    
    @Override
    protected void fillField() {
        // A type of -1 means no mode has been chosen yet, and then nothing is restored; otherwise
        // the type is used directly as the list position, which is why the RENT_MODE order
        // matters.
        int rentmode = ReleaseHelper.getCarportInfoPo().type;
        if(rentmode != -1){
            adapter.setCheckedPosition(rentmode);
            float price = ReleaseHelper.getCarportInfoPo().price;
            float priceMonth = ReleaseHelper.getCarportInfoPo().priceMonth;
            // Zero is what isInfoCorrect stores for an empty field, so checking for a positive
            // value turns a stored 0 back into an empty box; a stored daily price of 15 shows as
            // "15.0".
            if(price > 0){
                rentPerDay.setText(Float.toString(price));
            }
            if(priceMonth > 0){
                rentPerMonth.setText(Float.toString(priceMonth));
            }
            if(!TextUtils.isEmpty(ReleaseHelper.getCarportInfoPo().desc)){
                carportDescription.setText(ReleaseHelper.getCarportInfoPo().desc);
            }
        }
    }
    @Override
    public void initData() {
        
    }
    
    @Override
    public void nextStep() {
        if(isInfoCorrect()){
            replaceFragmentWithAnimation(SetLocationFragment.class, R.id.content_frame, SetRentFragment.class.getName(), null);
        }
    }
    
    private boolean isInfoCorrect(){
        boolean correct = true;
        // The type is read from the shared record, not from the list, so it must already have been
        // set when a mode was chosen.
        if(ReleaseHelper.getCarportInfoPo().type == -1){
            ToastUtil.showToast(getActivity(), R.string.pls_affirm_rent_mode);
            correct = false;
        }else{
            
            String dayRent = rentPerDay.getText().toString();
            String monthRent = rentPerMonth.getText().toString();
            // At least one of the two prices is needed; either one alone is accepted.
            if(TextUtils.isEmpty(dayRent) && TextUtils.isEmpty(monthRent)){
                correct = false;
                ToastUtil.showToast(getActivity(), R.string.pls_input_rent);
            }else{
                if(!TextUtils.isEmpty(dayRent)){
                    // A value is rejected only when it is neither all digits nor accepted by
                    // NumberValidationUtils.isPositiveDecimal with argument 1; "12" passes on the
                    // digit check alone and is then parsed to 12.0.
                    if(!TextUtils.isDigitsOnly(dayRent) && !NumberValidationUtils.isPositiveDecimal(dayRent,1)){
                        correct = false;
                        ToastUtil.showToast(getActivity(), R.string.pls_affirm_rent);
                        rentPerDay.requestFocus();
                        // Returning here leaves the monthly price and the description as they were
                        // in the record. An invalid monthly price below likewise leaves an already
                        // stored daily price in place.
                        return correct;
                    }
                    else{
                        ReleaseHelper.getCarportInfoPo().price = Float.parseFloat(dayRent);
                    }
                }else{
                    // An empty daily field clears any earlier price to 0, which fillField later
                    // shows as an empty box.
                    ReleaseHelper.getCarportInfoPo().price = 0;
                }
                if(!TextUtils.isEmpty(monthRent)){
                    if(!TextUtils.isDigitsOnly(monthRent) && !NumberValidationUtils.isPositiveDecimal(monthRent,1)){
                        correct = false;
                        ToastUtil.showToast(getActivity(), R.string.pls_affirm_rent);
                        rentPerMonth.requestFocus();
                        return correct;
                    }
                    else{
                        ReleaseHelper.getCarportInfoPo().priceMonth = Float.parseFloat(monthRent);
                    }
                }else{
                    ReleaseHelper.getCarportInfoPo().priceMonth = 0;
                }
                // The description is stored even when empty, and all values are saved before the
                // license check, so they persist when that check fails.
                ReleaseHelper.getCarportInfoPo().desc = carportDescription.getText().toString();
            
                // `correct` is still true on this path, so the license box is checked only after
                // both prices have passed.
                if(correct && !checkLicense.isChecked()){
                    correct = false;
                    ToastUtil.showToast(getActivity(), R.string.pls_affirm_license);
                } 
            }
        }
        return correct;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The enter action on the daily field moves focus straight to the description, past the
        // monthly field.
        if(v == rentPerDay){
            carportDescription.requestFocus();
        }
        if(v == carportDescription){
            collapseKeyboard();
            nextStep();
        }
        // Returning false lets the editor's default action handling run as well.
        return false;
    }
}
