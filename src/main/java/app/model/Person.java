package app.model;

import java.util.Date;

/**
 * The person or company behind a tenant, owner or supplier, as AccountJsonParser fills it from the
 * API (parseTenant, parseContact, parseContactRecord). A company keeps its name in firstName with an
 * empty lastName.
 */
public class Person {

	public String salutation;
	public String firstName;
	public String lastName;
	public String companyName;
	public boolean isCompany;
	public Date dateOfBirth;
	public String email;
	public String phoneNumber;
	public String mobileNumber;
	/** Shown after the name in the tenant directory report when set. */
	public String nickname;
	public String suffix;

	/** First and last name, e.g. "Ann Lee"; a company's name alone. */
	public String getName() {
		String first = firstName == null ? "" : firstName;
		String last = lastName == null ? "" : lastName;
		return (first + " " + last).trim();
	}

	/** The salutation ("Mr", "Dr"...), blank when none was chosen. */
	public String getTitle() {
		return salutation == null ? "" : salutation.trim();
	}

	/** The line under the name on a person's card: the salutation and last name, e.g. "Mr Lee". */
	public String getSecondaryName() {
		return (getTitle() + " " + (lastName == null ? "" : lastName)).trim();
	}
}
