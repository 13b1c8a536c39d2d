/*
 * A dated event that may link a tenancy, schedule, listing and template loader, ordered by date.
 */
package app.model;

import java.util.Date;

public class Event implements Comparable {

	public String type;
	public String title;
	public String description;
	public String detail;
	public Date date;

	public Tenancy tenancy;
	public Schedule schedule;
	public Listing listing;
	
	public TemplateLoader agreement;

	public int compareByDate (Event e) {
		
		// Events titled Add Document, in any case, sort before all others, and two such events
		// tie.
		if (title.equalsIgnoreCase ("Add Document") || e.title.equalsIgnoreCase ("Add Document")) {
			return Boolean.compare (e.title.equalsIgnoreCase ("Add Document"), title.equalsIgnoreCase ("Add Document"));
		}
		
		// Events on the same date fall back to detail, ignoring case.
		if (date.compareTo (e.date) == 0) {
			return detail.compareToIgnoreCase (e.detail);
		}
		
		return date.compareTo (e.date);
		
	}
	
	public int compareTo(Object o) {
		return compareByDate ((Event) o);
	}
	
}
