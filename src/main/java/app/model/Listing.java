/*
 * Models a rental property, or one unit of a multi-unit property, built from the data library's
 * ParentProperty or Property, or copied from another Listing. A parent's library units become
 * child Listings, and a unit's name is kept in areaUnit. Display, key and sort code uses areaUnit
 * in place of, or beside, addressLine1 whenever parent is set. Both library constructors leave
 * parent null. Static comparators order listings by priority, address or unit name, using a
 * natural comparison that reads digit runs as numbers.
 */
package app.model;

import app.landlord.ui.AccountJsonParser;

import com.valsaria.landlordstudio.data.model.Address;
import com.valsaria.landlordstudio.data.model.Area;
import com.valsaria.landlordstudio.data.model.ParentProperty;
import com.valsaria.landlordstudio.data.model.Property;
import com.valsaria.landlordstudio.data.model.Valuation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class Listing {

	public String addressLine1;
	public String addressLine2;
	public String suburb;
	public String city;
	public String county;
	public String stateProvince;
	public String country;
	public String postcode;
	
	/**
	 * Set from addressLine1 whenever a library address is copied.
	 */
	public String address;

	/**
	 * Room counts are kept as text; library values are doubles, so 2 becomes "2.0".
	 */
	public String bedrooms;
	public String bathrooms;
	
	public boolean vacant;
	public boolean archived;

	public boolean multiUnit;
	public boolean ready;
	
	public String externalId;
	public String reference;
	public String ownerName;
	
	/**
	 * Library area values go into areaAmount; areaValue is only carried over by the copy
	 * constructor.
	 */
	public String areaValue;
	public String areaAmount;
	// area unit, or the unit's name for a unit of a multi-unit property
	public String areaUnit;
	
	public BigDecimal rent;
	/**
	 * The library constructors set "1" for a multi-unit parent and "2" otherwise.
	 */
	public String unitType;
	/**
	 * Primary key of priorityComparator, smallest first.
	 */
	public long priority;

	public boolean selected;

	public Date startDate;
	public Date endDate;
	public BigDecimal rentAmount;
	public BigDecimal extraAmount;

	public Tenancy tenancy;
	/**
	 * When non-null, this listing is treated as a unit, and display and sort code use areaUnit.
	 */
	public Listing parent;

	public ArrayList<Listing> units;
	public ArrayList<Tenancy> photos;
	public ArrayList<Schedule> bookings;
	public ArrayList tasks;
	public ArrayList attachments;
	public ArrayList invoices;
	public ArrayList<ValuationEntry> valuations;
	public ArrayList charges;
	public ArrayList tenancies;
	public ArrayList events;

	/**
	 * Starts every list empty so callers can add to any of them directly.
	 */
	public Listing () {
		
		units = new ArrayList();
		photos = new ArrayList();
		bookings = new ArrayList();
		tasks = new ArrayList();
		attachments = new ArrayList();
		invoices = new ArrayList();
		valuations = new ArrayList();
		charges = new ArrayList();
		tenancies = new ArrayList();
		events = new ArrayList();
		
	}

	/**
	 * Copies each library value that is present and leaves absent ones unset. Only units and
	 * valuations are created as lists here, so the other list fields stay null. A null multi-unit
	 * flag counts as false.
	 */
	public Listing (ParentProperty p) {

		if (p.getAddress() != null) {
			copyAddress (p.getAddress());
		}

		externalId = String.valueOf (p.getId());

		if (p.getBedrooms() != null) {
			setBedrooms (p.getBedrooms());
		}
		
		if (p.getBathrooms() != null) {
			setBathrooms (p.getBathrooms());
		}
		
		if (p.isMultiUnit() != null) {
			multiUnit = Boolean.TRUE.equals (p.isMultiUnit());
		} else {
			multiUnit = false;
		}
		
		if (multiUnit) {
			unitType = "1";
		} else {
			unitType = "2";
		}

		if (p.getArea() != null) {
			copyArea (p.getArea());
		}
		
		// Each library unit goes through the Property constructor, so the child's parent is not
		// set here.
		units = new ArrayList();
		if (p.getUnits() != null) {
			for (Property prop : p.getUnits()) {
				units.add (new Listing (prop));
			}
		}
	
		// At most one valuation is read from the library object.
		valuations = new ArrayList();
		if (p.getValuation() != null) {
			addValuation (p.getValuation());
		}

	}
	
	/**
	 * Copies only non-null parts, so a missing part keeps any earlier value; address then mirrors
	 * addressLine1, which may still be null.
	 */
	private void copyAddress (Address a) {
		
		if (a.getAddressLine1() != null) {
			addressLine1 = a.getAddressLine1();
		}
		
		if (a.getAddressLine2() != null) {
			addressLine2 = a.getAddressLine2();
		}
		
		if (a.getSuburb() != null) {
			suburb = a.getSuburb();
		}
		
		if (a.getCity() != null) {
			city = a.getCity();
		}
		
		if (a.getCounty() != null) {
			county = a.getCounty();
		}

		if (a.getStateOrProvince() != null) {
			stateProvince = a.getStateOrProvince();
		}

		if (a.getCountry() != null) {
			country = a.getCountry();
		}

		if (a.getZipOrPostcode() != null) {
			postcode = a.getZipOrPostcode();
		}
		
		address = addressLine1;
		 
	}
	
	/**
	 * Converts the area value and unit to text with String.valueOf; areaValue is left untouched.
	 */
	private void copyArea (Area r) {
	
		if (r.getValue() != null) {
			areaAmount = String.valueOf (r.getValue());
		}
		
		if (r.getUnit() != null) {
			areaUnit = String.valueOf (r.getUnit());
		}
		
	}
	
	private void setBathrooms (double b) {
		bathrooms = "" + b;
	}
	
	private void setBedrooms (double b) {
		bedrooms = "" + b;
	}
	
	private void addValuation (Valuation v) {
		
		valuations.add (new ValuationEntry (v));
		
	}
	
	/**
	 * Builds a single unit: unitType is "2", there are no child units, and multiUnit is false. No
	 * valuations list is created, so valuations stays null.
	 */
	public Listing (Property p) {

		externalId = String.valueOf (p.getId());
		
		unitType = "2";
		
		if (p.getAddress() != null) {
			copyAddress (p.getAddress());
		}

		if (p.getArea() != null) {
			copyArea (p.getArea());
		}

		if (p.getBedrooms() != null) {
			setBedrooms (p.getBedrooms());
		}

		if (p.getBathrooms() != null) {
			setBathrooms (p.getBathrooms());
		}

		// Overwrites any area unit that copyArea set just above with the unit's name from the
		// address.
		areaUnit = p.getAddress().getUnitName();
		
		units = new ArrayList();
		multiUnit = false;

	}

	/**
	 * Copies the plain fields but shares the parent, tenancy, units and every list with the
	 * source, so adding to one listing's lists changes the other's.
	 */
	public Listing (Listing r) {

		addressLine1 = r.addressLine1;
		address = r.address;
		addressLine2 = r.addressLine2;
		suburb = r.suburb;
		city = r.city;
		county = r.county;
		stateProvince = r.stateProvince;
		country = r.country;
		postcode = r.postcode;		
		bedrooms = r.bedrooms;
		bathrooms = r.bathrooms;		
		externalId = r.externalId;
		areaValue = r.areaValue;
		areaAmount = r.areaAmount;
		areaUnit = r.areaUnit;
		unitType = r.unitType;
		multiUnit = r.multiUnit;
		vacant = r.vacant;
		archived = r.archived;
		rent = r.rent;
		reference = r.reference;
		startDate = r.startDate;
		endDate = r.endDate;
		rentAmount = r.rentAmount;
		extraAmount = r.extraAmount;
		ownerName = r.ownerName;
		selected = r.selected;

		priority = r.priority;
		tenancy = r.tenancy;
		units = r.units;
		parent = r.parent;
		
		photos = r.photos;
		bookings = r.bookings;
		tasks = r.tasks;
		attachments = r.attachments;
		invoices = r.invoices;
		valuations = r.valuations;
		charges = r.charges;
		tenancies = r.tenancies;
		events = r.events;
		
		ready = r.ready;
				
	}
	
	/**
	 * Replaces every character outside A-Z, a-z and 0-9 with an underscore; for example, unit
	 * "Flat 2" at "10 High St" gives "Flat_2_10_High_St".
	 */
	public String displayKey () {
		
		String key = null;
		if (parent != null) {
			key = areaUnit + " " + addressLine1;
		} else {
			key = addressLine1;
		}

		return key.replaceAll ("[^a-zA-Z0-9]", "_");
		
	}	

	/**
	 * Scans the account's bookings for the first whose property id matches externalId ignoring
	 * case, and returns null when none does.
	 */
	public Booking findBooking () {

		for (Booking b : AccountJsonParser.getAccount().bookings) {
			if (b.propertyId.equalsIgnoreCase (externalId))
				return b;
		}
		
		return null;
		
	}
	
	/**
	 * For the United Kingdom and Canada, matched ignoring case, the query is the postcode with its
	 * spaces removed. Elsewhere the first line, city, postcode and country are joined with no
	 * separator, and remaining spaces become plus signs.
	 */
	public String mapQuery () {
		
		String key;
		if (country.equalsIgnoreCase ("United Kingdom")) {
			key = postcode.replace ( " ", "");
		} else if (country.equalsIgnoreCase ("Canada")) {	
			key = postcode.replace ( " ", "");
		} else {
			key = addressLine1 + city + postcode + country;
		}
		return key.replace (" ", "+");
		
	}

	/**
	 * Treats a missing amount as zero; for example, 500 and 50 give 550, and both missing give 0.
	 */
	public BigDecimal totalAmount () {
		
		BigDecimal total = new BigDecimal ("0");
		if (rentAmount != null) {
			total = rentAmount;
		}
		if (extraAmount != null) {
			total = total.add (extraAmount);
		}
		return total;
		
	}
	
	/**
	 * Joins the unit name (for units only), first line, second line, city and postcode with
	 * newlines, skipping an empty second line, city or postcode.
	 */
	public String fullAddress () {
		String s = "";
		if (parent != null) {
			s = areaUnit + "\n" + addressLine1;
		} else {
			s = addressLine1;
		}
		if (! addressLine2.isEmpty()) {
			s = s + "\n" + addressLine2;
		}		
		if (! city.isEmpty()) {
			s = s + "\n" + city;
		}
		if (! postcode.isEmpty()) {
			s = s + "\n" + postcode;
		}		
		return s;
	}
	
	/**
	 * Unit listings give "unit, line", such as "Flat 2, 10 High St"; others give the first line
	 * alone.
	 */
	public String shortAddress () {
		if (parent != null) {
			return areaUnit + ", " + addressLine1;
		} else {
			return addressLine1;
		}
	}
	
	/**
	 * Reads past the end as char 0, which both comparison loops treat as the end of the string.
	 */
	static char chatAt(String s, int i) {
	    return i >= s.length() ? (char) 0 : s.charAt(i);
	}

	// NB: consumes whitespace
	public static int compareNatural (Object a, Object b) {
		
	    // Compares the toString forms one character at a time but reads digit runs as numbers, so
	    // "Flat 2" sorts before "Flat 10". Spaces and zeros before each character are skipped. If
	    // both strings end together, the one that skipped fewer zeros just before its end sorts
	    // first; for example, "A" comes before "A0".
	    String s1 = a.toString();
	    String s2 = b.toString();
	    int thisMarker = 0;
	    int thatMarker = 0;
	    
	    while (true) {
	        char thisCh = chatAt (s1, thisMarker);
	        char thatCh = chatAt (s2, thatMarker);

	        // skip both leading zeros and spaces, noting count
	        int zc1 = 0;
	        // A space resets the zero count, so only zeros directly before the next real character
	        // are counted.
	        while (Character.isSpaceChar (thisCh) || thisCh == '0') {
	            zc1 = (thisCh == '0') ? zc1 + 1 : 0;
	            thisCh = chatAt (s1, ++thisMarker);
	        }
	        int zc2 = 0;
	        while (Character.isSpaceChar (thatCh) || thatCh == '0') {
	            zc2 = (thatCh == '0') ? zc2 + 1 : 0;
	            thatCh = chatAt (s2, ++thatMarker);
	        }

	        // Differing digit runs decide the order; equal runs fall through, and the scan then
	        // moves on one character at a time.
	        if (Character.isDigit(thisCh) && Character.isDigit(thatCh)) {
	            // both digits?
	        	// so compare the numbers
	            int result = compareNumericRun (s1.substring (thisMarker), s2.substring (thatMarker));
	            if (result != 0) {
	                return result;
	            }
	        }

	        if (thisCh == '\0' && thatCh == '\0') {
	            return zc1 - zc2;
	        }
	        
	        if (thisCh < thatCh) {
	            return -1;	            
	        } else if (thisCh > thatCh) {
	            return 1;
	        }
	        
	        thisMarker++;
	        thatMarker++;
	    }
	}
	
	/**
	 * Compares the digit runs at the start of each string. A longer run is larger; for runs of
	 * equal length, the first differing digit decides, so "10" beats "9" and "12" beats "11".
	 */
	static int compareNumericRun (String s1, String s2) {
		
	    int marker1 = 0;
	    int marker2 = 0;
	    int result = 0;
	    
	    while (true) {
	        char thisCh = chatAt (s1, marker1);
	        char thatCh = chatAt (s2, marker2);

	        if (!Character.isDigit(thisCh) && !Character.isDigit(thatCh)) {
	            return result;
	        } else if (!Character.isDigit(thisCh)) {
	            return -1;
	        } else if (!Character.isDigit(thatCh)) {
	            return 1;
	        } else if (thisCh == '\0' && thatCh == '\0') {
	            return result;
	        } else if (result == 0) {
	            if (thisCh < thatCh) {
	                result = -1;	                
	            } else if (thisCh > thatCh) {
	                result = 1;
	            }
	        }
	        marker1++;
	        marker2++;
	    }
	    
	}
	
	/**
	 * Orders by unit name naturally, with case removed by upper-casing.
	 */
	public static Comparator nameComparator = new Comparator() {	
		public int compareNames (Listing r1, Listing r2) {
			return compareNatural (r1.areaUnit.toUpperCase(), r2.areaUnit.toUpperCase());
		}		
		public int compare (Object a, Object b) {
			return compareNames ((Listing) a, (Listing) b);
		}		
	};

	/**
	 * Lower priority comes first. Ties compare units by unit name and other listings by first
	 * line, naturally and ignoring case.
	 */
	public static Comparator priorityComparator = new Comparator() {	
		public int comparePriority (Listing r1, Listing r2) {
			if (Long.valueOf (r1.priority).compareTo (Long.valueOf (r2.priority)) == 0) {
				if (r1.parent != null && r2.parent != null) {
					return compareNatural (r1.areaUnit.toUpperCase(), r2.areaUnit.toUpperCase());
				} else if (r1.parent != null && r2.parent == null) {
					return compareNatural (r1.areaUnit.toUpperCase(), r2.addressLine1.toUpperCase());
				} else if (r1.parent == null && r2.parent != null) {
					return compareNatural (r1.addressLine1.toUpperCase(), r2.areaUnit.toUpperCase());					
				} else {
					return compareNatural (r1.addressLine1.toUpperCase(), r2.addressLine1.toUpperCase());
				}
			} else {
				return Long.valueOf (r1.priority).compareTo (Long.valueOf (r2.priority));
			}
		}		
		public int compare (Object a, Object b) {
			return comparePriority ((Listing) a, (Listing) b);
		}		
	};
	
	/**
	 * Orders by first line, then by unit name when the lines match naturally.
	 */
	public static Comparator addressComparator = new Comparator() {	
		public int compareAddresses (Listing r1, Listing r2) {
			if (compareNatural (r1.addressLine1.toUpperCase(), r2.addressLine1.toUpperCase()) == 0) {
				return compareNatural (r1.areaUnit.toUpperCase(), r2.areaUnit.toUpperCase());
			} else {
				return compareNatural (r1.addressLine1.toUpperCase(), r2.addressLine1.toUpperCase());
			}
		}		
		public int compare (Object a, Object b) {
			return compareAddresses ((Listing) a, (Listing) b);
		}		
	};
	
	/**
	 * Ranks units by unit name and other listings by first line, mixing both in one natural,
	 * case-free order.
	 */
	public static Comparator unitAddressComparator = new Comparator() {	
		public int compareUnitAddresses (Listing r1, Listing r2) {
			if (r1.parent != null && r2.parent != null) {
				return compareNatural (r1.areaUnit.toUpperCase(), r2.areaUnit.toUpperCase());
			} else if (r1.parent != null && r2.parent == null) {
				return compareNatural (r1.areaUnit.toUpperCase(), r2.addressLine1.toUpperCase());
			} else if (r1.parent == null && r2.parent != null) {
				return compareNatural (r1.addressLine1.toUpperCase(), r2.areaUnit.toUpperCase());					
			} else {
				return compareNatural (r1.addressLine1.toUpperCase(), r2.addressLine1.toUpperCase());
			}			
		}		
		public int compare (Object a, Object b) {
			return compareUnitAddresses ((Listing) a, (Listing) b);
		}		
	};
	
	public String toString () {
		return "Property: " + addressLine1;
	}

}
