/*
 * A booking tied to a property id, with a title and active and confirmed flags.
 */
package app.model;

public class Booking {

	public boolean active;
	public String propertyId;
	public String title;
	public boolean confirmed;

	public boolean isConfirmed() { return confirmed; }
	public String getPropertyID() { return propertyId; }

}
