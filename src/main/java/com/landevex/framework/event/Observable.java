/*
 * Widens java.util.Observable's protected setChanged to public, so any caller can flag a change
 * before notifying observers.
 */
package com.landevex.framework.event;

public class Observable extends java.util.Observable{

	@Override
	public void setChanged() {
		super.setChanged();
	}

}
