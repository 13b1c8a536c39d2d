/*
 * An option whose natural order is its name, compared without regard to case.
 */
package app.model;

public class LabelOption extends Option implements Comparable {

	public int compareByName (LabelOption o) {
		return name.compareToIgnoreCase (o.name);
	}
	
	public int compareTo(Object o) {
		return compareByName ((LabelOption) o);
	}
	
}
