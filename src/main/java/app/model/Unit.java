/*
 * A numbered unit with rent and a tenancy, ordered by its number as an integer.
 */
package app.model;

import java.math.BigDecimal;

public class Unit implements Comparable {

	public String number;
	public String description;
	public Tenancy tenancy;
	public BigDecimal rent;

	public int compareByNumber (Unit u) {
		// Numbers are parsed as integers, so "9" sorts before "10".
		return Integer.valueOf (Integer.parseInt (number)).compareTo (Integer.valueOf (Integer.parseInt (u.number)));
	}
	
	public int compareTo(Object o) {
		return compareByNumber ((Unit) o);
	}
	
}
