/*
 * Turns a country string (an alpha-2 code, an alpha-3 code or a display name) into one of a fixed
 * set of Country rows. If nothing matches, it falls back to the country of the account returned by
 * AccountJsonParser, and then to the unitedStates row. The three maps byName, byAlpha2 and
 * byAlpha3 are filled when CountryLookup is first used, and all of them point at the same
 * instances held by the nested CountryTable, so every lookup path returns an identical object.
 * findCountry picks which maps to try from the input's length, and countries lazily lists the rows
 * in the order of the ISOCountryCode entries. Adding a country takes a CountryTable row plus a
 * matching entry in each of the three maps, all written by hand.
 */
package app.repository

import app.landlord.ui.AccountJsonParser
import app.util.CaseInsensitiveMap
import app.util.Pairs
import com.valsaria.landlordstudio.data.model.locale.Country
import com.valsaria.landlordstudio.data.model.locale.CountryName
import com.valsaria.landlordstudio.data.model.locale.Currency
import com.valsaria.landlordstudio.data.model.locale.ISO3CountryCode
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode

/**
 * Country lookups by country name, ISO alpha-2 code or ISO alpha-3 code.
 * The country rows live in the nested [CountryTable] object.
 */
object CountryLookup {

    /**
     * Resolves this string to a country: two-letter strings are tried as alpha-2 codes,
     * three-letter strings as alpha-3 codes, and both then fall back to the country name.
     * If nothing matches, the account's country is returned, or the United States.
     */
    @JvmName("findCountryOf")
    fun findCountry(value: String): Country = value.findCountry()

    fun String.findCountry(): Country {
        // The account is read on every call, before the input is examined, so even an exact code
        // match depends on AccountJsonParser.getAccount() completing. No try block surrounds it,
        // so anything it throws reaches the caller.
        val fromSession = AccountJsonParser.getAccount().countryCode
        // The account code is resolved only through byAlpha2, so a code that is not one of its
        // two-letter keys, such as a three-letter code, gives the unitedStates row here. An
        // account code of GB gives unitedKingdom; a code absent from the map gives unitedStates.
        val countryFromSession = byAlpha2[fromSession] ?: CountryTable.unitedStates
        // The branch is chosen on the raw length with no trimming, so " DE" has length three and
        // is tried as an alpha-3 code and then as a name, never as DE. Lengths other than two or
        // three go to the name map alone.
        val looked = when (length) {
            // A two-letter input is tried as an alpha-2 code before the name map, so if a display
            // name in byName were two letters long and equal to an alpha-2 key, the code's row
            // would win. For example, "DE" hits byAlpha2 and returns germany without consulting
            // byName.
            2 -> byAlpha2[this] ?: byName[this]
            // Three letters follow the same pattern: "GBR" returns unitedKingdom from byAlpha3,
            // while a three-letter string that is not an alpha-3 key, such as "XYZ", is then
            // looked up in byName.
            3 -> byAlpha3[this] ?: byName[this]
            else -> byName[this]
        }
        // A miss in every map tried leaves looked null, and the elvis returns the fallback
        // computed above, so this function never returns null. For example, "ZZ" misses byAlpha2
        // and, unless some name equals it, byName too, so the result is the account's country or
        // unitedStates.
        return looked ?: countryFromSession
    }

    /** Every country row, in the order of [ISOCountryCode] (the onboarding's country list). */
    val countries: List<Country> by lazy { ISOCountryCode.entries.mapNotNull { byAlpha2[it.name] } }

