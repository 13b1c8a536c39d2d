package area

import com.valsaria.landlordstudio.data.model.listings.AreaUnit
import com.valsaria.landlordstudio.data.model.locale.Country
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode

/** The unit a country measures floor area in: square feet in the US, Liberia and Myanmar, square metres elsewhere. */
object AreaUnitMapper {
    class Mapping(val unit: AreaUnit)

    fun mapCountry(country: Country): Mapping? =
        Mapping(if (country.isoCountryCode in FEET) AreaUnit.FT2 else AreaUnit.M2)

    private val FEET = setOf(ISOCountryCode.US, ISOCountryCode.LR, ISOCountryCode.MM)
}
