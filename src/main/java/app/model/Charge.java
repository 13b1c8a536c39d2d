/*
 * A named charge holding an amount and a total.
 */
package app.model;

import java.math.BigDecimal;

public class Charge {

	public String name;
	public BigDecimal amount;
	public BigDecimal total;

}
