/*
 * A dated payment or charge on a tenancy, with amount, balance, and paid and cancelled flags.
 */
package app.model;

import java.math.BigDecimal;
import java.util.Date;

public class Transaction {

	public String reference;
	public String description;
	public BigDecimal amount;
	public BigDecimal balance;

	public Tenancy tenancy;

	public boolean paid;
	public boolean cancelled;
	
	public Date date;

}