    /**
     * Keys are the countryName strings of the CountryName constants, so their text lives in
     * CountryName, not here. Each key is paired with the row whose CountryName uses the same two
     * letters, as CountryName.AF is with afghanistan. Entries appear in the same order as in
     * byAlpha2 and byAlpha3, so the three maps can be compared line by line when a row is added.
     */
    private val byName: CaseInsensitiveMap<Country> =
        CaseInsensitiveMap.of(
            Pairs.of(CountryName.AF.countryName, CountryTable.afghanistan),
            Pairs.of(CountryName.AX.countryName, CountryTable.alandIslands),
            Pairs.of(CountryName.AL.countryName, CountryTable.albania),
            Pairs.of(CountryName.DZ.countryName, CountryTable.algeria),
            Pairs.of(CountryName.AS.countryName, CountryTable.americanSamoa),
            Pairs.of(CountryName.AD.countryName, CountryTable.andorra),
            Pairs.of(CountryName.AO.countryName, CountryTable.angola),
            Pairs.of(CountryName.AI.countryName, CountryTable.anguilla),
            Pairs.of(CountryName.AQ.countryName, CountryTable.antarctica),
            Pairs.of(CountryName.AG.countryName, CountryTable.antiguaBarbuda),
            Pairs.of(CountryName.AR.countryName, CountryTable.argentina),
            Pairs.of(CountryName.AM.countryName, CountryTable.armenia),
            Pairs.of(CountryName.AW.countryName, CountryTable.aruba),
            Pairs.of(CountryName.AU.countryName, CountryTable.australia),
            Pairs.of(CountryName.AT.countryName, CountryTable.austria),
            Pairs.of(CountryName.AZ.countryName, CountryTable.azerbaijan),
            Pairs.of(CountryName.BS.countryName, CountryTable.bahamas),
            Pairs.of(CountryName.BH.countryName, CountryTable.bahrain),
            Pairs.of(CountryName.BD.countryName, CountryTable.bangladesh),
            Pairs.of(CountryName.BB.countryName, CountryTable.barbados),
            Pairs.of(CountryName.BY.countryName, CountryTable.belarus),
            Pairs.of(CountryName.BE.countryName, CountryTable.belgium),
            Pairs.of(CountryName.BZ.countryName, CountryTable.belize),
            Pairs.of(CountryName.BJ.countryName, CountryTable.benin),
            Pairs.of(CountryName.BM.countryName, CountryTable.bermuda),
            Pairs.of(CountryName.BT.countryName, CountryTable.bhutan),
            Pairs.of(CountryName.BO.countryName, CountryTable.bolivia),
            Pairs.of(CountryName.BQ.countryName, CountryTable.bonaireSintEustatius),
            Pairs.of(CountryName.BA.countryName, CountryTable.bosniaHerzegovina),
            Pairs.of(CountryName.BW.countryName, CountryTable.botswana),
            Pairs.of(CountryName.BV.countryName, CountryTable.bouvetIsland),
            Pairs.of(CountryName.BR.countryName, CountryTable.brazil),
            Pairs.of(CountryName.IO.countryName, CountryTable.britishIndianOceanTerritory),
            Pairs.of(CountryName.VG.countryName, CountryTable.britishVirginIslands),
            Pairs.of(CountryName.BN.countryName, CountryTable.brunei),
            Pairs.of(CountryName.BG.countryName, CountryTable.bulgaria),
            Pairs.of(CountryName.BF.countryName, CountryTable.burkinaFaso),
            Pairs.of(CountryName.BI.countryName, CountryTable.burundi),
            Pairs.of(CountryName.KH.countryName, CountryTable.cambodia),
            Pairs.of(CountryName.CM.countryName, CountryTable.cameroon),
            Pairs.of(CountryName.CA.countryName, CountryTable.canada),
            Pairs.of(CountryName.CV.countryName, CountryTable.capeVerde),
            Pairs.of(CountryName.KY.countryName, CountryTable.caymanIslands),
            Pairs.of(CountryName.CF.countryName, CountryTable.centralAfricanRepublic),
            Pairs.of(CountryName.TD.countryName, CountryTable.chad),
            Pairs.of(CountryName.CL.countryName, CountryTable.chile),
            Pairs.of(CountryName.CN.countryName, CountryTable.china),
            Pairs.of(CountryName.CX.countryName, CountryTable.christmasIsland),
            Pairs.of(CountryName.CC.countryName, CountryTable.cocosIslands),
            Pairs.of(CountryName.CO.countryName, CountryTable.colombia),
            Pairs.of(CountryName.KM.countryName, CountryTable.comoros),
            Pairs.of(CountryName.CK.countryName, CountryTable.cookIslands),
            Pairs.of(CountryName.CR.countryName, CountryTable.costaRica),
            Pairs.of(CountryName.HR.countryName, CountryTable.croatia),
            Pairs.of(CountryName.CU.countryName, CountryTable.cuba),
            Pairs.of(CountryName.CW.countryName, CountryTable.curacao),
            Pairs.of(CountryName.CY.countryName, CountryTable.cyprus),
            Pairs.of(CountryName.CZ.countryName, CountryTable.czechia),
            Pairs.of(CountryName.CD.countryName, CountryTable.congoDR),
            Pairs.of(CountryName.DK.countryName, CountryTable.denmark),
            Pairs.of(CountryName.DJ.countryName, CountryTable.djibouti),
            Pairs.of(CountryName.DM.countryName, CountryTable.dominica),
            Pairs.of(CountryName.DO.countryName, CountryTable.dominicanRepublic),
            Pairs.of(CountryName.TL.countryName, CountryTable.timorLeste),
            Pairs.of(CountryName.EC.countryName, CountryTable.ecuador),
            Pairs.of(CountryName.EG.countryName, CountryTable.egypt),
            Pairs.of(CountryName.SV.countryName, CountryTable.elSalvador),
            Pairs.of(CountryName.GQ.countryName, CountryTable.equatorialGuinea),
            Pairs.of(CountryName.ER.countryName, CountryTable.eritrea),
            Pairs.of(CountryName.EE.countryName, CountryTable.estonia),
            Pairs.of(CountryName.ET.countryName, CountryTable.ethiopia),
            Pairs.of(CountryName.FK.countryName, CountryTable.falklandIslands),
            Pairs.of(CountryName.FO.countryName, CountryTable.faroeIslands),
            Pairs.of(CountryName.FJ.countryName, CountryTable.fiji),
            Pairs.of(CountryName.FI.countryName, CountryTable.finland),
            Pairs.of(CountryName.FR.countryName, CountryTable.france),
            Pairs.of(CountryName.GF.countryName, CountryTable.frenchGuiana),
            Pairs.of(CountryName.PF.countryName, CountryTable.frenchPolynesia),
            Pairs.of(CountryName.TF.countryName, CountryTable.frenchSouthernTerritories),
            Pairs.of(CountryName.GA.countryName, CountryTable.gabon),
            Pairs.of(CountryName.GM.countryName, CountryTable.gambia),
            Pairs.of(CountryName.GE.countryName, CountryTable.georgia),
            Pairs.of(CountryName.DE.countryName, CountryTable.germany),
            Pairs.of(CountryName.GH.countryName, CountryTable.ghana),
            Pairs.of(CountryName.GI.countryName, CountryTable.gibraltar),
            Pairs.of(CountryName.GR.countryName, CountryTable.greece),
            Pairs.of(CountryName.GL.countryName, CountryTable.greenland),
            Pairs.of(CountryName.GD.countryName, CountryTable.grenada),
            Pairs.of(CountryName.GP.countryName, CountryTable.guadeloupe),
            Pairs.of(CountryName.GU.countryName, CountryTable.guam),
            Pairs.of(CountryName.GT.countryName, CountryTable.guatemala),
            Pairs.of(CountryName.GG.countryName, CountryTable.guernsey),
            Pairs.of(CountryName.GN.countryName, CountryTable.guinea),
            Pairs.of(CountryName.GW.countryName, CountryTable.guineaBissau),
            Pairs.of(CountryName.GY.countryName, CountryTable.guyana),
            Pairs.of(CountryName.HT.countryName, CountryTable.haiti),
            Pairs.of(CountryName.HM.countryName, CountryTable.heardMcDonald),
            Pairs.of(CountryName.HN.countryName, CountryTable.honduras),
            Pairs.of(CountryName.HK.countryName, CountryTable.hongKong),
            Pairs.of(CountryName.HU.countryName, CountryTable.hungary),
            Pairs.of(CountryName.IS.countryName, CountryTable.iceland),
            Pairs.of(CountryName.IN.countryName, CountryTable.india),
            Pairs.of(CountryName.ID.countryName, CountryTable.indonesia),
            Pairs.of(CountryName.IR.countryName, CountryTable.iran),
            Pairs.of(CountryName.IQ.countryName, CountryTable.iraq),
            Pairs.of(CountryName.IE.countryName, CountryTable.ireland),
            Pairs.of(CountryName.IM.countryName, CountryTable.isleOfMan),
            Pairs.of(CountryName.IL.countryName, CountryTable.israel),
            Pairs.of(CountryName.IT.countryName, CountryTable.italy),
            Pairs.of(CountryName.CI.countryName, CountryTable.ivoryCoast),
            Pairs.of(CountryName.JM.countryName, CountryTable.jamaica),
            Pairs.of(CountryName.JP.countryName, CountryTable.japan),
            Pairs.of(CountryName.JE.countryName, CountryTable.jersey),
            Pairs.of(CountryName.JO.countryName, CountryTable.jordan),
            Pairs.of(CountryName.KZ.countryName, CountryTable.kazakhstan),
            Pairs.of(CountryName.KE.countryName, CountryTable.kenya),
            Pairs.of(CountryName.KI.countryName, CountryTable.kiribati),
            Pairs.of(CountryName.XK.countryName, CountryTable.kosovo),
            Pairs.of(CountryName.KW.countryName, CountryTable.kuwait),
            Pairs.of(CountryName.KG.countryName, CountryTable.kyrgyzstan),
            Pairs.of(CountryName.LA.countryName, CountryTable.laos),
            Pairs.of(CountryName.LV.countryName, CountryTable.latvia),
            Pairs.of(CountryName.LB.countryName, CountryTable.lebanon),
            Pairs.of(CountryName.LS.countryName, CountryTable.lesotho),
            Pairs.of(CountryName.LR.countryName, CountryTable.liberia),
            Pairs.of(CountryName.LY.countryName, CountryTable.libya),
            Pairs.of(CountryName.LI.countryName, CountryTable.liechtenstein),
            Pairs.of(CountryName.LT.countryName, CountryTable.lithuania),
            Pairs.of(CountryName.LU.countryName, CountryTable.luxembourg),
            Pairs.of(CountryName.MO.countryName, CountryTable.macau),
            Pairs.of(CountryName.MK.countryName, CountryTable.northMacedonia),
            Pairs.of(CountryName.MG.countryName, CountryTable.madagascar),
            Pairs.of(CountryName.MW.countryName, CountryTable.malawi),
            Pairs.of(CountryName.MY.countryName, CountryTable.malaysia),
            Pairs.of(CountryName.MV.countryName, CountryTable.maldives),
            Pairs.of(CountryName.ML.countryName, CountryTable.mali),
            Pairs.of(CountryName.MT.countryName, CountryTable.malta),
            Pairs.of(CountryName.MH.countryName, CountryTable.marshallIslands),
            Pairs.of(CountryName.MQ.countryName, CountryTable.martinique),
            Pairs.of(CountryName.MR.countryName, CountryTable.mauritania),
            Pairs.of(CountryName.MU.countryName, CountryTable.mauritius),
            Pairs.of(CountryName.YT.countryName, CountryTable.mayotte),
            Pairs.of(CountryName.MX.countryName, CountryTable.mexico),
            Pairs.of(CountryName.FM.countryName, CountryTable.micronesia),
            Pairs.of(CountryName.MD.countryName, CountryTable.moldova),
            Pairs.of(CountryName.MC.countryName, CountryTable.monaco),
            Pairs.of(CountryName.MN.countryName, CountryTable.mongolia),
            Pairs.of(CountryName.ME.countryName, CountryTable.montenegro),
            Pairs.of(CountryName.MS.countryName, CountryTable.montserrat),
            Pairs.of(CountryName.MA.countryName, CountryTable.morocco),
            Pairs.of(CountryName.MZ.countryName, CountryTable.mozambique),
            Pairs.of(CountryName.MM.countryName, CountryTable.myanmar),
            Pairs.of(CountryName.NA.countryName, CountryTable.namibia),
            Pairs.of(CountryName.NR.countryName, CountryTable.nauru),
            Pairs.of(CountryName.NP.countryName, CountryTable.nepal),
            Pairs.of(CountryName.NL.countryName, CountryTable.netherlands),
            Pairs.of(CountryName.AN.countryName, CountryTable.netherlandsAntilles),
            Pairs.of(CountryName.NC.countryName, CountryTable.newCaledonia),
            Pairs.of(CountryName.NZ.countryName, CountryTable.newZealand),
            Pairs.of(CountryName.NI.countryName, CountryTable.nicaragua),
            Pairs.of(CountryName.NE.countryName, CountryTable.niger),
            Pairs.of(CountryName.NG.countryName, CountryTable.nigeria),
            Pairs.of(CountryName.NU.countryName, CountryTable.niue),
            Pairs.of(CountryName.NF.countryName, CountryTable.norfolkIsland),
            Pairs.of(CountryName.KP.countryName, CountryTable.northKorea),
            Pairs.of(CountryName.MP.countryName, CountryTable.northernMarianaIslands),
            Pairs.of(CountryName.NO.countryName, CountryTable.norway),
            Pairs.of(CountryName.OM.countryName, CountryTable.oman),
            Pairs.of(CountryName.PK.countryName, CountryTable.pakistan),
            Pairs.of(CountryName.PW.countryName, CountryTable.palau),
            Pairs.of(CountryName.PS.countryName, CountryTable.palestine),
            Pairs.of(CountryName.PA.countryName, CountryTable.panama),
            Pairs.of(CountryName.PG.countryName, CountryTable.papuaNewGuinea),
            Pairs.of(CountryName.PY.countryName, CountryTable.paraguay),
            Pairs.of(CountryName.PE.countryName, CountryTable.peru),
            Pairs.of(CountryName.PH.countryName, CountryTable.philippines),
            Pairs.of(CountryName.PN.countryName, CountryTable.pitcairn),
            Pairs.of(CountryName.PL.countryName, CountryTable.poland),
            Pairs.of(CountryName.PT.countryName, CountryTable.portugal),
            Pairs.of(CountryName.PR.countryName, CountryTable.puertoRico),
            Pairs.of(CountryName.QA.countryName, CountryTable.qatar),
            Pairs.of(CountryName.CG.countryName, CountryTable.congo),
            Pairs.of(CountryName.RE.countryName, CountryTable.reunion),
            Pairs.of(CountryName.RO.countryName, CountryTable.romania),
            Pairs.of(CountryName.RU.countryName, CountryTable.russia),
            Pairs.of(CountryName.RW.countryName, CountryTable.rwanda),
            Pairs.of(CountryName.BL.countryName, CountryTable.saintBarthelemy),
            Pairs.of(CountryName.SH.countryName, CountryTable.saintHelena),
            Pairs.of(CountryName.KN.countryName, CountryTable.saintKittsNevis),
            Pairs.of(CountryName.LC.countryName, CountryTable.saintLucia),
            Pairs.of(CountryName.MF.countryName, CountryTable.saintMartin),
            Pairs.of(CountryName.PM.countryName, CountryTable.saintPierreMiquelon),
            Pairs.of(CountryName.VC.countryName, CountryTable.saintVincent),
            Pairs.of(CountryName.WS.countryName, CountryTable.samoa),
            Pairs.of(CountryName.SM.countryName, CountryTable.sanMarino),
            Pairs.of(CountryName.ST.countryName, CountryTable.saoTomePrincipe),
            Pairs.of(CountryName.SA.countryName, CountryTable.saudiArabia),
            Pairs.of(CountryName.SN.countryName, CountryTable.senegal),
            Pairs.of(CountryName.RS.countryName, CountryTable.serbia),
            Pairs.of(CountryName.CS.countryName, CountryTable.serbiaMontenegro),
            Pairs.of(CountryName.SC.countryName, CountryTable.seychelles),
            Pairs.of(CountryName.SL.countryName, CountryTable.sierraLeone),
            Pairs.of(CountryName.SG.countryName, CountryTable.singapore),
            Pairs.of(CountryName.SX.countryName, CountryTable.sintMaarten),
            Pairs.of(CountryName.SK.countryName, CountryTable.slovakia),
            Pairs.of(CountryName.SI.countryName, CountryTable.slovenia),
            Pairs.of(CountryName.SB.countryName, CountryTable.solomonIslands),
            Pairs.of(CountryName.SO.countryName, CountryTable.somalia),
            Pairs.of(CountryName.ZA.countryName, CountryTable.southAfrica),
            Pairs.of(CountryName.GS.countryName, CountryTable.southGeorgia),
            Pairs.of(CountryName.KR.countryName, CountryTable.southKorea),
            Pairs.of(CountryName.SS.countryName, CountryTable.southSudan),
            Pairs.of(CountryName.ES.countryName, CountryTable.spain),
            Pairs.of(CountryName.LK.countryName, CountryTable.sriLanka),
            Pairs.of(CountryName.SD.countryName, CountryTable.sudan),
            Pairs.of(CountryName.SR.countryName, CountryTable.suriname),
            Pairs.of(CountryName.SJ.countryName, CountryTable.svalbard),
            Pairs.of(CountryName.SZ.countryName, CountryTable.eswatini),
            Pairs.of(CountryName.SE.countryName, CountryTable.sweden),
            Pairs.of(CountryName.CH.countryName, CountryTable.switzerland),
            Pairs.of(CountryName.SY.countryName, CountryTable.syria),
            Pairs.of(CountryName.TW.countryName, CountryTable.taiwan),
            Pairs.of(CountryName.TJ.countryName, CountryTable.tajikistan),
            Pairs.of(CountryName.TZ.countryName, CountryTable.tanzania),
            Pairs.of(CountryName.TH.countryName, CountryTable.thailand),
            Pairs.of(CountryName.TG.countryName, CountryTable.togo),
            Pairs.of(CountryName.TK.countryName, CountryTable.tokelau),
            Pairs.of(CountryName.TO.countryName, CountryTable.tonga),
            Pairs.of(CountryName.TT.countryName, CountryTable.trinidadTobago),
            Pairs.of(CountryName.TN.countryName, CountryTable.tunisia),
            Pairs.of(CountryName.TR.countryName, CountryTable.turkey),
            Pairs.of(CountryName.TM.countryName, CountryTable.turkmenistan),
            Pairs.of(CountryName.TC.countryName, CountryTable.turksCaicos),
            Pairs.of(CountryName.TV.countryName, CountryTable.tuvalu),
            Pairs.of(CountryName.VI.countryName, CountryTable.usVirginIslands),
            Pairs.of(CountryName.UG.countryName, CountryTable.uganda),
            Pairs.of(CountryName.UA.countryName, CountryTable.ukraine),
            Pairs.of(CountryName.AE.countryName, CountryTable.unitedArabEmirates),
            Pairs.of(CountryName.GB.countryName, CountryTable.unitedKingdom),
            Pairs.of(CountryName.US.countryName, CountryTable.unitedStates),
            Pairs.of(CountryName.UM.countryName, CountryTable.usMinorOutlyingIslands),
            Pairs.of(CountryName.UY.countryName, CountryTable.uruguay),
            Pairs.of(CountryName.UZ.countryName, CountryTable.uzbekistan),
            Pairs.of(CountryName.VU.countryName, CountryTable.vanuatu),
            Pairs.of(CountryName.VA.countryName, CountryTable.vaticanCity),
            Pairs.of(CountryName.VE.countryName, CountryTable.venezuela),
            Pairs.of(CountryName.VN.countryName, CountryTable.vietnam),
            Pairs.of(CountryName.WF.countryName, CountryTable.wallisFutuna),
            Pairs.of(CountryName.EH.countryName, CountryTable.westernSahara),
            Pairs.of(CountryName.YE.countryName, CountryTable.yemen),
            Pairs.of(CountryName.ZM.countryName, CountryTable.zambia),
            Pairs.of(CountryName.ZW.countryName, CountryTable.zimbabwe)
        )

