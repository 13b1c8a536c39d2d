/*
 * A person with a note and sort key, plus an untyped list of entries, ordered by name.
 */
package app.model;

import java.util.ArrayList;

public class Contact implements Comparable {

	public Person person;
	public String note;
	public String sortKey;

	public ArrayList entries = new ArrayList();

	public Contact () {
	}


	public int compareContacts (Contact v) {
		// Orders by last name, then first name, both ignoring case, then by sort key with case
		// counting; for example, Smith Ann sorts before Smith Bob.
		if (person.lastName.toLowerCase().compareTo (v.person.lastName.toLowerCase()) == 0 &&
				person.firstName.toLowerCase() != null && v.person.firstName.toLowerCase() != null) {
			if (person.firstName.toLowerCase().compareTo (v.person.firstName.toLowerCase()) == 0) {
				return sortKey.compareTo(v.sortKey);
			} else {
				return person.firstName.toLowerCase().compareTo (v.person.firstName.toLowerCase());
			}
		}
		return person.lastName.toLowerCase().compareTo (v.person.lastName.toLowerCase());
	}
	
	public int compareTo(Object v) {
		return compareContacts ((Contact) v);
	}

}
