/*
 * Shows the about screen from the about layout, titles it with the app name and hides the host
 * activity's action button. Tapping the image turns on a stored preference flag and confirms it
 * with a toast.
 */
package com.landevex.business.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.landevex.R;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.BaseFragment;
import com.landevex.support.manager.PreferenceManager;

public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState,R.layout.about);
    }

    @Override
    public void initViewProperty() {
        // Assumes the host is a BaseActivity, because the cast to reach hideActionButton fails for
        // any other activity.
        setTitle("关于"+getResources().getString(R.string.app_name));
        ((BaseActivity) getActivity()).hideActionButton();
    }

    @Override
    public void initData() {

    }

    /**
     * 点击图片激活车位批量发布功能
     */
    @OnClick(R.id.imageView)
    void onClick(View view){
        // The flag defaults to false when unset, so the first tap sets it and shows the toast.
        // Later taps do nothing, and nothing here clears the flag.
        boolean b = PreferenceManager.getBoolean("parking_add_with_bitch", false);
        if (!b) {
            PreferenceManager.setBoolean("parking_add_with_bitch", true);
            showToast("已开启车位批量发布功能");
        }
    }
}
