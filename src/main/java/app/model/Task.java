/*
 * A task with a due date and completion flags, ordered by due date, earliest first.
 */
package app.model;

import java.util.Date;

public class Task implements Comparable {

	public String title;
	public String assignee;
	public String notes;
	public Date dueDate;
	
	public boolean completed;
	public boolean overdue;
	
	public TemplateLoader agreement;
	public Listing listing;
	
	public int compareTasks (Task t) {
		// Tasks due on the same day run in reverse title order, then reverse notes order, so
		// "Paint" comes before "Clean".
		if (dueDate.compareTo (t.dueDate) == 0) {
			if (title.compareToIgnoreCase (t.title) == 0) {
				return t.notes.compareTo (notes);
			} else {
				return t.title.compareTo (title);				
			}
		}
		return dueDate.compareTo(t.dueDate);
	}

	public int compareTo(Object o) {
		return compareTasks ((Task) o);
	}
	
}
