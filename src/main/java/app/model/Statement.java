/*
 * Totals and counts for a reporting period, with three progress allocations and an untyped list of
 * lines that starts empty.
 */
package app.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class Statement {

	public Date periodStart;
	public Date periodEnd;

	public BigDecimal income;
	public BigDecimal expenses;

	public long rentCount;
	public long arrearsCount;
	public BigDecimal outstanding;
	public BigDecimal arrearsAmount;

	public long invoiceCount;
	public long paymentCount;
	public long propertyCount;
	public long multiUnitCount;
	
	/**
	 * Each Allocation reports its paid share as a fraction capped at 1.
	 */
	public Allocation rentCollectedPreviousMonth;
	public Allocation rentProgress;
	public Allocation depositProgress;
	
	public ArrayList lines;

	public Statement () {
		lines = new ArrayList();
	}
	
}
