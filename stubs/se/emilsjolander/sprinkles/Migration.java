// Stand-in for a Sprinkles migration: the CREATE TABLE statements of one database version.
package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Migration {
	private final List<String> statements = new ArrayList<String>();

	public void createTable(Class<? extends Model> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE ").append(Model.table(type)).append("(");
		for (Field field : Model.columns(type)) {
			Class<?> t = field.getType();
			// Every type but long and int becomes TEXT, unlike Sprinkles.
			sql.append(Model.column(field)).append(t == long.class || t == int.class ? " INTEGER, " : " TEXT, ");
		}
		statements.add(sql.append("PRIMARY KEY(").append(Model.column(Model.key(type))).append("))").toString());
	}

	void execute(SQLiteDatabase db) {
		for (String sql : statements) {
			db.execSQL(sql);
		}
	}
}