    /**
     * Keys are string literals, not taken from the rows' ISOCountryCode values, so a new row needs
     * its code typed here as well. This map serves two-letter input, the account fallback and
     * countries, which looks each ISOCountryCode entry up by its name. A row missing here
     * therefore drops out of countries and can never be chosen through the account code. countries
     * is declared above this map but is lazy, so its first read happens after this map is
     * assigned; an eager initializer in that position would run before it.
     */
    private val byAlpha2: CaseInsensitiveMap<Country> =
        CaseInsensitiveMap.of(
            Pairs.of("AF", CountryTable.afghanistan),
            Pairs.of("AX", CountryTable.alandIslands),
            Pairs.of("AL", CountryTable.albania),
            Pairs.of("DZ", CountryTable.algeria),
            Pairs.of("AS", CountryTable.americanSamoa),
            Pairs.of("AD", CountryTable.andorra),
            Pairs.of("AO", CountryTable.angola),
            Pairs.of("AI", CountryTable.anguilla),
            Pairs.of("AQ", CountryTable.antarctica),
            Pairs.of("AG", CountryTable.antiguaBarbuda),
            Pairs.of("AR", CountryTable.argentina),
            Pairs.of("AM", CountryTable.armenia),
            Pairs.of("AW", CountryTable.aruba),
            Pairs.of("AU", CountryTable.australia),
            Pairs.of("AT", CountryTable.austria),
            Pairs.of("AZ", CountryTable.azerbaijan),
            Pairs.of("BS", CountryTable.bahamas),
            Pairs.of("BH", CountryTable.bahrain),
            Pairs.of("BD", CountryTable.bangladesh),
            Pairs.of("BB", CountryTable.barbados),
            Pairs.of("BY", CountryTable.belarus),
            Pairs.of("BE", CountryTable.belgium),
            Pairs.of("BZ", CountryTable.belize),
            Pairs.of("BJ", CountryTable.benin),
            Pairs.of("BM", CountryTable.bermuda),
            Pairs.of("BT", CountryTable.bhutan),
            Pairs.of("BO", CountryTable.bolivia),
            Pairs.of("BQ", CountryTable.bonaireSintEustatius),
            Pairs.of("BA", CountryTable.bosniaHerzegovina),
            Pairs.of("BW", CountryTable.botswana),
            Pairs.of("BV", CountryTable.bouvetIsland),
            Pairs.of("BR", CountryTable.brazil),
            Pairs.of("IO", CountryTable.britishIndianOceanTerritory),
            Pairs.of("VG", CountryTable.britishVirginIslands),
            Pairs.of("BN", CountryTable.brunei),
            Pairs.of("BG", CountryTable.bulgaria),
            Pairs.of("BF", CountryTable.burkinaFaso),
            Pairs.of("BI", CountryTable.burundi),
            Pairs.of("KH", CountryTable.cambodia),
            Pairs.of("CM", CountryTable.cameroon),
            Pairs.of("CA", CountryTable.canada),
            Pairs.of("CV", CountryTable.capeVerde),
            Pairs.of("KY", CountryTable.caymanIslands),
            Pairs.of("CF", CountryTable.centralAfricanRepublic),
            Pairs.of("TD", CountryTable.chad),
            Pairs.of("CL", CountryTable.chile),
            Pairs.of("CN", CountryTable.china),
            Pairs.of("CX", CountryTable.christmasIsland),
            Pairs.of("CC", CountryTable.cocosIslands),
            Pairs.of("CO", CountryTable.colombia),
            Pairs.of("KM", CountryTable.comoros),
            Pairs.of("CK", CountryTable.cookIslands),
            Pairs.of("CR", CountryTable.costaRica),
            Pairs.of("HR", CountryTable.croatia),
            Pairs.of("CU", CountryTable.cuba),
            Pairs.of("CW", CountryTable.curacao),
            Pairs.of("CY", CountryTable.cyprus),
            Pairs.of("CZ", CountryTable.czechia),
            Pairs.of("CD", CountryTable.congoDR),
            Pairs.of("DK", CountryTable.denmark),
            Pairs.of("DJ", CountryTable.djibouti),
            Pairs.of("DM", CountryTable.dominica),
            Pairs.of("DO", CountryTable.dominicanRepublic),
            Pairs.of("TL", CountryTable.timorLeste),
            Pairs.of("EC", CountryTable.ecuador),
            Pairs.of("EG", CountryTable.egypt),
            Pairs.of("SV", CountryTable.elSalvador),
            Pairs.of("GQ", CountryTable.equatorialGuinea),
            Pairs.of("ER", CountryTable.eritrea),
            Pairs.of("EE", CountryTable.estonia),
            Pairs.of("ET", CountryTable.ethiopia),
            Pairs.of("FK", CountryTable.falklandIslands),
            Pairs.of("FO", CountryTable.faroeIslands),
            Pairs.of("FJ", CountryTable.fiji),
            Pairs.of("FI", CountryTable.finland),
            Pairs.of("FR", CountryTable.france),
            Pairs.of("GF", CountryTable.frenchGuiana),
            Pairs.of("PF", CountryTable.frenchPolynesia),
            Pairs.of("TF", CountryTable.frenchSouthernTerritories),
            Pairs.of("GA", CountryTable.gabon),
            Pairs.of("GM", CountryTable.gambia),
            Pairs.of("GE", CountryTable.georgia),
            Pairs.of("DE", CountryTable.germany),
            Pairs.of("GH", CountryTable.ghana),
            Pairs.of("GI", CountryTable.gibraltar),
            Pairs.of("GR", CountryTable.greece),
            Pairs.of("GL", CountryTable.greenland),
            Pairs.of("GD", CountryTable.grenada),
            Pairs.of("GP", CountryTable.guadeloupe),
            Pairs.of("GU", CountryTable.guam),
            Pairs.of("GT", CountryTable.guatemala),
            Pairs.of("GG", CountryTable.guernsey),
            Pairs.of("GN", CountryTable.guinea),
            Pairs.of("GW", CountryTable.guineaBissau),
            Pairs.of("GY", CountryTable.guyana),
            Pairs.of("HT", CountryTable.haiti),
            Pairs.of("HM", CountryTable.heardMcDonald),
            Pairs.of("HN", CountryTable.honduras),
            Pairs.of("HK", CountryTable.hongKong),
            Pairs.of("HU", CountryTable.hungary),
            Pairs.of("IS", CountryTable.iceland),
            Pairs.of("IN", CountryTable.india),
            Pairs.of("ID", CountryTable.indonesia),
            Pairs.of("IR", CountryTable.iran),
            Pairs.of("IQ", CountryTable.iraq),
            Pairs.of("IE", CountryTable.ireland),
            Pairs.of("IM", CountryTable.isleOfMan),
            Pairs.of("IL", CountryTable.israel),
            Pairs.of("IT", CountryTable.italy),
            Pairs.of("CI", CountryTable.ivoryCoast),
            Pairs.of("JM", CountryTable.jamaica),
            Pairs.of("JP", CountryTable.japan),
            Pairs.of("JE", CountryTable.jersey),
            Pairs.of("JO", CountryTable.jordan),
            Pairs.of("KZ", CountryTable.kazakhstan),
            Pairs.of("KE", CountryTable.kenya),
            Pairs.of("KI", CountryTable.kiribati),
            Pairs.of("XK", CountryTable.kosovo),
            Pairs.of("KW", CountryTable.kuwait),
            Pairs.of("KG", CountryTable.kyrgyzstan),
            Pairs.of("LA", CountryTable.laos),
            Pairs.of("LV", CountryTable.latvia),
            Pairs.of("LB", CountryTable.lebanon),
            Pairs.of("LS", CountryTable.lesotho),
            Pairs.of("LR", CountryTable.liberia),
            Pairs.of("LY", CountryTable.libya),
            Pairs.of("LI", CountryTable.liechtenstein),
            Pairs.of("LT", CountryTable.lithuania),
            Pairs.of("LU", CountryTable.luxembourg),
            Pairs.of("MO", CountryTable.macau),
            Pairs.of("MK", CountryTable.northMacedonia),
            Pairs.of("MG", CountryTable.madagascar),
            Pairs.of("MW", CountryTable.malawi),
            Pairs.of("MY", CountryTable.malaysia),
            Pairs.of("MV", CountryTable.maldives),
            Pairs.of("ML", CountryTable.mali),
            Pairs.of("MT", CountryTable.malta),
            Pairs.of("MH", CountryTable.marshallIslands),
            Pairs.of("MQ", CountryTable.martinique),
            Pairs.of("MR", CountryTable.mauritania),
            Pairs.of("MU", CountryTable.mauritius),
            Pairs.of("YT", CountryTable.mayotte),
            Pairs.of("MX", CountryTable.mexico),
            Pairs.of("FM", CountryTable.micronesia),
            Pairs.of("MD", CountryTable.moldova),
            Pairs.of("MC", CountryTable.monaco),
            Pairs.of("MN", CountryTable.mongolia),
            Pairs.of("ME", CountryTable.montenegro),
            Pairs.of("MS", CountryTable.montserrat),
            Pairs.of("MA", CountryTable.morocco),
            Pairs.of("MZ", CountryTable.mozambique),
            Pairs.of("MM", CountryTable.myanmar),
            Pairs.of("NA", CountryTable.namibia),
            Pairs.of("NR", CountryTable.nauru),
            Pairs.of("NP", CountryTable.nepal),
            Pairs.of("NL", CountryTable.netherlands),
            Pairs.of("AN", CountryTable.netherlandsAntilles),
            Pairs.of("NC", CountryTable.newCaledonia),
            Pairs.of("NZ", CountryTable.newZealand),
            Pairs.of("NI", CountryTable.nicaragua),
            Pairs.of("NE", CountryTable.niger),
            Pairs.of("NG", CountryTable.nigeria),
            Pairs.of("NU", CountryTable.niue),
            Pairs.of("NF", CountryTable.norfolkIsland),
            Pairs.of("KP", CountryTable.northKorea),
            Pairs.of("MP", CountryTable.northernMarianaIslands),
            Pairs.of("NO", CountryTable.norway),
            Pairs.of("OM", CountryTable.oman),
            Pairs.of("PK", CountryTable.pakistan),
            Pairs.of("PW", CountryTable.palau),
            Pairs.of("PS", CountryTable.palestine),
            Pairs.of("PA", CountryTable.panama),
            Pairs.of("PG", CountryTable.papuaNewGuinea),
            Pairs.of("PY", CountryTable.paraguay),
            Pairs.of("PE", CountryTable.peru),
            Pairs.of("PH", CountryTable.philippines),
            Pairs.of("PN", CountryTable.pitcairn),
            Pairs.of("PL", CountryTable.poland),
            Pairs.of("PT", CountryTable.portugal),
            Pairs.of("PR", CountryTable.puertoRico),
            Pairs.of("QA", CountryTable.qatar),
            Pairs.of("CG", CountryTable.congo),
            Pairs.of("RE", CountryTable.reunion),
            Pairs.of("RO", CountryTable.romania),
            Pairs.of("RU", CountryTable.russia),
            Pairs.of("RW", CountryTable.rwanda),
            Pairs.of("BL", CountryTable.saintBarthelemy),
            Pairs.of("SH", CountryTable.saintHelena),
            Pairs.of("KN", CountryTable.saintKittsNevis),
            Pairs.of("LC", CountryTable.saintLucia),
            Pairs.of("MF", CountryTable.saintMartin),
            Pairs.of("PM", CountryTable.saintPierreMiquelon),
            Pairs.of("VC", CountryTable.saintVincent),
            Pairs.of("WS", CountryTable.samoa),
            Pairs.of("SM", CountryTable.sanMarino),
            Pairs.of("ST", CountryTable.saoTomePrincipe),
            Pairs.of("SA", CountryTable.saudiArabia),
            Pairs.of("SN", CountryTable.senegal),
            Pairs.of("RS", CountryTable.serbia),
            Pairs.of("CS", CountryTable.serbiaMontenegro),
            Pairs.of("SC", CountryTable.seychelles),
            Pairs.of("SL", CountryTable.sierraLeone),
            Pairs.of("SG", CountryTable.singapore),
            Pairs.of("SX", CountryTable.sintMaarten),
            Pairs.of("SK", CountryTable.slovakia),
            Pairs.of("SI", CountryTable.slovenia),
            Pairs.of("SB", CountryTable.solomonIslands),
            Pairs.of("SO", CountryTable.somalia),
            Pairs.of("ZA", CountryTable.southAfrica),
            Pairs.of("GS", CountryTable.southGeorgia),
            Pairs.of("KR", CountryTable.southKorea),
            Pairs.of("SS", CountryTable.southSudan),
            Pairs.of("ES", CountryTable.spain),
            Pairs.of("LK", CountryTable.sriLanka),
            Pairs.of("SD", CountryTable.sudan),
            Pairs.of("SR", CountryTable.suriname),
            Pairs.of("SJ", CountryTable.svalbard),
            Pairs.of("SZ", CountryTable.eswatini),
            Pairs.of("SE", CountryTable.sweden),
            Pairs.of("CH", CountryTable.switzerland),
            Pairs.of("SY", CountryTable.syria),
            Pairs.of("TW", CountryTable.taiwan),
            Pairs.of("TJ", CountryTable.tajikistan),
            Pairs.of("TZ", CountryTable.tanzania),
            Pairs.of("TH", CountryTable.thailand),
            Pairs.of("TG", CountryTable.togo),
            Pairs.of("TK", CountryTable.tokelau),
            Pairs.of("TO", CountryTable.tonga),
            Pairs.of("TT", CountryTable.trinidadTobago),
            Pairs.of("TN", CountryTable.tunisia),
            Pairs.of("TR", CountryTable.turkey),
            Pairs.of("TM", CountryTable.turkmenistan),
            Pairs.of("TC", CountryTable.turksCaicos),
            Pairs.of("TV", CountryTable.tuvalu),
            Pairs.of("VI", CountryTable.usVirginIslands),
            Pairs.of("UG", CountryTable.uganda),
            Pairs.of("UA", CountryTable.ukraine),
            Pairs.of("AE", CountryTable.unitedArabEmirates),
            Pairs.of("GB", CountryTable.unitedKingdom),
            Pairs.of("US", CountryTable.unitedStates),
            Pairs.of("UM", CountryTable.usMinorOutlyingIslands),
            Pairs.of("UY", CountryTable.uruguay),
            Pairs.of("UZ", CountryTable.uzbekistan),
            Pairs.of("VU", CountryTable.vanuatu),
            Pairs.of("VA", CountryTable.vaticanCity),
            Pairs.of("VE", CountryTable.venezuela),
            Pairs.of("VN", CountryTable.vietnam),
            Pairs.of("WF", CountryTable.wallisFutuna),
            Pairs.of("EH", CountryTable.westernSahara),
            Pairs.of("YE", CountryTable.yemen),
            Pairs.of("ZM", CountryTable.zambia),
            Pairs.of("ZW", CountryTable.zimbabwe)
        )

