// Stand-in for the Sprinkles result list: the rows of one query, read into models.
package se.emilsjolander.sprinkles;

import java.util.ArrayList;
import java.util.List;

/**
 * No close() here, unlike Sprinkles' cursor-backed list.
 */
public class CursorList<T extends Model> {
	private final List<T> items;

	CursorList(List<T> items) {
		this.items = items;
	}

	public int size() {
		return items.size();
	}

	// a new list each time; the caller may change it
	public List<T> asList() {
		return new ArrayList<T>(items);
	}
}
