/*
 * Holds a labelled paid amount against a total.
 */
package app.model;

import java.math.BigDecimal;

public class Allocation {
	
	public BigDecimal total;
	public BigDecimal paid;
	
	public String label;
	
	public float fractionPaid () {
		
		if (paid.floatValue() != 0.0f) {
			// Overpayment is capped, so 150 paid of 100 returns 1, not 1.5.
			if ((paid.floatValue() / total.floatValue()) > 1) { 
				return 1;
			}
			return paid.floatValue() / total.floatValue();			
		}
		
		return 0.0f;
		
	}
	
}
