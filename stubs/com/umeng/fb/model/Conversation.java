// Stand-in for an Umeng feedback conversation: only its id.
package com.umeng.fb.model;

/**
 * Holds no replies, unlike Umeng's.
 */
public class Conversation {
	private final String id;

	public Conversation(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
