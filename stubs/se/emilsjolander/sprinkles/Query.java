// Stand-in for the Sprinkles query factory: only all(Class).
package se.emilsjolander.sprinkles;

public class Query {
	public static <T extends Model> ManyQuery<T> all(Class<T> type) {
		return new ManyQuery<T>(type, "SELECT * FROM " + Model.table(type));
	}
}
