/*
 * A labelled valuation amount for a listing, optionally built from a library Valuation.
 */
package app.model;

import com.valsaria.landlordstudio.data.model.Valuation;

import java.math.BigDecimal;

public class ValuationEntry {

	public String label;
	public BigDecimal amount;
	
	public Listing listing;
	
	public ValuationEntry () {
	}
	
	public ValuationEntry (Valuation v) {
	
		if (v.getAmount() != null) {
			// The amount passes through doubleValue, and a missing amount leaves the field null.
			amount = BigDecimal.valueOf (v.getAmount().doubleValue());
		}
		
	}
	
}
