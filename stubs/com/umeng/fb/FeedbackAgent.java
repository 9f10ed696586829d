// Stand-in for the Umeng feedback service: one local conversation; nothing is synced.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return new Conversation("default");
	}

	/**
	 * Empty here, unlike Umeng, which syncs.
	 */
	public void sync() {
	}

	public void openFeedbackPush() {
	}

	public void closeAudioFeedback() {
	}
}