    /**
     * These keys are also literal strings, independent of the ISO3CountryCode constants in the
     * rows. Only three-letter input reaches this map, and the account fallback never does, so a
     * row missing here can still be found by its alpha-2 code or its name.
     */
    private val byAlpha3: CaseInsensitiveMap<Country> =
        CaseInsensitiveMap.of(
            Pairs.of("AFG", CountryTable.afghanistan),
            Pairs.of("ALA", CountryTable.alandIslands),
            Pairs.of("ALB", CountryTable.albania),
            Pairs.of("DZA", CountryTable.algeria),
            Pairs.of("ASM", CountryTable.americanSamoa),
            Pairs.of("AND", CountryTable.andorra),
            Pairs.of("AGO", CountryTable.angola),
            Pairs.of("AIA", CountryTable.anguilla),
            Pairs.of("ATA", CountryTable.antarctica),
            Pairs.of("ATG", CountryTable.antiguaBarbuda),
            Pairs.of("ARG", CountryTable.argentina),
            Pairs.of("ARM", CountryTable.armenia),
            Pairs.of("ABW", CountryTable.aruba),
            Pairs.of("AUS", CountryTable.australia),
            Pairs.of("AUT", CountryTable.austria),
            Pairs.of("AZE", CountryTable.azerbaijan),
            Pairs.of("BHS", CountryTable.bahamas),
            Pairs.of("BHR", CountryTable.bahrain),
            Pairs.of("BGD", CountryTable.bangladesh),
            Pairs.of("BRB", CountryTable.barbados),
            Pairs.of("BLR", CountryTable.belarus),
            Pairs.of("BEL", CountryTable.belgium),
            Pairs.of("BLZ", CountryTable.belize),
            Pairs.of("BEN", CountryTable.benin),
            Pairs.of("BMU", CountryTable.bermuda),
            Pairs.of("BTN", CountryTable.bhutan),
            Pairs.of("BOL", CountryTable.bolivia),
            Pairs.of("BES", CountryTable.bonaireSintEustatius),
            Pairs.of("BIH", CountryTable.bosniaHerzegovina),
            Pairs.of("BWA", CountryTable.botswana),
            Pairs.of("BVT", CountryTable.bouvetIsland),
            Pairs.of("BRA", CountryTable.brazil),
            Pairs.of("IOT", CountryTable.britishIndianOceanTerritory),
            Pairs.of("VGB", CountryTable.britishVirginIslands),
            Pairs.of("BRN", CountryTable.brunei),
            Pairs.of("BGR", CountryTable.bulgaria),
            Pairs.of("BFA", CountryTable.burkinaFaso),
            Pairs.of("BDI", CountryTable.burundi),
            Pairs.of("KHM", CountryTable.cambodia),
            Pairs.of("CMR", CountryTable.cameroon),
            Pairs.of("CAN", CountryTable.canada),
            Pairs.of("CPV", CountryTable.capeVerde),
            Pairs.of("CYM", CountryTable.caymanIslands),
            Pairs.of("CAF", CountryTable.centralAfricanRepublic),
            Pairs.of("TCD", CountryTable.chad),
            Pairs.of("CHL", CountryTable.chile),
            Pairs.of("CHN", CountryTable.china),
            Pairs.of("CXR", CountryTable.christmasIsland),
            Pairs.of("CCK", CountryTable.cocosIslands),
            Pairs.of("COL", CountryTable.colombia),
            Pairs.of("COM", CountryTable.comoros),
            Pairs.of("COK", CountryTable.cookIslands),
            Pairs.of("CRI", CountryTable.costaRica),
            Pairs.of("HRV", CountryTable.croatia),
            Pairs.of("CUB", CountryTable.cuba),
            Pairs.of("CUW", CountryTable.curacao),
            Pairs.of("CYP", CountryTable.cyprus),
            Pairs.of("CZE", CountryTable.czechia),
            Pairs.of("COD", CountryTable.congoDR),
            Pairs.of("DNK", CountryTable.denmark),
            Pairs.of("DJI", CountryTable.djibouti),
            Pairs.of("DMA", CountryTable.dominica),
            Pairs.of("DOM", CountryTable.dominicanRepublic),
            Pairs.of("TLS", CountryTable.timorLeste),
            Pairs.of("ECU", CountryTable.ecuador),
            Pairs.of("EGY", CountryTable.egypt),
            Pairs.of("SLV", CountryTable.elSalvador),
            Pairs.of("GNQ", CountryTable.equatorialGuinea),
            Pairs.of("ERI", CountryTable.eritrea),
            Pairs.of("EST", CountryTable.estonia),
            Pairs.of("ETH", CountryTable.ethiopia),
            Pairs.of("FLK", CountryTable.falklandIslands),
            Pairs.of("FRO", CountryTable.faroeIslands),
            Pairs.of("FJI", CountryTable.fiji),
            Pairs.of("FIN", CountryTable.finland),
            Pairs.of("FRA", CountryTable.france),
            Pairs.of("GUF", CountryTable.frenchGuiana),
            Pairs.of("PYF", CountryTable.frenchPolynesia),
            Pairs.of("ATF", CountryTable.frenchSouthernTerritories),
            Pairs.of("GAB", CountryTable.gabon),
            Pairs.of("GMB", CountryTable.gambia),
            Pairs.of("GEO", CountryTable.georgia),
            Pairs.of("DEU", CountryTable.germany),
            Pairs.of("GHA", CountryTable.ghana),
            Pairs.of("GIB", CountryTable.gibraltar),
            Pairs.of("GRC", CountryTable.greece),
            Pairs.of("GRL", CountryTable.greenland),
            Pairs.of("GRD", CountryTable.grenada),
            Pairs.of("GLP", CountryTable.guadeloupe),
            Pairs.of("GUM", CountryTable.guam),
            Pairs.of("GTM", CountryTable.guatemala),
            Pairs.of("GGY", CountryTable.guernsey),
            Pairs.of("GIN", CountryTable.guinea),
            Pairs.of("GNB", CountryTable.guineaBissau),
            Pairs.of("GUY", CountryTable.guyana),
            Pairs.of("HTI", CountryTable.haiti),
            Pairs.of("HMD", CountryTable.heardMcDonald),
            Pairs.of("HND", CountryTable.honduras),
            Pairs.of("HKG", CountryTable.hongKong),
            Pairs.of("HUN", CountryTable.hungary),
            Pairs.of("ISL", CountryTable.iceland),
            Pairs.of("IND", CountryTable.india),
            Pairs.of("IDN", CountryTable.indonesia),
            Pairs.of("IRN", CountryTable.iran),
            Pairs.of("IRQ", CountryTable.iraq),
            Pairs.of("IRL", CountryTable.ireland),
            Pairs.of("IMN", CountryTable.isleOfMan),
            Pairs.of("ISR", CountryTable.israel),
            Pairs.of("ITA", CountryTable.italy),
            Pairs.of("CIV", CountryTable.ivoryCoast),
            Pairs.of("JAM", CountryTable.jamaica),
            Pairs.of("JPN", CountryTable.japan),
            Pairs.of("JEY", CountryTable.jersey),
            Pairs.of("JOR", CountryTable.jordan),
            Pairs.of("KAZ", CountryTable.kazakhstan),
            Pairs.of("KEN", CountryTable.kenya),
            Pairs.of("KIR", CountryTable.kiribati),
            Pairs.of("XKX", CountryTable.kosovo),
            Pairs.of("KWT", CountryTable.kuwait),
            Pairs.of("KGZ", CountryTable.kyrgyzstan),
            Pairs.of("LAO", CountryTable.laos),
            Pairs.of("LVA", CountryTable.latvia),
            Pairs.of("LBN", CountryTable.lebanon),
            Pairs.of("LSO", CountryTable.lesotho),
            Pairs.of("LBR", CountryTable.liberia),
            Pairs.of("LBY", CountryTable.libya),
            Pairs.of("LIE", CountryTable.liechtenstein),
            Pairs.of("LTU", CountryTable.lithuania),
            Pairs.of("LUX", CountryTable.luxembourg),
            Pairs.of("MAC", CountryTable.macau),
            Pairs.of("MKD", CountryTable.northMacedonia),
            Pairs.of("MDG", CountryTable.madagascar),
            Pairs.of("MWI", CountryTable.malawi),
            Pairs.of("MYS", CountryTable.malaysia),
            Pairs.of("MDV", CountryTable.maldives),
            Pairs.of("MLI", CountryTable.mali),
            Pairs.of("MLT", CountryTable.malta),
            Pairs.of("MHL", CountryTable.marshallIslands),
            Pairs.of("MTQ", CountryTable.martinique),
            Pairs.of("MRT", CountryTable.mauritania),
            Pairs.of("MUS", CountryTable.mauritius),
            Pairs.of("MYT", CountryTable.mayotte),
            Pairs.of("MEX", CountryTable.mexico),
            Pairs.of("FSM", CountryTable.micronesia),
            Pairs.of("MDA", CountryTable.moldova),
            Pairs.of("MCO", CountryTable.monaco),
            Pairs.of("MNG", CountryTable.mongolia),
            Pairs.of("MNE", CountryTable.montenegro),
            Pairs.of("MSR", CountryTable.montserrat),
            Pairs.of("MAR", CountryTable.morocco),
            Pairs.of("MOZ", CountryTable.mozambique),
            Pairs.of("MMR", CountryTable.myanmar),
            Pairs.of("NAM", CountryTable.namibia),
            Pairs.of("NRU", CountryTable.nauru),
            Pairs.of("NPL", CountryTable.nepal),
            Pairs.of("NLD", CountryTable.netherlands),
            Pairs.of("ANT", CountryTable.netherlandsAntilles),
            Pairs.of("NCL", CountryTable.newCaledonia),
            Pairs.of("NZL", CountryTable.newZealand),
            Pairs.of("NIC", CountryTable.nicaragua),
            Pairs.of("NER", CountryTable.niger),
            Pairs.of("NGA", CountryTable.nigeria),
            Pairs.of("NIU", CountryTable.niue),
            Pairs.of("NFK", CountryTable.norfolkIsland),
            Pairs.of("PRK", CountryTable.northKorea),
            Pairs.of("MNP", CountryTable.northernMarianaIslands),
            Pairs.of("NOR", CountryTable.norway),
            Pairs.of("OMN", CountryTable.oman),
            Pairs.of("PAK", CountryTable.pakistan),
            Pairs.of("PLW", CountryTable.palau),
            Pairs.of("PSE", CountryTable.palestine),
            Pairs.of("PAN", CountryTable.panama),
            Pairs.of("PNG", CountryTable.papuaNewGuinea),
            Pairs.of("PRY", CountryTable.paraguay),
            Pairs.of("PER", CountryTable.peru),
            Pairs.of("PHL", CountryTable.philippines),
            Pairs.of("PCN", CountryTable.pitcairn),
            Pairs.of("POL", CountryTable.poland),
            Pairs.of("PRT", CountryTable.portugal),
            Pairs.of("PRI", CountryTable.puertoRico),
            Pairs.of("QAT", CountryTable.qatar),
            Pairs.of("COG", CountryTable.congo),
            Pairs.of("REU", CountryTable.reunion),
            Pairs.of("ROU", CountryTable.romania),
            Pairs.of("RUS", CountryTable.russia),
            Pairs.of("RWA", CountryTable.rwanda),
            Pairs.of("BLM", CountryTable.saintBarthelemy),
            Pairs.of("SHN", CountryTable.saintHelena),
            Pairs.of("KNA", CountryTable.saintKittsNevis),
            Pairs.of("LCA", CountryTable.saintLucia),
            Pairs.of("MAF", CountryTable.saintMartin),
            Pairs.of("SPM", CountryTable.saintPierreMiquelon),
            Pairs.of("VCT", CountryTable.saintVincent),
            Pairs.of("WSM", CountryTable.samoa),
            Pairs.of("SMR", CountryTable.sanMarino),
            Pairs.of("STP", CountryTable.saoTomePrincipe),
            Pairs.of("SAU", CountryTable.saudiArabia),
            Pairs.of("SEN", CountryTable.senegal),
            Pairs.of("SRB", CountryTable.serbia),
            Pairs.of("SCG", CountryTable.serbiaMontenegro),
            Pairs.of("SYC", CountryTable.seychelles),
            Pairs.of("SLE", CountryTable.sierraLeone),
            Pairs.of("SGP", CountryTable.singapore),
            Pairs.of("SXM", CountryTable.sintMaarten),
            Pairs.of("SVK", CountryTable.slovakia),
            Pairs.of("SVN", CountryTable.slovenia),
            Pairs.of("SLB", CountryTable.solomonIslands),
            Pairs.of("SOM", CountryTable.somalia),
            Pairs.of("ZAF", CountryTable.southAfrica),
            Pairs.of("SGS", CountryTable.southGeorgia),
            Pairs.of("KOR", CountryTable.southKorea),
            Pairs.of("SSD", CountryTable.southSudan),
            Pairs.of("ESP", CountryTable.spain),
            Pairs.of("LKA", CountryTable.sriLanka),
            Pairs.of("SDN", CountryTable.sudan),
            Pairs.of("SUR", CountryTable.suriname),
            Pairs.of("SJM", CountryTable.svalbard),
            Pairs.of("SWZ", CountryTable.eswatini),
            Pairs.of("SWE", CountryTable.sweden),
            Pairs.of("CHE", CountryTable.switzerland),
            Pairs.of("SYR", CountryTable.syria),
            Pairs.of("TWN", CountryTable.taiwan),
            Pairs.of("TJK", CountryTable.tajikistan),
            Pairs.of("TZA", CountryTable.tanzania),
            Pairs.of("THA", CountryTable.thailand),
            Pairs.of("TGO", CountryTable.togo),
            Pairs.of("TKL", CountryTable.tokelau),
            Pairs.of("TON", CountryTable.tonga),
            Pairs.of("TTO", CountryTable.trinidadTobago),
            Pairs.of("TUN", CountryTable.tunisia),
            Pairs.of("TUR", CountryTable.turkey),
            Pairs.of("TKM", CountryTable.turkmenistan),
            Pairs.of("TCA", CountryTable.turksCaicos),
            Pairs.of("TUV", CountryTable.tuvalu),
            Pairs.of("VIR", CountryTable.usVirginIslands),
            Pairs.of("UGA", CountryTable.uganda),
            Pairs.of("UKR", CountryTable.ukraine),
            Pairs.of("ARE", CountryTable.unitedArabEmirates),
            Pairs.of("GBR", CountryTable.unitedKingdom),
            Pairs.of("USA", CountryTable.unitedStates),
            Pairs.of("UMI", CountryTable.usMinorOutlyingIslands),
            Pairs.of("URY", CountryTable.uruguay),
            Pairs.of("UZB", CountryTable.uzbekistan),
            Pairs.of("VUT", CountryTable.vanuatu),
            Pairs.of("VAT", CountryTable.vaticanCity),
            Pairs.of("VEN", CountryTable.venezuela),
            Pairs.of("VNM", CountryTable.vietnam),
            Pairs.of("WLF", CountryTable.wallisFutuna),
            Pairs.of("ESH", CountryTable.westernSahara),
            Pairs.of("YEM", CountryTable.yemen),
            Pairs.of("ZMB", CountryTable.zambia),
            Pairs.of("ZWE", CountryTable.zimbabwe)
        )

