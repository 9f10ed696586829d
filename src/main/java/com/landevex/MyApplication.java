/*
 * Sets up process-wide state once at start: the static context first, then the user manager, then
 * a Sprinkles database whose migration creates the SearchHistoryModel table.
 */
package com.landevex;

import android.app.Application;
import android.content.Context;

import com.landevex.business.owner.user.UserManager;
import com.landevex.business.search.SearchHistoryModel;

import se.emilsjolander.sprinkles.Migration;
import se.emilsjolander.sprinkles.Sprinkles;

public class MyApplication extends Application
{
	/** The application context, for the classes that are called without one. */
	public static Context context;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = getApplicationContext();
		UserManager.init();
		// 搜索历史表
		Migration migration = new Migration();
		migration.createTable(SearchHistoryModel.class);
		// The migration is handed over as Sprinkles is initialised, so the table is set up before
		// search history is used.
		Sprinkles.init(context).addMigration(migration);
	}

	@Override
	public void onTerminate()
	{
		UserManager.fini();
		super.onTerminate();
	}
}
