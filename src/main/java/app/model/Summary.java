/*
 * A labelled amount and total in a category, covering a from and to date.
 */
package app.model;

import java.math.BigDecimal;
import java.util.Date;

public class Summary {
	
	public String category;
	public String label;
	public String title;

	public BigDecimal amount;
	public BigDecimal total;	

	public Date fromDate;
	public Date toDate;
	
}