    /**
     * Country-row data (name, currency, alpha-2 and alpha-3 code) for every
     * supported country.
     */
    object CountryTable {
        // Rows are built positionally as CountryName, Currency, ISOCountryCode, ISO3CountryCode.
        // Every property in this object is initialised together the first time CountryTable is
        // touched, which happens while CountryLookup builds its maps, and the same instance is
        // then stored in all three maps.
        val afghanistan: Country = Country(CountryName.AF, Currency.AFN, ISOCountryCode.AF, ISO3CountryCode.AFG)
        // AX pairs with ALA, which does not start with AX, so alpha-3 keys cannot be built by
        // adding a letter to alpha-2 keys; byAlpha3 has to list ALA by hand.
        val alandIslands: Country = Country(CountryName.AX, Currency.EUR, ISOCountryCode.AX, ISO3CountryCode.ALA)
        // Currency.ALL is an ordinary constant of the Currency type, passed like any other;
        // nothing in this file treats it as a wildcard.
        val albania: Country = Country(CountryName.AL, Currency.ALL, ISOCountryCode.AL, ISO3CountryCode.ALB)
        val algeria: Country = Country(CountryName.DZ, Currency.DZD, ISOCountryCode.DZ, ISO3CountryCode.DZA)
        // This row shares Currency.USD with unitedStates, guam, puertoRico, ecuador and several
        // others, so the currency field alone does not identify a row.
        val americanSamoa: Country = Country(CountryName.AS, Currency.USD, ISOCountryCode.AS, ISO3CountryCode.ASM)
        // The alpha-3 code appears twice: as the literal "AND" key in byAlpha3 and as
        // ISO3CountryCode.AND here. The two are written separately and must agree.
        val andorra: Country = Country(CountryName.AD, Currency.EUR, ISOCountryCode.AD, ISO3CountryCode.AND)
        // AO pairs with AGO, so a caller passing "AOG" or similar guesses gets no code match and
        // falls through to the name map.
        val angola: Country = Country(CountryName.AO, Currency.AOA, ISOCountryCode.AO, ISO3CountryCode.AGO)
        val anguilla: Country = Country(CountryName.AI, Currency.XCD, ISOCountryCode.AI, ISO3CountryCode.AIA)
        // AQ pairs with ATA, and the row uses Currency.USD like the other USD rows.
        val antarctica: Country = Country(CountryName.AQ, Currency.USD, ISOCountryCode.AQ, ISO3CountryCode.ATA)
        // This row shares Currency.XCD with anguilla, dominica, grenada, montserrat,
        // saintKittsNevis, saintLucia and saintVincent.
        val antiguaBarbuda: Country = Country(CountryName.AG, Currency.XCD, ISOCountryCode.AG, ISO3CountryCode.ATG)
        val argentina: Country = Country(CountryName.AR, Currency.ARS, ISOCountryCode.AR, ISO3CountryCode.ARG)
        val armenia: Country = Country(CountryName.AM, Currency.AMD, ISOCountryCode.AM, ISO3CountryCode.ARM)
        // AW pairs with ABW, so the alpha-3 key differs from the alpha-2 key in its second letter.
        val aruba: Country = Country(CountryName.AW, Currency.AWG, ISOCountryCode.AW, ISO3CountryCode.ABW)
        val australia: Country = Country(CountryName.AU, Currency.AUD, ISOCountryCode.AU, ISO3CountryCode.AUS)
        val austria: Country = Country(CountryName.AT, Currency.EUR, ISOCountryCode.AT, ISO3CountryCode.AUT)
        val azerbaijan: Country = Country(CountryName.AZ, Currency.AZN, ISOCountryCode.AZ, ISO3CountryCode.AZE)
        // BS pairs with BHS; both keys lead to this one instance.
        val bahamas: Country = Country(CountryName.BS, Currency.BSD, ISOCountryCode.BS, ISO3CountryCode.BHS)
        val bahrain: Country = Country(CountryName.BH, Currency.BHD, ISOCountryCode.BH, ISO3CountryCode.BHR)
        val bangladesh: Country = Country(CountryName.BD, Currency.BDT, ISOCountryCode.BD, ISO3CountryCode.BGD)
        val barbados: Country = Country(CountryName.BB, Currency.BBD, ISOCountryCode.BB, ISO3CountryCode.BRB)
        // BY pairs with BLR; a three-letter input is never compared against alpha-2 keys, so "BLR"
        // is found only through byAlpha3.
        val belarus: Country = Country(CountryName.BY, Currency.BYR, ISOCountryCode.BY, ISO3CountryCode.BLR)
        val belgium: Country = Country(CountryName.BE, Currency.EUR, ISOCountryCode.BE, ISO3CountryCode.BEL)
        val belize: Country = Country(CountryName.BZ, Currency.BZD, ISOCountryCode.BZ, ISO3CountryCode.BLZ)
        // This row shares Currency.XOF with burkinaFaso, guineaBissau, ivoryCoast, mali, niger,
        // senegal and togo.
        val benin: Country = Country(CountryName.BJ, Currency.XOF, ISOCountryCode.BJ, ISO3CountryCode.BEN)
        val bermuda: Country = Country(CountryName.BM, Currency.BMD, ISOCountryCode.BM, ISO3CountryCode.BMU)
        // The alpha-3 code BTN and the currency BTN have the same letters but are constants of
        // different types, ISO3CountryCode and Currency, so changing one does not affect the
        // other.
        val bhutan: Country = Country(CountryName.BT, Currency.BTN, ISOCountryCode.BT, ISO3CountryCode.BTN)
        val bolivia: Country = Country(CountryName.BO, Currency.BOB, ISOCountryCode.BO, ISO3CountryCode.BOL)
        // BQ pairs with BES, another case where the alpha-3 code cannot be derived from the
        // alpha-2 code.
        val bonaireSintEustatius: Country = Country(CountryName.BQ, Currency.USD, ISOCountryCode.BQ, ISO3CountryCode.BES)
        // BA pairs with BIH; byAlpha2 and byAlpha3 each carry their own literal for this row.
        val bosniaHerzegovina: Country = Country(CountryName.BA, Currency.BAM, ISOCountryCode.BA, ISO3CountryCode.BIH)
        val botswana: Country = Country(CountryName.BW, Currency.BWP, ISOCountryCode.BW, ISO3CountryCode.BWA)
        // This row shares Currency.NOK with norway and svalbard.
        val bouvetIsland: Country = Country(CountryName.BV, Currency.NOK, ISOCountryCode.BV, ISO3CountryCode.BVT)
        val brazil: Country = Country(CountryName.BR, Currency.BRL, ISOCountryCode.BR, ISO3CountryCode.BRA)
        // The property name differs from the IO code entirely, so searching the tables by property
        // name will not find the code.
        val britishIndianOceanTerritory: Country = Country(CountryName.IO, Currency.USD, ISOCountryCode.IO, ISO3CountryCode.IOT)
        val britishVirginIslands: Country = Country(CountryName.VG, Currency.USD, ISOCountryCode.VG, ISO3CountryCode.VGB)
        // BN pairs with BRN, which does not begin with BN.
        val brunei: Country = Country(CountryName.BN, Currency.BND, ISOCountryCode.BN, ISO3CountryCode.BRN)
        val bulgaria: Country = Country(CountryName.BG, Currency.BGN, ISOCountryCode.BG, ISO3CountryCode.BGR)
        val burkinaFaso: Country = Country(CountryName.BF, Currency.XOF, ISOCountryCode.BF, ISO3CountryCode.BFA)
        // BI pairs with BDI, which does not begin with BI.
        val burundi: Country = Country(CountryName.BI, Currency.BIF, ISOCountryCode.BI, ISO3CountryCode.BDI)
        // The KH row sits among C-named properties, because declaration order here follows
        // property names, not codes; countries takes its order from ISOCountryCode, not from this
        // listing.
        val cambodia: Country = Country(CountryName.KH, Currency.KHR, ISOCountryCode.KH, ISO3CountryCode.KHM)
        // This row shares Currency.XAF with centralAfricanRepublic, chad, equatorialGuinea, gabon
        // and congo.
        val cameroon: Country = Country(CountryName.CM, Currency.XAF, ISOCountryCode.CM, ISO3CountryCode.CMR)
        val canada: Country = Country(CountryName.CA, Currency.CAD, ISOCountryCode.CA, ISO3CountryCode.CAN)
        // CV pairs with CPV, so the second letter changes between the two codes.
        val capeVerde: Country = Country(CountryName.CV, Currency.CVE, ISOCountryCode.CV, ISO3CountryCode.CPV)
        // KY pairs with CYM: the alpha-2 code starts with K and the alpha-3 code with C, so the
        // first letter is not shared either.
        val caymanIslands: Country = Country(CountryName.KY, Currency.KYD, ISOCountryCode.KY, ISO3CountryCode.CYM)
        val centralAfricanRepublic: Country = Country(CountryName.CF, Currency.XAF, ISOCountryCode.CF, ISO3CountryCode.CAF)
        // TD pairs with TCD, and the row sits among C-named properties despite its T code.
        val chad: Country = Country(CountryName.TD, Currency.XAF, ISOCountryCode.TD, ISO3CountryCode.TCD)
        // CL pairs with CHL, which does not begin with CL.
        val chile: Country = Country(CountryName.CL, Currency.CLP, ISOCountryCode.CL, ISO3CountryCode.CHL)
        // CN pairs with CHN, which does not begin with CN.
        val china: Country = Country(CountryName.CN, Currency.CNY, ISOCountryCode.CN, ISO3CountryCode.CHN)
        // This row shares Currency.AUD with australia, cocosIslands, heardMcDonald, kiribati,
        // nauru, norfolkIsland and tuvalu.
        val christmasIsland: Country = Country(CountryName.CX, Currency.AUD, ISOCountryCode.CX, ISO3CountryCode.CXR)
        val cocosIslands: Country = Country(CountryName.CC, Currency.AUD, ISOCountryCode.CC, ISO3CountryCode.CCK)
        val colombia: Country = Country(CountryName.CO, Currency.COP, ISOCountryCode.CO, ISO3CountryCode.COL)
        // KM pairs with COM, so the first letters differ between the two codes.
        val comoros: Country = Country(CountryName.KM, Currency.KMF, ISOCountryCode.KM, ISO3CountryCode.COM)
        // This row shares Currency.NZD with newZealand, niue, pitcairn and tokelau.
        val cookIslands: Country = Country(CountryName.CK, Currency.NZD, ISOCountryCode.CK, ISO3CountryCode.COK)
        val costaRica: Country = Country(CountryName.CR, Currency.CRC, ISOCountryCode.CR, ISO3CountryCode.CRI)
        val croatia: Country = Country(CountryName.HR, Currency.HRK, ISOCountryCode.HR, ISO3CountryCode.HRV)
        val cuba: Country = Country(CountryName.CU, Currency.CUP, ISOCountryCode.CU, ISO3CountryCode.CUB)
        // This row shares Currency.ANG with netherlandsAntilles and sintMaarten.
        val curacao: Country = Country(CountryName.CW, Currency.ANG, ISOCountryCode.CW, ISO3CountryCode.CUW)
        val cyprus: Country = Country(CountryName.CY, Currency.EUR, ISOCountryCode.CY, ISO3CountryCode.CYP)
        val czechia: Country = Country(CountryName.CZ, Currency.CZK, ISOCountryCode.CZ, ISO3CountryCode.CZE)
        // This row (CD, COD) is distinct from congo (CG, COG), which is declared after qatar, so
        // "CD" and "CG" resolve to different instances.
        val congoDR: Country = Country(CountryName.CD, Currency.CDF, ISOCountryCode.CD, ISO3CountryCode.COD)
        // This row shares Currency.DKK with faroeIslands and greenland.
        val denmark: Country = Country(CountryName.DK, Currency.DKK, ISOCountryCode.DK, ISO3CountryCode.DNK)
        val djibouti: Country = Country(CountryName.DJ, Currency.DJF, ISOCountryCode.DJ, ISO3CountryCode.DJI)
        val dominica: Country = Country(CountryName.DM, Currency.XCD, ISOCountryCode.DM, ISO3CountryCode.DMA)
        val dominicanRepublic: Country = Country(CountryName.DO, Currency.DOP, ISOCountryCode.DO, ISO3CountryCode.DOM)
        // timorLeste sits between dominicanRepublic and ecuador, so the row order is not
        // alphabetical by property name.
        val timorLeste: Country = Country(CountryName.TL, Currency.USD, ISOCountryCode.TL, ISO3CountryCode.TLS)
        // This row uses Currency.USD even though its codes are EC and ECU.
        val ecuador: Country = Country(CountryName.EC, Currency.USD, ISOCountryCode.EC, ISO3CountryCode.ECU)
        val egypt: Country = Country(CountryName.EG, Currency.EGP, ISOCountryCode.EG, ISO3CountryCode.EGY)
        // SV pairs with SLV, and the row is declared among E-named properties.
        val elSalvador: Country = Country(CountryName.SV, Currency.USD, ISOCountryCode.SV, ISO3CountryCode.SLV)
        // GQ pairs with GNQ, which sits close to guinea's GIN and guineaBissau's GNB; the three
        // keys are still distinct in byAlpha3.
        val equatorialGuinea: Country = Country(CountryName.GQ, Currency.XAF, ISOCountryCode.GQ, ISO3CountryCode.GNQ)
        val eritrea: Country = Country(CountryName.ER, Currency.ERN, ISOCountryCode.ER, ISO3CountryCode.ERI)
        // EE pairs with EST; the literal "EST" in byAlpha3 must match ISO3CountryCode.EST here.
        val estonia: Country = Country(CountryName.EE, Currency.EUR, ISOCountryCode.EE, ISO3CountryCode.EST)
        val ethiopia: Country = Country(CountryName.ET, Currency.ETB, ISOCountryCode.ET, ISO3CountryCode.ETH)
        // FK pairs with FLK, which does not begin with FK.
        val falklandIslands: Country = Country(CountryName.FK, Currency.FKP, ISOCountryCode.FK, ISO3CountryCode.FLK)
        // FO pairs with FRO, which does not begin with FO.
        val faroeIslands: Country = Country(CountryName.FO, Currency.DKK, ISOCountryCode.FO, ISO3CountryCode.FRO)
        val fiji: Country = Country(CountryName.FJ, Currency.FJD, ISOCountryCode.FJ, ISO3CountryCode.FJI)
        val finland: Country = Country(CountryName.FI, Currency.EUR, ISOCountryCode.FI, ISO3CountryCode.FIN)
        val france: Country = Country(CountryName.FR, Currency.EUR, ISOCountryCode.FR, ISO3CountryCode.FRA)
        val frenchGuiana: Country = Country(CountryName.GF, Currency.EUR, ISOCountryCode.GF, ISO3CountryCode.GUF)
        // PF pairs with PYF, and this row shares Currency.XPF with newCaledonia and wallisFutuna.
        val frenchPolynesia: Country = Country(CountryName.PF, Currency.XPF, ISOCountryCode.PF, ISO3CountryCode.PYF)
        // TF pairs with ATF, so both letters of the alpha-2 code appear in the alpha-3 code but
        // not as its prefix.
        val frenchSouthernTerritories: Country = Country(CountryName.TF, Currency.EUR, ISOCountryCode.TF, ISO3CountryCode.ATF)
        val gabon: Country = Country(CountryName.GA, Currency.XAF, ISOCountryCode.GA, ISO3CountryCode.GAB)
        val gambia: Country = Country(CountryName.GM, Currency.GMD, ISOCountryCode.GM, ISO3CountryCode.GMB)
        val georgia: Country = Country(CountryName.GE, Currency.GEL, ISOCountryCode.GE, ISO3CountryCode.GEO)
        // A caller passing "DEU" goes through byAlpha3 and one passing "DE" through byAlpha2, and
        // both receive this same instance.
        val germany: Country = Country(CountryName.DE, Currency.EUR, ISOCountryCode.DE, ISO3CountryCode.DEU)
        val ghana: Country = Country(CountryName.GH, Currency.GHS, ISOCountryCode.GH, ISO3CountryCode.GHA)
        val gibraltar: Country = Country(CountryName.GI, Currency.GIP, ISOCountryCode.GI, ISO3CountryCode.GIB)
        val greece: Country = Country(CountryName.GR, Currency.EUR, ISOCountryCode.GR, ISO3CountryCode.GRC)
        // GL pairs with GRL, and this row shares Currency.DKK with denmark and faroeIslands.
        val greenland: Country = Country(CountryName.GL, Currency.DKK, ISOCountryCode.GL, ISO3CountryCode.GRL)
        // GD pairs with GRD, which does not begin with GD.
        val grenada: Country = Country(CountryName.GD, Currency.XCD, ISOCountryCode.GD, ISO3CountryCode.GRD)
        // GP pairs with GLP, which does not begin with GP.
        val guadeloupe: Country = Country(CountryName.GP, Currency.EUR, ISOCountryCode.GP, ISO3CountryCode.GLP)
        val guam: Country = Country(CountryName.GU, Currency.USD, ISOCountryCode.GU, ISO3CountryCode.GUM)
        val guatemala: Country = Country(CountryName.GT, Currency.GTQ, ISOCountryCode.GT, ISO3CountryCode.GTM)
        // This row shares Currency.GBP with isleOfMan, jersey, southGeorgia and unitedKingdom.
        val guernsey: Country = Country(CountryName.GG, Currency.GBP, ISOCountryCode.GG, ISO3CountryCode.GGY)
        // GN pairs with GIN, while guineaBissau uses GW and GNB, so the alpha-3 codes of
        // neighbouring rows cross over.
        val guinea: Country = Country(CountryName.GN, Currency.GNF, ISOCountryCode.GN, ISO3CountryCode.GIN)
        val guineaBissau: Country = Country(CountryName.GW, Currency.XOF, ISOCountryCode.GW, ISO3CountryCode.GNB)
        val guyana: Country = Country(CountryName.GY, Currency.GYD, ISOCountryCode.GY, ISO3CountryCode.GUY)
        val haiti: Country = Country(CountryName.HT, Currency.HTG, ISOCountryCode.HT, ISO3CountryCode.HTI)
        // This row uses Currency.AUD like australia, although its codes are HM and HMD.
        val heardMcDonald: Country = Country(CountryName.HM, Currency.AUD, ISOCountryCode.HM, ISO3CountryCode.HMD)
        val honduras: Country = Country(CountryName.HN, Currency.HNL, ISOCountryCode.HN, ISO3CountryCode.HND)
        val hongKong: Country = Country(CountryName.HK, Currency.HKD, ISOCountryCode.HK, ISO3CountryCode.HKG)
        val hungary: Country = Country(CountryName.HU, Currency.HUF, ISOCountryCode.HU, ISO3CountryCode.HUN)
        // IS pairs with ISL; the input "IS" is two letters long and so is tried in byAlpha2 first.
        val iceland: Country = Country(CountryName.IS, Currency.ISK, ISOCountryCode.IS, ISO3CountryCode.ISL)
        val india: Country = Country(CountryName.IN, Currency.INR, ISOCountryCode.IN, ISO3CountryCode.IND)
        val indonesia: Country = Country(CountryName.ID, Currency.IDR, ISOCountryCode.ID, ISO3CountryCode.IDN)
        val iran: Country = Country(CountryName.IR, Currency.IRR, ISOCountryCode.IR, ISO3CountryCode.IRN)
        val iraq: Country = Country(CountryName.IQ, Currency.IQD, ISOCountryCode.IQ, ISO3CountryCode.IRQ)
        // IE pairs with IRL, which does not begin with IE.
        val ireland: Country = Country(CountryName.IE, Currency.EUR, ISOCountryCode.IE, ISO3CountryCode.IRL)
        val isleOfMan: Country = Country(CountryName.IM, Currency.GBP, ISOCountryCode.IM, ISO3CountryCode.IMN)
        // IL pairs with ISR, and this row shares Currency.ILS with palestine.
        val israel: Country = Country(CountryName.IL, Currency.ILS, ISOCountryCode.IL, ISO3CountryCode.ISR)
        val italy: Country = Country(CountryName.IT, Currency.EUR, ISOCountryCode.IT, ISO3CountryCode.ITA)
        // The CI row is declared after italy, among I-named properties, because the order follows
        // property names.
        val ivoryCoast: Country = Country(CountryName.CI, Currency.XOF, ISOCountryCode.CI, ISO3CountryCode.CIV)
        // JM pairs with JAM, which does not begin with JM.
        val jamaica: Country = Country(CountryName.JM, Currency.JMD, ISOCountryCode.JM, ISO3CountryCode.JAM)
        val japan: Country = Country(CountryName.JP, Currency.JPY, ISOCountryCode.JP, ISO3CountryCode.JPN)
        val jersey: Country = Country(CountryName.JE, Currency.GBP, ISOCountryCode.JE, ISO3CountryCode.JEY)
        val jordan: Country = Country(CountryName.JO, Currency.JOD, ISOCountryCode.JO, ISO3CountryCode.JOR)
        // KZ pairs with KAZ, which does not begin with KZ.
        val kazakhstan: Country = Country(CountryName.KZ, Currency.KZT, ISOCountryCode.KZ, ISO3CountryCode.KAZ)
        val kenya: Country = Country(CountryName.KE, Currency.KES, ISOCountryCode.KE, ISO3CountryCode.KEN)
        val kiribati: Country = Country(CountryName.KI, Currency.AUD, ISOCountryCode.KI, ISO3CountryCode.KIR)
        // Because this row uses ISOCountryCode.XK and byAlpha2 has an XK key, the mapNotNull in
        // countries finds it like any other row; "XKX" likewise resolves through byAlpha3.
        val kosovo: Country = Country(CountryName.XK, Currency.EUR, ISOCountryCode.XK, ISO3CountryCode.XKX)
        val kuwait: Country = Country(CountryName.KW, Currency.KWD, ISOCountryCode.KW, ISO3CountryCode.KWT)
        val kyrgyzstan: Country = Country(CountryName.KG, Currency.KGS, ISOCountryCode.KG, ISO3CountryCode.KGZ)
        val laos: Country = Country(CountryName.LA, Currency.LAK, ISOCountryCode.LA, ISO3CountryCode.LAO)
        val latvia: Country = Country(CountryName.LV, Currency.EUR, ISOCountryCode.LV, ISO3CountryCode.LVA)
        val lebanon: Country = Country(CountryName.LB, Currency.LBP, ISOCountryCode.LB, ISO3CountryCode.LBN)
        val lesotho: Country = Country(CountryName.LS, Currency.LSL, ISOCountryCode.LS, ISO3CountryCode.LSO)
        val liberia: Country = Country(CountryName.LR, Currency.LRD, ISOCountryCode.LR, ISO3CountryCode.LBR)
        val libya: Country = Country(CountryName.LY, Currency.LYD, ISOCountryCode.LY, ISO3CountryCode.LBY)
        // This row shares Currency.CHF with switzerland.
        val liechtenstein: Country = Country(CountryName.LI, Currency.CHF, ISOCountryCode.LI, ISO3CountryCode.LIE)
        val lithuania: Country = Country(CountryName.LT, Currency.EUR, ISOCountryCode.LT, ISO3CountryCode.LTU)
        val luxembourg: Country = Country(CountryName.LU, Currency.EUR, ISOCountryCode.LU, ISO3CountryCode.LUX)
        // MO pairs with MAC, which does not begin with MO.
        val macau: Country = Country(CountryName.MO, Currency.MOP, ISOCountryCode.MO, ISO3CountryCode.MAC)
        // This row is declared after macau. Its alpha-3 code MKD and its currency MKD share
        // letters but belong to different enum types.
        val northMacedonia: Country = Country(CountryName.MK, Currency.MKD, ISOCountryCode.MK, ISO3CountryCode.MKD)
        // MG pairs with MDG, which does not begin with MG.
        val madagascar: Country = Country(CountryName.MG, Currency.MGA, ISOCountryCode.MG, ISO3CountryCode.MDG)
        val malawi: Country = Country(CountryName.MW, Currency.MWK, ISOCountryCode.MW, ISO3CountryCode.MWI)
        val malaysia: Country = Country(CountryName.MY, Currency.MYR, ISOCountryCode.MY, ISO3CountryCode.MYS)
        // MV pairs with MDV, which does not begin with MV.
        val maldives: Country = Country(CountryName.MV, Currency.MVR, ISOCountryCode.MV, ISO3CountryCode.MDV)
        val mali: Country = Country(CountryName.ML, Currency.XOF, ISOCountryCode.ML, ISO3CountryCode.MLI)
        // MT pairs with MLT, which does not begin with MT.
        val malta: Country = Country(CountryName.MT, Currency.EUR, ISOCountryCode.MT, ISO3CountryCode.MLT)
        val marshallIslands: Country = Country(CountryName.MH, Currency.USD, ISOCountryCode.MH, ISO3CountryCode.MHL)
        // MQ pairs with MTQ, and the row uses Currency.EUR.
        val martinique: Country = Country(CountryName.MQ, Currency.EUR, ISOCountryCode.MQ, ISO3CountryCode.MTQ)
        val mauritania: Country = Country(CountryName.MR, Currency.MRO, ISOCountryCode.MR, ISO3CountryCode.MRT)
        val mauritius: Country = Country(CountryName.MU, Currency.MUR, ISOCountryCode.MU, ISO3CountryCode.MUS)
        // YT pairs with MYT: the alpha-2 code starts with Y, while the alpha-3 code and the
        // property position follow M.
        val mayotte: Country = Country(CountryName.YT, Currency.EUR, ISOCountryCode.YT, ISO3CountryCode.MYT)
        // MX pairs with MEX, which does not begin with MX.
        val mexico: Country = Country(CountryName.MX, Currency.MXN, ISOCountryCode.MX, ISO3CountryCode.MEX)
        // FM pairs with FSM, and the row is declared among M-named properties.
        val micronesia: Country = Country(CountryName.FM, Currency.USD, ISOCountryCode.FM, ISO3CountryCode.FSM)
        val moldova: Country = Country(CountryName.MD, Currency.MDL, ISOCountryCode.MD, ISO3CountryCode.MDA)
        val monaco: Country = Country(CountryName.MC, Currency.EUR, ISOCountryCode.MC, ISO3CountryCode.MCO)
        val mongolia: Country = Country(CountryName.MN, Currency.MNT, ISOCountryCode.MN, ISO3CountryCode.MNG)
        // ME pairs with MNE; this row is separate from serbiaMontenegro (CS, SCG) and from serbia
        // (RS, SRB).
        val montenegro: Country = Country(CountryName.ME, Currency.EUR, ISOCountryCode.ME, ISO3CountryCode.MNE)
        val montserrat: Country = Country(CountryName.MS, Currency.XCD, ISOCountryCode.MS, ISO3CountryCode.MSR)
        val morocco: Country = Country(CountryName.MA, Currency.MAD, ISOCountryCode.MA, ISO3CountryCode.MAR)
        // MZ pairs with MOZ, which does not begin with MZ.
        val mozambique: Country = Country(CountryName.MZ, Currency.MZN, ISOCountryCode.MZ, ISO3CountryCode.MOZ)
        val myanmar: Country = Country(CountryName.MM, Currency.MMK, ISOCountryCode.MM, ISO3CountryCode.MMR)
        val namibia: Country = Country(CountryName.NA, Currency.NAD, ISOCountryCode.NA, ISO3CountryCode.NAM)
        val nauru: Country = Country(CountryName.NR, Currency.AUD, ISOCountryCode.NR, ISO3CountryCode.NRU)
        val nepal: Country = Country(CountryName.NP, Currency.NPR, ISOCountryCode.NP, ISO3CountryCode.NPL)
        val netherlands: Country = Country(CountryName.NL, Currency.EUR, ISOCountryCode.NL, ISO3CountryCode.NLD)
        // This row (AN, ANT) shares Currency.ANG with curacao and sintMaarten.
        val netherlandsAntilles: Country = Country(CountryName.AN, Currency.ANG, ISOCountryCode.AN, ISO3CountryCode.ANT)
        // This row shares Currency.XPF with frenchPolynesia and wallisFutuna.
        val newCaledonia: Country = Country(CountryName.NC, Currency.XPF, ISOCountryCode.NC, ISO3CountryCode.NCL)
        val newZealand: Country = Country(CountryName.NZ, Currency.NZD, ISOCountryCode.NZ, ISO3CountryCode.NZL)
        val nicaragua: Country = Country(CountryName.NI, Currency.NIO, ISOCountryCode.NI, ISO3CountryCode.NIC)
        val niger: Country = Country(CountryName.NE, Currency.XOF, ISOCountryCode.NE, ISO3CountryCode.NER)
        val nigeria: Country = Country(CountryName.NG, Currency.NGN, ISOCountryCode.NG, ISO3CountryCode.NGA)
        // NU pairs with NIU, and the row shares Currency.NZD with newZealand.
        val niue: Country = Country(CountryName.NU, Currency.NZD, ISOCountryCode.NU, ISO3CountryCode.NIU)
        val norfolkIsland: Country = Country(CountryName.NF, Currency.AUD, ISOCountryCode.NF, ISO3CountryCode.NFK)
        // KP pairs with PRK, so the two codes share no leading letter.
        val northKorea: Country = Country(CountryName.KP, Currency.KPW, ISOCountryCode.KP, ISO3CountryCode.PRK)
        // MP pairs with MNP, and the row is declared among N-named properties.
        val northernMarianaIslands: Country = Country(CountryName.MP, Currency.USD, ISOCountryCode.MP, ISO3CountryCode.MNP)
        val norway: Country = Country(CountryName.NO, Currency.NOK, ISOCountryCode.NO, ISO3CountryCode.NOR)
        val oman: Country = Country(CountryName.OM, Currency.OMR, ISOCountryCode.OM, ISO3CountryCode.OMN)
        val pakistan: Country = Country(CountryName.PK, Currency.PKR, ISOCountryCode.PK, ISO3CountryCode.PAK)
        // PW pairs with PLW, which does not begin with PW.
        val palau: Country = Country(CountryName.PW, Currency.USD, ISOCountryCode.PW, ISO3CountryCode.PLW)
        // This row shares Currency.ILS with israel.
        val palestine: Country = Country(CountryName.PS, Currency.ILS, ISOCountryCode.PS, ISO3CountryCode.PSE)
        val panama: Country = Country(CountryName.PA, Currency.PAB, ISOCountryCode.PA, ISO3CountryCode.PAN)
        // PG pairs with PNG, which does not begin with PG.
        val papuaNewGuinea: Country = Country(CountryName.PG, Currency.PGK, ISOCountryCode.PG, ISO3CountryCode.PNG)
        // PY pairs with PRY, which does not begin with PY.
        val paraguay: Country = Country(CountryName.PY, Currency.PYG, ISOCountryCode.PY, ISO3CountryCode.PRY)
        val peru: Country = Country(CountryName.PE, Currency.PEN, ISOCountryCode.PE, ISO3CountryCode.PER)
        val philippines: Country = Country(CountryName.PH, Currency.PHP, ISOCountryCode.PH, ISO3CountryCode.PHL)
        // PN pairs with PCN, and the row shares Currency.NZD with newZealand.
        val pitcairn: Country = Country(CountryName.PN, Currency.NZD, ISOCountryCode.PN, ISO3CountryCode.PCN)
        // PL pairs with POL, which does not begin with PL.
        val poland: Country = Country(CountryName.PL, Currency.PLN, ISOCountryCode.PL, ISO3CountryCode.POL)
        // PT pairs with PRT, which does not begin with PT.
        val portugal: Country = Country(CountryName.PT, Currency.EUR, ISOCountryCode.PT, ISO3CountryCode.PRT)
        val puertoRico: Country = Country(CountryName.PR, Currency.USD, ISOCountryCode.PR, ISO3CountryCode.PRI)
        val qatar: Country = Country(CountryName.QA, Currency.QAR, ISOCountryCode.QA, ISO3CountryCode.QAT)
        // The CG row is declared after qatar rather than among the C rows, and it is distinct from
        // congoDR.
        val congo: Country = Country(CountryName.CG, Currency.XAF, ISOCountryCode.CG, ISO3CountryCode.COG)
        val reunion: Country = Country(CountryName.RE, Currency.EUR, ISOCountryCode.RE, ISO3CountryCode.REU)
        val romania: Country = Country(CountryName.RO, Currency.RON, ISOCountryCode.RO, ISO3CountryCode.ROU)
        val russia: Country = Country(CountryName.RU, Currency.RUB, ISOCountryCode.RU, ISO3CountryCode.RUS)
        val rwanda: Country = Country(CountryName.RW, Currency.RWF, ISOCountryCode.RW, ISO3CountryCode.RWA)
        val saintBarthelemy: Country = Country(CountryName.BL, Currency.EUR, ISOCountryCode.BL, ISO3CountryCode.BLM)
        val saintHelena: Country = Country(CountryName.SH, Currency.SHP, ISOCountryCode.SH, ISO3CountryCode.SHN)
        val saintKittsNevis: Country = Country(CountryName.KN, Currency.XCD, ISOCountryCode.KN, ISO3CountryCode.KNA)
        val saintLucia: Country = Country(CountryName.LC, Currency.XCD, ISOCountryCode.LC, ISO3CountryCode.LCA)
        // MF pairs with MAF, and the row is declared among S-named properties.
        val saintMartin: Country = Country(CountryName.MF, Currency.EUR, ISOCountryCode.MF, ISO3CountryCode.MAF)
        // PM pairs with SPM, so the first letters differ between the two codes.
        val saintPierreMiquelon: Country = Country(CountryName.PM, Currency.EUR, ISOCountryCode.PM, ISO3CountryCode.SPM)
        val saintVincent: Country = Country(CountryName.VC, Currency.XCD, ISOCountryCode.VC, ISO3CountryCode.VCT)
        // WS pairs with WSM, and the row is declared among S-named properties.
        val samoa: Country = Country(CountryName.WS, Currency.WST, ISOCountryCode.WS, ISO3CountryCode.WSM)
        val sanMarino: Country = Country(CountryName.SM, Currency.EUR, ISOCountryCode.SM, ISO3CountryCode.SMR)
        val saoTomePrincipe: Country = Country(CountryName.ST, Currency.STD, ISOCountryCode.ST, ISO3CountryCode.STP)
        val saudiArabia: Country = Country(CountryName.SA, Currency.SAR, ISOCountryCode.SA, ISO3CountryCode.SAU)
        // SN pairs with SEN, which does not begin with SN.
        val senegal: Country = Country(CountryName.SN, Currency.XOF, ISOCountryCode.SN, ISO3CountryCode.SEN)
        // RS pairs with SRB, and this row shares Currency.RSD with serbiaMontenegro.
        val serbia: Country = Country(CountryName.RS, Currency.RSD, ISOCountryCode.RS, ISO3CountryCode.SRB)
        // CS pairs with SCG; it is a separate instance from serbia and montenegro, and each of the
        // three has its own keys in every map.
        val serbiaMontenegro: Country = Country(CountryName.CS, Currency.RSD, ISOCountryCode.CS, ISO3CountryCode.SCG)
        // SC pairs with SYC, which does not begin with SC.
        val seychelles: Country = Country(CountryName.SC, Currency.SCR, ISOCountryCode.SC, ISO3CountryCode.SYC)
        val sierraLeone: Country = Country(CountryName.SL, Currency.SLL, ISOCountryCode.SL, ISO3CountryCode.SLE)
        val singapore: Country = Country(CountryName.SG, Currency.SGD, ISOCountryCode.SG, ISO3CountryCode.SGP)
        // This row shares Currency.ANG with curacao and netherlandsAntilles.
        val sintMaarten: Country = Country(CountryName.SX, Currency.ANG, ISOCountryCode.SX, ISO3CountryCode.SXM)
        // SK pairs with SVK, which does not begin with SK.
        val slovakia: Country = Country(CountryName.SK, Currency.EUR, ISOCountryCode.SK, ISO3CountryCode.SVK)
        // SI pairs with SVN, which does not begin with SI.
        val slovenia: Country = Country(CountryName.SI, Currency.EUR, ISOCountryCode.SI, ISO3CountryCode.SVN)
        // SB pairs with SLB, which does not begin with SB.
        val solomonIslands: Country = Country(CountryName.SB, Currency.SBD, ISOCountryCode.SB, ISO3CountryCode.SLB)
        val somalia: Country = Country(CountryName.SO, Currency.SOS, ISOCountryCode.SO, ISO3CountryCode.SOM)
        val southAfrica: Country = Country(CountryName.ZA, Currency.ZAR, ISOCountryCode.ZA, ISO3CountryCode.ZAF)
        // GS pairs with SGS, and the row shares Currency.GBP with unitedKingdom.
        val southGeorgia: Country = Country(CountryName.GS, Currency.GBP, ISOCountryCode.GS, ISO3CountryCode.SGS)
        // KR pairs with KOR, while northKorea uses KP and PRK, so the two rows differ in every
        // key.
        val southKorea: Country = Country(CountryName.KR, Currency.KRW, ISOCountryCode.KR, ISO3CountryCode.KOR)
        val southSudan: Country = Country(CountryName.SS, Currency.SSP, ISOCountryCode.SS, ISO3CountryCode.SSD)
        val spain: Country = Country(CountryName.ES, Currency.EUR, ISOCountryCode.ES, ISO3CountryCode.ESP)
        val sriLanka: Country = Country(CountryName.LK, Currency.LKR, ISOCountryCode.LK, ISO3CountryCode.LKA)
        val sudan: Country = Country(CountryName.SD, Currency.SDG, ISOCountryCode.SD, ISO3CountryCode.SDN)
        // SR pairs with SUR, which does not begin with SR.
        val suriname: Country = Country(CountryName.SR, Currency.SRD, ISOCountryCode.SR, ISO3CountryCode.SUR)
        // This row shares Currency.NOK with norway and bouvetIsland.
        val svalbard: Country = Country(CountryName.SJ, Currency.NOK, ISOCountryCode.SJ, ISO3CountryCode.SJM)
        // The SZ row is declared after svalbard, and its alpha-3 code is SWZ.
        val eswatini: Country = Country(CountryName.SZ, Currency.SZL, ISOCountryCode.SZ, ISO3CountryCode.SWZ)
        // SE pairs with SWE, which does not begin with SE.
        val sweden: Country = Country(CountryName.SE, Currency.SEK, ISOCountryCode.SE, ISO3CountryCode.SWE)
        val switzerland: Country = Country(CountryName.CH, Currency.CHF, ISOCountryCode.CH, ISO3CountryCode.CHE)
        val syria: Country = Country(CountryName.SY, Currency.SYP, ISOCountryCode.SY, ISO3CountryCode.SYR)
        val taiwan: Country = Country(CountryName.TW, Currency.TWD, ISOCountryCode.TW, ISO3CountryCode.TWN)
        val tajikistan: Country = Country(CountryName.TJ, Currency.TJS, ISOCountryCode.TJ, ISO3CountryCode.TJK)
        val tanzania: Country = Country(CountryName.TZ, Currency.TZS, ISOCountryCode.TZ, ISO3CountryCode.TZA)
        val thailand: Country = Country(CountryName.TH, Currency.THB, ISOCountryCode.TH, ISO3CountryCode.THA)
        val togo: Country = Country(CountryName.TG, Currency.XOF, ISOCountryCode.TG, ISO3CountryCode.TGO)
        // This row shares Currency.NZD with newZealand, cookIslands, niue and pitcairn.
        val tokelau: Country = Country(CountryName.TK, Currency.NZD, ISOCountryCode.TK, ISO3CountryCode.TKL)
        val tonga: Country = Country(CountryName.TO, Currency.TOP, ISOCountryCode.TO, ISO3CountryCode.TON)
        val trinidadTobago: Country = Country(CountryName.TT, Currency.TTD, ISOCountryCode.TT, ISO3CountryCode.TTO)
        // TN pairs with TUN, which does not begin with TN.
        val tunisia: Country = Country(CountryName.TN, Currency.TND, ISOCountryCode.TN, ISO3CountryCode.TUN)
        // TR pairs with TUR, which does not begin with TR.
        val turkey: Country = Country(CountryName.TR, Currency.TRY, ISOCountryCode.TR, ISO3CountryCode.TUR)
        // TM pairs with TKM, which does not begin with TM.
        val turkmenistan: Country = Country(CountryName.TM, Currency.TMT, ISOCountryCode.TM, ISO3CountryCode.TKM)
        val turksCaicos: Country = Country(CountryName.TC, Currency.USD, ISOCountryCode.TC, ISO3CountryCode.TCA)
        // TV pairs with TUV, and the row shares Currency.AUD with australia.
        val tuvalu: Country = Country(CountryName.TV, Currency.AUD, ISOCountryCode.TV, ISO3CountryCode.TUV)
        // The VI row is declared among U-named properties, after tuvalu, because the order follows
        // property names.
        val usVirginIslands: Country = Country(CountryName.VI, Currency.USD, ISOCountryCode.VI, ISO3CountryCode.VIR)
        val uganda: Country = Country(CountryName.UG, Currency.UGX, ISOCountryCode.UG, ISO3CountryCode.UGA)
        // UA pairs with UKR, which does not begin with UA.
        val ukraine: Country = Country(CountryName.UA, Currency.UAH, ISOCountryCode.UA, ISO3CountryCode.UKR)
        // AE pairs with ARE, and the row is declared among U-named properties.
        val unitedArabEmirates: Country = Country(CountryName.AE, Currency.AED, ISOCountryCode.AE, ISO3CountryCode.ARE)
        // GB pairs with GBR; an account whose code is GB falls back to this row in findCountry.
        val unitedKingdom: Country = Country(CountryName.GB, Currency.GBP, ISOCountryCode.GB, ISO3CountryCode.GBR)
        // findCountry refers to this property directly as the last fallback, so renaming or
        // removing it breaks that function as well as the "US" and "USA" keys.
        val unitedStates: Country = Country(CountryName.US, Currency.USD, ISOCountryCode.US, ISO3CountryCode.USA)
        val usMinorOutlyingIslands: Country = Country(CountryName.UM, Currency.USD, ISOCountryCode.UM, ISO3CountryCode.UMI)
        // UY pairs with URY, which does not begin with UY.
        val uruguay: Country = Country(CountryName.UY, Currency.UYU, ISOCountryCode.UY, ISO3CountryCode.URY)
        val uzbekistan: Country = Country(CountryName.UZ, Currency.UZS, ISOCountryCode.UZ, ISO3CountryCode.UZB)
        val vanuatu: Country = Country(CountryName.VU, Currency.VUV, ISOCountryCode.VU, ISO3CountryCode.VUT)
        val vaticanCity: Country = Country(CountryName.VA, Currency.EUR, ISOCountryCode.VA, ISO3CountryCode.VAT)
        val venezuela: Country = Country(CountryName.VE, Currency.VEF, ISOCountryCode.VE, ISO3CountryCode.VEN)
        val vietnam: Country = Country(CountryName.VN, Currency.VND, ISOCountryCode.VN, ISO3CountryCode.VNM)
        // WF pairs with WLF, and the row shares Currency.XPF with frenchPolynesia and
        // newCaledonia.
        val wallisFutuna: Country = Country(CountryName.WF, Currency.XPF, ISOCountryCode.WF, ISO3CountryCode.WLF)
        // EH pairs with ESH, and the row shares Currency.MAD with morocco.
        val westernSahara: Country = Country(CountryName.EH, Currency.MAD, ISOCountryCode.EH, ISO3CountryCode.ESH)
        val yemen: Country = Country(CountryName.YE, Currency.YER, ISOCountryCode.YE, ISO3CountryCode.YEM)
        val zambia: Country = Country(CountryName.ZM, Currency.ZMW, ISOCountryCode.ZM, ISO3CountryCode.ZMB)
        // This is the last row, matching the last entry of each of the three maps, so a new row
        // appended here needs an entry appended to each map as well.
        val zimbabwe: Country = Country(CountryName.ZW, Currency.ZWL, ISOCountryCode.ZW, ISO3CountryCode.ZWE)
    }
}
