package com.landevex.business.releasecarport;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.landevex.framework.BaseFragment;

/**
 * Base class for each release step. The activity calls collapseKeyboard and then nextStep when Next
 * is pressed.
 */
public abstract class ReleaseStepFragment extends BaseFragment {
	
	/**进入下一步*/
	public abstract void nextStep();
	
	/**填充界面*/
	protected abstract void fillField();
	
	/**
	 * Returns true whenever the fragment is attached, whether or not a keyboard was showing.
	 */
	public boolean collapseKeyboard() {
		boolean editing = false;
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);
			editing = true;
		}
		return editing;
	}

}
