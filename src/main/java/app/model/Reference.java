/*
 * Holds a street, town and postcode as plain text.
 */
package app.model;

public class Reference {

	public String street;
	public String town;
	public String postcode;

}
