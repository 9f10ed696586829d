// Stand-in for the Sprinkles entry point (1.2.x shape): one SQLite database; each added migration is one database version.
package se.emilsjolander.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Sprinkles {
	private static Sprinkles instance;

	private final Context context;
	private final List<Migration> migrations = new ArrayList<Migration>();
	private final Set<ManyQuery.TableLoader<?>> loaders = new HashSet<ManyQuery.TableLoader<?>>();
	private SQLiteOpenHelper helper;

	private Sprinkles(Context context) {
		this.context = context;
	}

	public static synchronized Sprinkles init(Context context) {
		instance = new Sprinkles(context.getApplicationContext());
		return instance;
	}

	public void addMigration(Migration migration) {
		migrations.add(migration);
	}

	static synchronized Sprinkles get() {
		return instance;
	}

	Context getContext() {
		return context;
	}

	synchronized SQLiteDatabase getDatabase() {
		if (helper == null) {
			helper = new SQLiteOpenHelper(context, "sprinkles.db", null, migrations.size()) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					onUpgrade(db, 0, migrations.size());
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					for (int i = oldVersion; i < newVersion; i++) {
						migrations.get(i).execute(db);
					}
				}
			};
		}
		return helper.getWritableDatabase();
	}

	// Loaders are added and removed on the main thread.
	void observe(ManyQuery.TableLoader<?> loader, boolean on) {
		if (on) {
			loaders.add(loader);
		} else {
			loaders.remove(loader);
		}
	}

	// Called after a write; the loaders that watch the table load again, on the main thread.
	void changed(final String table) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (ManyQuery.TableLoader<?> loader : new ArrayList<ManyQuery.TableLoader<?>>(loaders)) {
					loader.changed(table);
				}
			}
		});
	}
}
