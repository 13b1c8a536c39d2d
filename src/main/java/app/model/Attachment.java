/*
 * Describes an attached file with its category, title, type, name and location, ordered by title
 * ignoring case.
 */
package app.model;

public class Attachment implements Comparable {

	public String category;
	public String title;
	public String mimeType;
	public String fileName;
	public String url;

	public boolean publicFile;

	public int compareByTitle (Attachment a) {
		return title.toLowerCase().compareTo (a.title.toLowerCase());		
	}

	public int compareTo(Object o) {
		return compareByTitle ((Attachment) o);
	}

}
