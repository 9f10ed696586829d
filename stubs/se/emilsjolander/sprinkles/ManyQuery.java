// Stand-in for the Sprinkles list query: runs through a loader off the main thread; results arrive on the main thread, and again after each write to a watched table while handleResult returns true.
package se.emilsjolander.sprinkles;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManyQuery<T extends Model> {
	public interface ResultHandler<T extends Model> {
		boolean handleResult(CursorList<T> result);
	}

	private final Class<T> type;
	private final String sql;

	ManyQuery(Class<T> type, String sql) {
		this.type = type;
		this.sql = sql;
	}

	@SafeVarargs
	public final void getAsync(LoaderManager loaderManager, final ResultHandler<T> handler, Class<? extends Model>... respondsToUpdatedOf) {
		final Set<String> tables = new HashSet<String>();
		tables.add(Model.table(type));
		for (Class<? extends Model> other : respondsToUpdatedOf) {
			tables.add(Model.table(other));
		}
		loaderManager.restartLoader(sql.hashCode(), null, new LoaderManager.LoaderCallbacks<CursorList<T>>() {
			@Override
			public Loader<CursorList<T>> onCreateLoader(int id, Bundle args) {
				return new TableLoader<T>(ManyQuery.this, tables);
			}

			@Override
			public void onLoadFinished(Loader<CursorList<T>> loader, CursorList<T> result) {
				((TableLoader<T>) loader).watching = handler.handleResult(result);
			}

			@Override
			public void onLoaderReset(Loader<CursorList<T>> loader) {
			}
		});
	}

	private CursorList<T> run(Sprinkles sprinkles) {
		Cursor cursor = sprinkles.getDatabase().rawQuery(sql, null);
		try {
			List<T> items = new ArrayList<T>();
			while (cursor.moveToNext()) {
				items.add(Model.fromCursor(type, cursor));
			}
			return new CursorList<T>(items);
		} finally {
			// The cursor closes here; Sprinkles instead hands its open cursor to the CursorList.
			cursor.close();
		}
	}

	static class TableLoader<T extends Model> extends AsyncTaskLoader<CursorList<T>> {
		private final Sprinkles sprinkles = Sprinkles.get();
		private final ManyQuery<T> query;
		private final Set<String> tables;
		private CursorList<T> result;
		boolean watching = true;

		TableLoader(ManyQuery<T> query, Set<String> tables) {
			super(Sprinkles.get().getContext());
			this.query = query;
			this.tables = tables;
		}

		@Override
		public CursorList<T> loadInBackground() {
			return query.run(sprinkles);
		}

		@Override
		public void deliverResult(CursorList<T> data) {
			result = data;
			if (isStarted()) {
				super.deliverResult(data);
			}
		}

		@Override
		protected void onStartLoading() {
			sprinkles.observe(this, true);
			if (result != null) {
				deliverResult(result);
			}
			if (result == null || takeContentChanged()) {
				forceLoad();
			}
		}

		@Override
		protected void onStopLoading() {
			cancelLoad();
		}

		@Override
		protected void onReset() {
			onStopLoading();
			sprinkles.observe(this, false);
			result = null;
		}

		void changed(String table) {
			if (watching && tables.contains(table)) {
				onContentChanged();
			}
		}
	}
}
