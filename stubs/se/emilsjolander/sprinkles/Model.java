// Stand-in for the Sprinkles model base: the @Column fields are saved to and deleted from the @Table, on a background thread.
package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.PrimaryKey;
import se.emilsjolander.sprinkles.annotations.Table;

public abstract class Model {
	// one thread, so writes run in the order they were asked for
	private static final Executor WRITER = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "sprinkles");
			thread.setDaemon(true);
			return thread;
		}
	});

	// Saving an existing primary key replaces that row.
	public void saveAsync() {
		final ContentValues values = new ContentValues();
		for (Field field : columns(getClass())) {
			Object value = value(field);
			if (value instanceof Long || value instanceof Integer) {
				values.put(column(field), ((Number) value).longValue());
			} else {
				// Other values are saved as toString() text, where Sprinkles serializes each type.
				values.put(column(field), value == null ? null : value.toString());
			}
		}
		// No isValid() check or save hooks run here, unlike Sprinkles.
		write(new Write() {
			@Override
			void run(SQLiteDatabase db, String table) {
				db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
		});
	}

	public void deleteAsync() {
		Field key = key(getClass());
		final String where = column(key) + " = ?";
		final String[] args = {String.valueOf(value(key))};
		write(new Write() {
			@Override
			void run(SQLiteDatabase db, String table) {
				db.delete(table, where, args);
			}
		});
	}

	private abstract static class Write {
		abstract void run(SQLiteDatabase db, String table);
	}

	private void write(final Write write) {
		final Sprinkles sprinkles = Sprinkles.get();
		final String table = table(getClass());
		WRITER.execute(new Runnable() {
			@Override
			public void run() {
				write.run(sprinkles.getDatabase(), table);
				sprinkles.changed(table);
			}
		});
	}

	private Object value(Field field) {
		try {
			return field.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static String table(Class<?> type) {
		return type.getAnnotation(Table.class).value();
	}

	static String column(Field field) {
		return field.getAnnotation(Column.class).value();
	}

	static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	static Field key(Class<?> type) {
		for (Field field : columns(type)) {
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				return field;
			}
		}
		return null;
	}

	// The row under the cursor, read into a new model by column name.
	static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
		try {
			T model = type.getDeclaredConstructor().newInstance();
			for (Field field : columns(type)) {
				int i = cursor.getColumnIndex(column(field));
				if (cursor.isNull(i)) {
					continue;
				}
				if (field.getType() == long.class) {
					field.setLong(model, cursor.getLong(i));
				} else if (field.getType() == int.class) {
					field.setInt(model, cursor.getInt(i));
				} else {
					field.set(model, cursor.getString(i));
				}
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
