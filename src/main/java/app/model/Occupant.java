/*
 * A person living at a property with their relationship, ordered by last name ignoring case.
 */
package app.model;

public class Occupant implements Comparable {

	public String label;
	public String status;
	public String notes;
	
	public String relationship;

	public Person person;

	public int compareByName (Occupant o) {
		return (person.lastName.toLowerCase().compareTo (o.person.lastName.toLowerCase()));
	}
	
	public String fullDescription () {		
		// Gives "Last First (relationship)"; any null part prints as null.
		String s = String.format ("%s %s (%s)", person.lastName, person.firstName, relationship);
		return s;
	}
	
	public int compareTo(Object o) {
		return compareByName ((Occupant) o);
	}
	
}
