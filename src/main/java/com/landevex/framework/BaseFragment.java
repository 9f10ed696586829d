/*
 * Base for pages hosted by BaseActivity: a subclass's onCreateView calls the four-argument
 * version, which nests the page layout in fragment_base beside the shared empty view, injects
 * views and runs initViewProperty and initData. It also makes DataTasks tied to this page, owns
 * one reusable progress dialog, and swaps pages within containers.
 */
package com.landevex.framework;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.landevex.MyApplication;
import com.landevex.R;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.data.IUIDataTask;
import com.landevex.support.util.DialogUtil;
import com.landevex.support.util.NetUtil;
import com.landevex.support.util.ToastUtil;
import com.landevex.support.widget.CommonEmptyView;

/**
 * Base of every page. The page's layout sits in fragment_base beside the empty view; views are
 * injected before initViewProperty and initData run.
 */
public abstract class BaseFragment extends Fragment implements IUIDataTask
{
	private CommonEmptyView mEmptyView;
	private ProgressDialog mProgressDialog;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResId)
	{
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_base, container, false);
		mEmptyView = (CommonEmptyView) root.findViewById(R.id.empty_view);
		// Index 0 puts the page before the empty view among root's children, so the empty view is
		// drawn over the page when shown.
		root.addView(inflater.inflate(layoutResId, root, false), 0);
		ButterKnife.inject(this, root);
		initViewProperty();
		initData();
		return root;
	}

	public abstract void initViewProperty();

	public abstract void initData();

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dismissing here keeps a progress dialog from staying up once the page's views are gone.
		dismissDialog();
	}

	/** True when the page handled back itself. */
	public boolean onBackPressed()
	{
		return false;
	}

	public CommonEmptyView getEmptyView()
	{
		return mEmptyView;
	}

	@Override
	public DataTask newDataTask(DataTask.DataTaskListener dataTaskListener)
	{
		// Passing this as owner lets the task reach the empty view and drop results once the page
		// has no activity.
		return new DataTask(dataTaskListener, this);
	}

	protected void setTitle(int resId)
	{
		if (getActivity() != null)
		{
			getActivity().setTitle(resId);
		}
	}

	protected void setTitle(String title)
	{
		if (getActivity() != null)
		{
			getActivity().setTitle(title);
		}
	}

	protected void setForbidFinishActivityGesture(boolean forbid)
	{
		if (getActivity() instanceof BaseActivity)
		{
			((BaseActivity) getActivity()).setForbidFinishActivityGesture(forbid);
		}
	}

	protected void showToast(String msg)
	{
		// Falls back to the application context when the page is detached, so the toast still
		// shows.
		ToastUtil.showToast(getActivity() != null ? getActivity() : MyApplication.context, msg);
	}

	protected void showDialog(String message)
	{
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing())
		{
			return;
		}
		// One dialog per page is created lazily and then reused; later calls only change its
		// message and show it again.
		if (mProgressDialog == null)
		{
			mProgressDialog = DialogUtil.createProgressDialog(activity, null, message, null);
		}
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	protected void dismissDialog()
	{
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}

	/** Says so itself when the network is down. */
	protected boolean checkNetEnable()
	{
		if (NetUtil.checkNetworkAvailable(getActivity()))
		{
			return true;
		}
		showToast("网络不给力， 请检查下网络吧");
		return false;
	}

	/** Replaces this page in its own container, without a back stack entry. */
	protected void replaceFragment(Class<? extends BaseFragment> cls, Bundle args)
	{
		// getId() is the id of the container view this page was added to.
		replaceFragment(cls, getId(), args);
	}

	protected void replaceFragment(Class<? extends BaseFragment> cls, int containerViewId, Bundle args)
	{
		// commit() throws if called after the activity has saved its state, unlike the activity's
		// commitAllowingStateLoss.
		getFragmentManager().beginTransaction()
				.replace(containerViewId, Fragment.instantiate(getActivity(), cls.getName(), args)).commit();
	}

	/** The back stack entry is named, so the host can pop back to a given step. */
	protected void replaceFragmentWithAnimation(Class<? extends BaseFragment> cls, int containerViewId, String backStackName, Bundle args)
	{
		getFragmentManager().beginTransaction()
				.setCustomAnimations(R.animator.right_in, R.animator.left_out, R.animator.left_in, R.animator.right_out)
				.replace(containerViewId, Fragment.instantiate(getActivity(), cls.getName(), args))
				.addToBackStack(backStackName).commit();
	}
}
