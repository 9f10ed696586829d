/*
 * Gives every screen the same setup: a subclass's onCreate calls the two-argument onCreate with
 * its layout, which installs the custom action bar and then runs initViewProperty and initData, in
 * that order. The content fragment in R.id.content_frame gets the first say on back and receives
 * activity results. The up area, title and action button are driven through the setters here. Each
 * setter does nothing when the activity has no action bar, because the view fields then stay null.
 */
package com.landevex.framework;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.R;
import com.landevex.support.util.ToastUtil;

/**
 * Base of every activity: the custom action bar (abs_layout), the content fragment in
 * R.id.content_frame, and the swipe-right gesture that goes back.
 */
public abstract class BaseActivity extends FragmentActivity
{
	public interface OnContentFragmentChangedListener
	{
		void onContentFragmentChanged(String newFragmentClassName);
	}

	private boolean forbidFinishActivityGesture;
	private float downX, downY;
	private OnContentFragmentChangedListener mContentFragmentChangedListener;

	private View upLayout;
	private ImageView upImage;
	private TextView titleView;
	private View actionLayout;
	private ImageView actionImage;
	private TextView actionText;

	/**
	 * Subclasses call this from their own onCreate; initViewProperty and initData run at its end,
	 * after the bar views are found, so they may already use the setters.
	 */
	protected void onCreate(Bundle savedInstanceState, int layoutResId)
	{
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.abs_layout);
			View bar = actionBar.getCustomView();
			upLayout = bar.findViewById(R.id.abs_up_layout);
			upImage = (ImageView) bar.findViewById(R.id.abs_up);
			titleView = (TextView) bar.findViewById(R.id.abs_title);
			actionLayout = bar.findViewById(R.id.abs_action_layout);
			actionImage = (ImageView) bar.findViewById(R.id.abs_btn_img);
			actionText = (TextView) bar.findViewById(R.id.abs_action_btn);
			titleView.setText(getTitle());
			// The up area goes through onBackPressed, so the content fragment can handle it first.
			setUpOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
		}
		initViewProperty();
		initData();
	}

	public abstract void initViewProperty();

	public abstract void initData();

	public void setForbidFinishActivityGesture(boolean forbid)
	{
		forbidFinishActivityGesture = forbid;
	}

	/** A swipe to the right (dx > 100 px, |dy| < 200 px) goes back, unless the screen forbids it. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// DOWN records the start point and UP compares against it. Example: down at (40, 300), up
		// at (190, 360) gives dx 150 and |dy| 60, so the activity goes back and the UP is
		// consumed, never reaching the views below.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = ev.getX();
			downY = ev.getY();
		}
		else if (ev.getAction() == MotionEvent.ACTION_UP && !forbidFinishActivityGesture
				&& ev.getX() - downX > 100 && Math.abs(ev.getY() - downY) < 200)
		{
			onBackPressed();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	protected void setContentFragment(Class<? extends BaseFragment> fragmentClass)
	{
		setContentFragment(fragmentClass, null);
	}

	protected void setContentFragment(Class<? extends BaseFragment> fragmentClass, Bundle args)
	{
		Fragment fragment = Fragment.instantiate(this, fragmentClass.getName(), args);
		// commitAllowingStateLoss lets the swap happen even after state is saved, though such a
		// swap can be lost if the activity is recreated; the commit runs later, so the listener
		// below may hear of the change before the new fragment is in place.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
		if (mContentFragmentChangedListener != null)
		{
			mContentFragmentChangedListener.onContentFragmentChanged(fragmentClass.getName());
		}
	}

	public void setOnContentFragmentChangedListener(OnContentFragmentChangedListener l)
	{
		mContentFragmentChangedListener = l;
	}

	protected Fragment getContentFragment()
	{
		return getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** True when the content fragment handled back itself. */
	protected boolean backEventConsumed()
	{
		Fragment f = getContentFragment();
		// Only a BaseFragment is asked; with no content fragment, or one of another type, the
		// answer is false and the activity handles back itself.
		return f instanceof BaseFragment && ((BaseFragment) f).onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		if (!backEventConsumed())
		{
			super.onBackPressed();
		}
	}

	/** The result of an activity started by the content fragment through this activity goes to it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Fragment f = getContentFragment();
		if (f != null)
		{
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color)
	{
		super.onTitleChanged(title, color);
		// titleView is null without an action bar; otherwise every setTitle also updates the
		// custom title.
		if (titleView != null)
		{
			titleView.setText(title);
		}
	}

	public void setUpImage(int drawableRes)
	{
		if (upImage != null)
		{
			upImage.setImageResource(drawableRes);
		}
	}

	public void setUpOnClick(View.OnClickListener l)
	{
		if (upLayout != null)
		{
			upLayout.setOnClickListener(l);
		}
	}

	public void setActionButtonText(int stringRes)
	{
		setActionButtonText(getString(stringRes));
	}

	/** An empty text with no image leaves nothing to show, so the action area hides. */
	public void setActionButtonText(String text)
	{
		if (actionText == null)
		{
			return;
		}
		actionText.setText(text);
		actionText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		updateActionLayout();
	}

	/** 0 means no image. */
	public void setActionButtonImage(int drawableRes)
	{
		if (actionImage == null)
		{
			return;
		}
		if (drawableRes == 0)
		{
			actionImage.setImageDrawable(null);
			actionImage.setVisibility(View.GONE);
		}
		else
		{
			actionImage.setImageResource(drawableRes);
			actionImage.setVisibility(View.VISIBLE);
		}
		updateActionLayout();
	}

	private void updateActionLayout()
	{
		// The action area shows while either the text or the image is visible. Example:
		// setActionButtonText("") then setActionButtonImage(0) hides it; a later non-zero image
		// brings it back.
		boolean empty = actionText.getVisibility() != View.VISIBLE && actionImage.getVisibility() != View.VISIBLE;
		actionLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	public void setOnActionButtonClick(View.OnClickListener l)
	{
		if (actionLayout != null)
		{
			actionLayout.setOnClickListener(l);
		}
	}

	/**
	 * Only the area is hidden; the next text or image change recomputes it, so hideActionButton
	 * then setActionButtonText("Save") shows it again. showActionButton likewise shows the area
	 * even if both parts are hidden.
	 */
	public void hideActionButton()
	{
		if (actionLayout != null)
		{
			actionLayout.setVisibility(View.GONE);
		}
	}

	public void showActionButton()
	{
		if (actionLayout != null)
		{
			actionLayout.setVisibility(View.VISIBLE);
		}
	}

	public void showToast(String msg)
	{
		ToastUtil.showToast(this, msg);
	}
}
