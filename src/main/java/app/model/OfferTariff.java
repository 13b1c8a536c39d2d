package app.model;

/** The tariff an offer code gives the account (POST /api/offercode/apply: TariffId, ExpiresIn). */
public class OfferTariff {
	public Long tariffId;
	public Long expiresIn;
}
