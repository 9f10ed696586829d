/*
 * Keeps one process-wide list of activities: putActivity skips null and duplicates, removeActivity
 * drops one, and clearActivities finishes every registered activity and empties the list.
 */
package com.landevex.framework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities that a flow registers, so that it can close them all at once. */
public class ActivityManager
{
	private static ActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityManager getActivityManager()
	{
		if (instance == null)
		{
			instance = new ActivityManager();
		}
		return instance;
	}

	public void putActivity(Activity a)
	{
		if (a != null && !activities.contains(a))
		{
			activities.add(a);
		}
	}

	public void removeActivity(Activity a)
	{
		activities.remove(a);
	}

	public void clearActivities()
	{
		// Looping over a copy keeps the iteration valid even if a finish call leads back to
		// removeActivity on this list.
		for (Activity a : new ArrayList<Activity>(activities))
		{
			a.finish();
		}
		activities.clear();
	}
}
