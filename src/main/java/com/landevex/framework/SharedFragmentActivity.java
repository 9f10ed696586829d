/*
 * Lets any BaseFragment open as its own screen: the static starters put the fragment class name
 * and an argument bundle into an intent for this activity, and initData turns the name back into a
 * class and installs it as the content fragment.
 */
package com.landevex.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevex.R;

/** Hosts one page, named in the intent, with its arguments. */
public class SharedFragmentActivity extends BaseActivity
{
	private static final String EXTRA_FRAGMENT = "fragment_class";
	private static final String EXTRA_ARGS = "fragment_args";

	private boolean restored;

	public static void startFragmentActivity(Context ctx, Class<? extends BaseFragment> fragmentClass, Bundle args)
	{
		Intent intent = newIntent(ctx, fragmentClass, args);
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(ctx instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	public static void startFragmentActivityNewTask(Context ctx, Class<? extends BaseFragment> fragmentClass, Bundle args)
	{
		ctx.startActivity(newIntent(ctx, fragmentClass, args).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void startFragmentActivityForResult(Context ctx, Class<? extends BaseFragment> fragmentClass, int requestCode, Bundle args)
	{
		// A result can only come back to an activity; from any other context the screen opens
		// normally and no result returns.
		if (ctx instanceof Activity)
		{
			((Activity) ctx).startActivityForResult(newIntent(ctx, fragmentClass, args), requestCode);
		}
		else
		{
			startFragmentActivity(ctx, fragmentClass, args);
		}
	}

	private static Intent newIntent(Context ctx, Class<? extends BaseFragment> fragmentClass, Bundle args)
	{
		Intent intent = new Intent(ctx, SharedFragmentActivity.class);
		intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
		intent.putExtra(EXTRA_ARGS, args);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A recreated activity gets its page back from the fragment manager.
		restored = savedInstanceState != null;
		// restored must be set before this call, because BaseActivity's onCreate runs initData at
		// its end.
		super.onCreate(savedInstanceState, R.layout.content_frame);
	}

	@Override
	public void initViewProperty()
	{
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData()
	{
		if (restored)
		{
			return;
		}
		try
		{
			Class<?> cls = Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT));
			setContentFragment((Class<? extends BaseFragment>) cls, getIntent().getBundleExtra(EXTRA_ARGS));
		}
		catch (ClassNotFoundException e)
		{
			// A class name that cannot be found closes the screen instead of leaving it empty.
			finish();
		}
	}
}
