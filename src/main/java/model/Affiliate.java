package model;

import java.math.BigDecimal;

/**
 * The account's referral (affiliate) programme record: its referral code, the sign-ups it brought
 * and the balance earned (PUT /api/AffiliateProgram/Affiliate, AccountJsonParser.parseAffiliate).
 */
public class Affiliate {
    public String referralCode;
    public int trialRegistrations;
    public int payingRegistrations;
    public int payingUnits;
    public BigDecimal balance;
}
