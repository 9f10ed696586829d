/*
 * Release step reached from SetRentFragment in which the carport location is picked on an embedded
 * MapFragment. The map is configured through a Bundle of flags. The step hands over to
 * SetDateFragment only once ReleaseHelper reports the stored location as correct. On both the
 * forward and the back path the activity's map view is made invisible first, so it is already
 * hidden when the fragment transaction or the default back handling runs.
 */
package com.landevex.business.releasecarport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevex.R;
import com.landevex.business.map.MapFragment;
import com.landevex.business.po.ParkingPo;
import com.landevex.support.util.ToastUtil;

public class SetLocationFragment extends ReleaseStepFragment {
    private Bundle bundle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and gesture flag are set in onCreate so they are in place before the view is
        // built.
        setTitle(R.string.carport_location);
        setForbidFinishActivityGesture(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState,R.layout.release_carport_set_location_fragment);
    }

    @Override
    public void initViewProperty() {
        // Flags read by MapFragment under these keys: the map controls are hidden and the nearby
        // list is shown.
        bundle = new Bundle();
        bundle.putBoolean("map_bundle_key_show_control", false);
        bundle.putBoolean("map_bundle_key_show_nearby_list", true);
        fillField();
        // The map is mounted into this layout's container each time the view properties are set
        // up, and it receives the flag bundle built above.
        replaceFragment(MapFragment.class, R.id.map_contianer, bundle);
    }

    @Override
    protected void fillField() {
        ParkingPo.Location loc = ReleaseHelper.getCarportInfoPo().location;
        if(loc != null && loc.coordinates != null && loc.coordinates.size() < 2){
            
        }
    }
    
    @Override
    public void initData() {
    }
    
    @Override
    public void nextStep() {
        if(isInfoCorrect()){
            // Looked up through the activity, so the map view must be in the activity's view
            // hierarchy when this runs; a null result from findViewById would throw here.
            getActivity().findViewById(R.id.baidu_map_view).setVisibility(View.INVISIBLE);
            // Passes this class's name along with the transaction, as SetRentFragment does with
            // its own name.
            replaceFragmentWithAnimation(SetDateFragment.class, R.id.content_frame, SetLocationFragment.class.getName(), null);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    private boolean isInfoCorrect(){
        boolean correct = true;
        // All location rules live in ReleaseHelper; this method only turns a failure into a toast
        // and a false result.
        if(!ReleaseHelper.isCarportLocationInfoCorrect()){
            correct = false;
            ToastUtil.showToast(getActivity(), R.string.pls_affirm_location);
        }
        return correct;
    }
    
    @Override
    public boolean onBackPressed() {
        // Hides the map before delegating, so it is hidden whether or not the superclass consumes
        // the back press.
        getActivity().findViewById(R.id.baidu_map_view).setVisibility(View.INVISIBLE);
        return super.onBackPressed();
    }
}
