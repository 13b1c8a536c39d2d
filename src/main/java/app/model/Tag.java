/*
 * A coloured tag with a code, category and visibility flag, ordered by name ignoring case.
 */
package app.model;

public class Tag implements Comparable {

	public String code;
	public String category;
	public String name;
	public String color;
	public boolean visible;

	public int compareByName (Tag t) {
		return name.compareToIgnoreCase (t.name);
	}
	
	public int compareTo(Object o) {
		return compareByName ((Tag) o);
	}
	
}
