/*
 * An invitation for a person to a tenancy, with email, send flag and progress state, ordered by
 * name.
 */
package app.model;

public class Invitation implements Comparable {

	public String label;
	public String notes;
	public String email;

	public Person person;
	public String sortKey;	
	public Tenancy tenancy;

	public Boolean sendInvite = true; // default send an invite
	public InvitationStatus inviteState = InvitationStatus.NotInvited;

	public int compareByPerson (Invitation i) {
		// Orders by last name, then by first name on a tie, both ignoring case.
		if (person.lastName.toLowerCase().compareTo (i.person.lastName.toLowerCase()) == 0 &&
				person.firstName.toLowerCase() != null && i.person.firstName.toLowerCase() != null) {
			return person.firstName.toLowerCase().compareTo (i.person.firstName.toLowerCase());
		}
		return person.lastName.toLowerCase().compareTo (i.person.lastName.toLowerCase());
	}
	
	public String displayName () {
		// Companies, and people with no first name, show only the last name; others show last name
		// then first, such as Smith Ann.
		if (! person.isCompany && person.firstName != null && person.firstName.length() != 0) {
			return person.lastName + " " + person.firstName;
		}
		return person.lastName;
	}

	public String fullName () {
		// Any first name wins, even for a company; the company name is used only when the first
		// name is empty or missing.
		if (person.firstName != null && person.firstName.length() > 0) {
			return person.lastName + " " + person.firstName;
		}
		if (person.companyName != null && person.companyName.length() > 0) {
			return person.companyName;
		}
		return person.lastName;
	}
	
	public int compareTo(Object o) {
		return compareByPerson ((Invitation) o);
	}
	
	public enum InvitationStatus {
	    NotInvited,
	    Invited,
	    BankAccountAdded,
	    AutoPaymentEnabled
	}
	
}
