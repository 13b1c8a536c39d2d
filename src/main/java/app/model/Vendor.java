/*
 * A vendor contact with email, phone and a primary flag, ordered by display name ignoring case.
 */
package app.model;

public class Vendor implements Comparable {

	public String code;
	public String displayName;
	public String email;
	public String phone;
	public boolean primary;

	public int compareByName (Vendor v) {
		return displayName.toLowerCase().compareTo (v.displayName.toLowerCase());		
	}
	
	public int compareTo(Object o) {
		return compareByName ((Vendor) o);
	}
	
}
