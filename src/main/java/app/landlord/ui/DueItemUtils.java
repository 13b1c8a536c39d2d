/*
 * Checks lists of Task objects for unpaid and overdue entries, where overdue means not completed
 * and due before the moment of the check. Each method gives an empty or false result for a null
 * list and casts every element to Task.
 */
package app.landlord.ui;

import app.model.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public abstract class DueItemUtils {

	/**
	 * Null input gives an empty list. The result is sorted by Task's natural ordering, so every
	 * element must be a Task.
	 */
	public static ArrayList getOverdueItems(ArrayList payments) {
		ArrayList overdues = new ArrayList();

		if(payments==null) {
			return overdues;
		}

		for(Object p : payments) {
			Task payment = (Task) p;
			// A new Date is taken for each element, so the cutoff is the current time as the loop
			// runs.
			if(!payment.completed && payment.dueDate.before(new Date())) {
				overdues.add(payment);
			}
		}

		Collections.sort(overdues);

		return overdues;
	}

	
	/**
	 * True as soon as one Task is not completed, whatever its due date; an empty list gives false.
	 */
	public static boolean hasUnpaid(ArrayList payments) {
		if(payments==null) {
			return false;
		}
		
		for(Object p : payments) {
			Task payment = (Task) p;
			if(!payment.completed) {
				return true;
			}
		}
		
		return false;
	}

	public static boolean hasOverdue(ArrayList payments) {
		if(payments==null) {
			return false;
		}
		
		for(Object p : payments) {
			Task payment = (Task) p;
			if(!payment.completed && payment.dueDate.before(new Date())) {
				return true;
			}
		}
		
		return false;
	}
	
}
