package app.model;

import java.util.Date;

/**
 * A note of the account (agreement) or of a property, as AccountJsonParser.parseNote fills it.
 */
public class Note implements Comparable<Note> {

	public String id;
	public Date dateAdded;
	public String text;
	public TemplateLoader agreement;
	public Listing listing;

	/** Newest first, as the property page lists notes. */
	public int compareTo(Note n) {
		return n.dateAdded.compareTo(dateAdded);
	}
}
