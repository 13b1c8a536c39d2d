/*
 * A tenancy with its tenant, rent, deposit, dates and status, linked to a listing. It holds lists
 * of members, invites, bill documents, payment transactions, occupant invitations and charges, all
 * started empty. Tenancies order newest start date first.
 */
package app.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class Tenancy implements Comparable {

	public String code;
	public String label;

	public String tenantLastName;
	public String tenantFirstName;
	public String frequency;
	
	public boolean rentPaid;
	public boolean active;	
	public boolean ended;
	
	public BigDecimal weeklyRent;
	public BigDecimal bond;

	public String category;
	public String leaseType;

	public BigDecimal arrears;
	
	public String status;
	
	public String leaseId;
	public String notes;

	public Date signedDate;
	public Date moveInDate;
	public Date startDate;
	public Date endDate;
	
	public boolean renewable;
	public Boolean autoRenew;
	public Boolean hasGuarantor;
	
	public BigDecimal deposit;
	public boolean depositHeld;

	public String currency;
	
	public PaymentAccount inviteStatus;
	
	public Listing listing;
	
	public ArrayList members;
	public ArrayList invites;
	public ArrayList<Bill> documents;
	public ArrayList<Transaction> payments;
	public ArrayList<Invitation> occupants;
	public ArrayList charges;
	
	public String note;
	
	public long createdAt;
	public boolean deleted;
	
	public Tenancy () {
		
		members = new ArrayList();
		invites = new ArrayList();		
		documents = new ArrayList();
		payments = new ArrayList();
		occupants = new ArrayList();
		charges = new ArrayList();
		
	}

	/**
	 * The comparison is reversed so that later start dates sort first.
	 */
	public int compareByStartDate (Tenancy t) {
		return t.startDate.compareTo (startDate);
	}

	/**
	 * Appends the occupants' last names in brackets to the listing's short address, such as "10
	 * High St (Smith, Jones)"; with no occupants, the bare address is returned.
	 */
	public String describeOccupants () {
		
		String s = listing.shortAddress();
		
		int i = 0;
		for (Invitation v : occupants) {
			// The first name opens the bracket and later ones are separated by commas; the closing
			// bracket is added only if any name was written.
			if (i == 0) {
				s = s + " (";
			} else {
				s = s + ", ";		
			}
			s = s + v.person.lastName;
			i++;
		}
		if (occupants.size() > 0) {
			s = s + ")";
		}
		
		return s;
		
	}
	
	public int compareTo(Object o) {
		return compareByStartDate ((Tenancy) o);
	}
	
}
