/*
 * Hosts the Umeng feedback conversation screen inside content_frame. On a fresh start it gets the
 * default conversation from FeedbackAgent and adds a FeedbackFragment for that conversation's id.
 * After recreation it reuses the fragment that the manager restored. A new intent makes that
 * fragment refresh, and the home button closes the activity.
 */
package com.landevex.business.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.landevex.R;
import com.landevex.framework.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.umeng.fb.model.Conversation;

public class FeedbackActivity extends BaseActivity {

	private FeedbackFragment mFeedbackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_main);
		if (savedInstanceState == null) {
			Conversation conversation = new FeedbackAgent(this).getDefaultConversation();
			mFeedbackFragment = FeedbackFragment.newInstance(conversation.getId());
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mFeedbackFragment)
					.commit();
		} else {
			// The fragment manager restores added fragments by itself, so adding again would stack
			// a second copy. The field still has to be pointed at the restored fragment because
			// onNewIntent uses it.
			mFeedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}
		setTitle(R.string.umeng_fb_title);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		mFeedbackFragment.refresh();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void initViewProperty() {

	}

	@Override
	public void initData() {

	}

}
