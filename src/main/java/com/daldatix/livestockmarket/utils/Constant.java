/*
 * Holds application-wide values as static fields on one class with no methods: status-code
 * strings, a base URL for login calls, push-notification keys and ids, a handful of string keys,
 * and a long table of per-country query fragments. Each country fragment ends in "&output=rss", so
 * it is shaped to follow the "q=" that ends GURL and, once joined to it, forms a complete query
 * string. The fields hold no state beyond their initial values, and no field depends on another's
 * value, so declaration order has no effect on the values.
 */
package com.daldatix.livestockmarket.utils;

/**
 * Declares no constructor, so the compiler supplies a public no-argument one, although every
 * member is static and can be read without an instance.
 */
public class Constant {


    /**
     * Response code
     */
    public static String RES_CODE_200 = "200";
    /**
     * The RES_CODE_* fields are static but not final, so they are not compile-time constants and
     * cannot serve as case labels in a switch. Being Strings, they match a numeric status only
     * after conversion, e.g. String.valueOf(404) equals RES_CODE_404.
     */
    public static String RES_CODE_201 = "201";
    public static String RES_CODE_400 = "400";
    public static String RES_CODE_404   = "404";
    public static String RES_CODE_501 = "501";
    public static String RES_CODE_500 = "500";

    /**
     * The value ends with a slash, so a relative path appended to it needs no leading separator:
     * adding "login" yields ".../api/login". Like the codes above, it is non-final and is read at
     * run time rather than inlined.
     */
    public static String BASE_URL_LOGIN = "http://203.0.113.10/api/";

    /**
     * From here on the fields are static final Strings or ints with constant initialisers, so the
     * compiler inlines their values into any class that uses them. Changing one therefore means
     * recompiling those classes too.
     */
    public static final String TOPIC_GLOBAL = "global";

    /**
     * The two ids differ by one, so anything keyed on them keeps the plain and big-image cases
     * apart.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    /**
     * These two keys hold different values, so a receiver can tell a registration event from a
     * pushed message by comparing with equals.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    /**
     * The URL ends in "q=", so whatever is appended becomes the q parameter. For example, GURL +
     * India gives "...finance?q=INRUSD&output=rss", which sets q to INRUSD and output to rss.
     */
    public static final String GURL = "https://finance.google.com/finance?q=";

    public static final String CATEGORY_LIST="";
    public static final String DOMAIN="";

    public static final String TOKEN="";
    public static final String GCM_TOKEN="device_token";
    public static final String NAME="";
    public static final String MOBILE="";
    /**
     * Only GCM_TOKEN and DBNAME in this group carry a word as their value.
     */
    public static final String DBNAME="EmiCalculator";
    public static final String DP="";

    /**
     * Country fragments take several shapes. One is two three-letter codes run together, such as
     * "AFNCAD". Another is "CURRENCY%3A" plus one code, where %3A is the percent-encoded colon, so
     * "CURRENCY%3ADZD" decodes to "CURRENCY:DZD". A third is a single bare code, and a few use
     * other prefixes.
     */
    public static final String Afghanistan		    =	"AFNCAD&output=rss";
    public static final String Albania			    =	"ALLGBP&output=rss";
    public static final String Algeria			    =	"CURRENCY%3ADZD&output=rss";
    /**
     * Many fields share the same value, e.g. Andorra, Austria and Belgium all hold
     * "EURUSD&output=rss". A fragment therefore cannot be mapped back to a single country field.
     */
    public static final String Andorra			    =	"EURUSD&output=rss";
    public static final String Angola				=	"AOACNY&output=rss";


    /**
     * Anguilla and Antigua_and_Barbuda share the XCD fragment. Dominica, Grenada, Montserrat and
     * the St_ entries further down share it as well.
     */
    public static final String Anguilla			    =	"CURRENCY%3AXCD&output=rss";
    public static final String Antigua_and_Barbuda	=	"CURRENCY%3AXCD&output=rss";
    public static final String Argentina			=	"ARSUSD&output=rss";
    public static final String Armenia			    =	"AMDCAD&output=rss";
    /**
     * This value uses a prefix other than CURRENCY before the encoded colon. Code that strips a
     * "CURRENCY%3A" prefix to find the code would leave it unchanged.
     */
    public static final String Aruba			    =	"NASDAQ%3AARUN&output=rss";
    public static final String Australia			=	"AUDUSD&output=rss";
    public static final String Austria			    =	"EURUSD&output=rss";
    public static final String Azerbaijan			=	"AZNCAD&output=rss";



    public static final String Bahamas		        =	"CURRENCY%3ABSD&output=rss";
    public static final String Bahrain			    =	"CURRENCY%3ABHD&output=rss";
    public static final String Bangladesh		    =	"CURRENCY%3ABDT&output=rss";
    public static final String Barbados			    =	"BBDJPY&output=rss";
    public static final String Belarus			    =	"BYREUR&output=rss";
    public static final String Belgium			    =	"EURUSD&output=rss";
    public static final String Belize			    =	"CURRENCY%3ABZD&output=rss";
    public static final String Benin				=	"CURRENCY%3AXOF&output=rss";
    public static final String Bermuda		        =	"BMDCHF&output=rss";
    public static final String Bhutan				=	"BTNCHF&output=rss";
    public static final String Bolivia			    =	"BOBUSD&output=rss";
    public static final String Botswana			    =	"BWPZAR&output=rss";
    public static final String Brazil			    =	"CURRENCY%3ABRL&output=rss";
    public static final String Brunei				=	"BNDEUR&output=rss";
    /**
     * Letter case is not uniform across the table ("BGNusd" here, "cnyusd" and "Fjdrub" below).
     * Any matching on these values must compare case-insensitively if upper- and lower-case forms
     * are meant to agree.
     */
    public static final String Bulgaria			    =	"BGNusd&output=rss";
    public static final String Burkina_Faso			=	"CURRENCY%3AXOF&output=rss";
    public static final String Burundi			    =	"BIFUSD&output=rss";



    public static final String Cambodia	         	=	"CURRENCY%3AKHR&output=rss";
    public static final String Cameroon				=	"XAFEUR&output=rss";
    public static final String Canada			    =	"CADINR&output=rss";
    public static final String Cape_Verde			=	"CVEGBP&output=rss";
    public static final String Cayman_Islands		=	"CURRENCY%3AKYD&output=rss";
    /**
     * A raw colon appears here where most entries use %3A. Equatorial_Guinea, Kiribati, Pakistan,
     * Sao_Tome_and_Principe and both Sudan entries do the same. As strings, "CURRENCY:XAF" and
     * "CURRENCY%3AXAF" are unequal, even though they decode to the same text.
     */
    public static final String Central_African_Republic=	"CURRENCY:XAF&output=rss";
    public static final String Chad		            = "NYSEARCA%3ACHAD&output=rss";
    public static final String Chile				=	"CLPUSD&output=rss";
    public static final String China				=	"cnyusd&output=rss";
    public static final String Colombia			    =	"COPUSD&output=rss";
    public static final String Comoros		        =	"KMFJPY&output=rss";
    public static final String Congo				=	"CURRENCY%3ACDF&output=rss";
    public static final String Congo_DR		        =	"CURRENCY%3ACDF&output=rss";
    public static final String Costa_Rica			=	"CURRENCY%3ACRC&output=rss";
    public static final String Cote_dIvoire		    =	"CURRENCY%3AXOF&output=rss";
    public static final String Croatia				=	"HRKUSD&output=rss";
    public static final String Cyprus				=	"EURUSD&output=rss";
    public static final String Czech_Republic		=	"CURRENCY%3ACZK&output=rss";




    public static final String Denmark				=	"DKKUSD&output=rss";
    public static final String Djibouti			=	"CURRENCY%3ADJF&output=rss";
    public static final String Dominica			=	"CURRENCY%3AXCD&output=rss";
    public static final String Dominican_Republic	=	"CURRENCY%3ADOP&output=rss";

    /**
     * The lower-case "currency%3Ausd" form is shared by Ecuador, El_Salvador, Micronesia,
     * New_Caledonia, Palau, Puerto_Rico and USA. It differs by case from the upper-case prefix
     * entries.
     */
    public static final String Ecuador				=	"currency%3Ausd&output=rss";
    public static final String Egypt				=	"EGPUSD&output=rss";
    public static final String El_Salvador			=	"currency%3Ausd&output=rss";
    public static final String Equatorial_Guinea	=	"CURRENCY:XOF&output=rss";
    public static final String Eritrea				=	"CURRENCY%3AERN&output=rss";
    public static final String Estonia				=	"FIMEUR&output=rss";
    public static final String Ethiopia			=	"CURRENCY%3AETB&output=rss";




    public static final String Falkland_Islands	=	"FKPINR&output=rss";
    public static final String Fiji				=	"Fjdrub&output=rss";
    public static final String Finland				=	"EURUSD&output=rss";
    public static final String France				=	"XPFAUD&output=rss";
    public static final String French_Polynesia	=	"XPFUSD&output=rss";




    public static final String Gabon				=	"OTCMKTS%3AELFGF&output=rss";
    public static final String Gambia				=	"GMDUSD&output=rss";
    public static final String Georgia				=	"CURRENCY%3AGEL&output=rss";
    public static final String Germany				=	"EURUSD&output=rss";
    public static final String Ghana				=	"GHSCHF&output=rss";
    public static final String Gibraltar			=	"GBPEUR&output=rss";
    public static final String Greece				=	"EURUSD&output=rss";
    public static final String Grenada				=	"CURRENCY%3AXCD&output=rss";
    public static final String Guatemala			=	"GTQUSD&output=rss";
    public static final String Guernsey			=	"gbpeur&output=rss";
    public static final String Guinea				=	"CURRENCY%3AGNF&output=rss";
    public static final String Guinea_Bissau		=	"CURRENCY%3AXOF&output=rss";
    public static final String Guyana				=	"GYDJPY&output=rss";









    public static final String Haiti				=	"CURRENCY%3AHTG&output=rss";
    public static final String Honduras			=	"HNLUSD&output=rss";
    public static final String Hong_Kong			=	"HKDUSD&output=rss";
    public static final String Hungary				=	"HUFUSD&output=rss";



    public static final String Iceland				=	"ISKUSD&output=rss";
    /**
     * Worked example of the pair shape: "INRUSD" splits into INR and USD at character 3. Pair
     * entries all have six letters before the first "&".
     */
    public static final String India				=	"INRUSD&output=rss";
    public static final String Indonesia			=	"IDRUSD&output=rss";
    public static final String Iran				=	"CURRENCY%3AIRR&output=rss";
    public static final String Iraq				=	"CURRENCY%3AIQD&output=rss";
    public static final String Ireland	=	"EURUSD&output=rss";
    public static final String Isle_of_Man			= 	"gbpeur&output=rss";
    public static final String Israel				=	"ILSUSD&output=rss";
    public static final String Italy				=	"EURUSD&output=rss";





    public static final String Jamaica				=	"JMDUSD&output=rss";
    public static final String Japan				=	"jpyusd&output=rss";
    public static final String Jersey				=	"gbpeur&output=rss";
    public static final String Jordan				=	"CURRENCY%3AJOD&output=rss";





    public static final String Kazakhstan			=	"KZTUSD&output=rss";
    public static final String Kenya				=	"KESUSD&output=rss";
    public static final String Kiribati			= "CURRENCY:SBD&output=rss";
    public static final String Kuwait				=	"KWDEUR&output=rss";
    public static final String Kyrgyzstan			=	"CURRENCY:KGS&output=rss";




    public static final String Laos				=	"LAKAUD&output=rss";
    public static final String Latvia				=	"eurusd&output=rss";
    public static final String Lebanon				=	"CURRENCY%3ALBP&output=rss";
    public static final String Lesotho				= 	"LSLCHF&output=rss";
    public static final String Liberia				= 	"LRDCHF&output=rss";
    public static final String Libya				=	"LYDCAD&output=rss";
    public static final String Liechtenstein		=	"CHFUSD&output=rss";
    public static final String Lithuania			=	"EURUSD&output=rss";
    public static final String Luxembourg			=	"EURUSD&output=rss";




    public static final String Macau				=	"CURRENCY%3AMOP&output=rss";
    public static final String Macedonia			=	"MKDusd&output=rss";
    public static final String Madagascar			=	"CURRENCY%3AMGA&output=rss";
    public static final String Malawi				=	"MWKHKD&output=rss";
    public static final String Malaysia			=	"MYRUSD&output=rss";
    public static final String Maldives			=	"MVRCAD&output=rss";
    public static final String Mali					=	"CURRENCY%3AXOF&output=rss";
    public static final String Malta				=	"EURUSD&output=rss";
    public static final String Mauritania			=	"MROJPY&output=rss";
    public static final String Mauritius			=	"MUREUR&output=rss";
    public static final String Mexico				=	"MXNUSD&output=rss";
    public static final String Micronesia			=	"currency%3Ausd&output=rss";
    public static final String Moldova				=	"MDLEUR&output=rss";
    public static final String Monaco				=	"EURUSD&output=rss";
    public static final String Mongolia			    =	"CURRENCY%3AMNT&output=rss";
    public static final String Montenegro			=	"EURUSD&output=rss";
    public static final String Montserrat			=	"CURRENCY%3AXCD&output=rss";
    public static final String Morocco				=	"currency%3Amad&output=rss";
    public static final String Mozambique			=	"CURRENCY%3AMZN&output=rss";
    public static final String Myanmar     			=	"CURRENCY%3AMMK&output=rss";





    public static final String Namibia				=	"NADEUR&output=rss";
    public static final String Nauru				=	"AUDUSD&output=rss";
    public static final String Nepal				=	"NPRCHF&output=rss";
    public static final String Netherlands			=	"EURUSD&output=rss";
    public static final String Netherlands_Antilles	=	"CURRENCY%3AANG&output=rss";
    public static final String New_Caledonia		=	"currency%3Ausd&output=rss";
    public static final String New_Zealand			=	"NZDUSD&output=rss";
    public static final String Nicaragua			=	"CURRENCY%3ANIO&output=rss";
    public static final String Niger				=	"CURRENCY%3AXOF&output=rss";
    public static final String Nigeria				=	"ngnusd&output=rss";
    public static final String North_Korea			=	"KRWUSD&output=rss";
    public static final String Norway				=	"NOKUSD&output=rss";




    /**
     * Oman carries only a three-letter code with no pair or prefix. Suriname and
     * Trinidad_and_Tobago have the same shape, so code expecting six letters before "&" gets three
     * here.
     */
    public static final String Oman				=	"OMR&output=rss";



    public static final String Pakistan			=	"CURRENCY:PKR&output=rss";
    public static final String Palau				=	"currency%3Ausd&output=rss";
    public static final String Panama				=	"USDCNY&output=rss";
    public static final String Papua_New_Guinea	= "CURRENCY%3APGK&output=rss";
    public static final String Paraguay			= "pygusd&output=rss";
    public static final String Peru				=	"CURRENCY%3APEN&output=rss";
    public static final String Philippines			=	"PHPUSD&output=rss";
    public static final String Poland				=	"plnusd&output=rss";
    public static final String Portugal			= "EURUSD&output=rss";
    public static final String Puerto_Rico			=	"currency%3Ausd&output=rss";


    /**
     * Qatar follows the encoded-prefix shape, so the text after "CURRENCY%3A" and before "&" is
     * the three-letter code QAR.
     */
    public static final String Qatar				=	"CURRENCY%3AQAR&output=rss";


    public static final String Romania				= "RONUSD&output=rss";

    public static final String Russia				= "rubusd&output=rss";
    public static final String Rwanda				= "rubusd&output=rss";

    public static final String Samoa				= "WSTusd&output=rss";
    public static final String San_Marino			= "EURUSD&output=rss";
    public static final String Sao_Tome_and_Principe= "CURRENCY:STD&output=rss";

    public static final String Saudi_Arabia		= "SAREUR&output=rss";
    public static final String Senegal				=	"CURRENCY%3AXOF&output=rss";
    public static final String Serbia				= "RSDEUR&output=rss";
    public static final String Seychelles			=	"SCRAUD&output=rss";
    public static final String Sierra_Leone			=	"SLLUSD&output=rss";
    public static final String Singapore			=	"SGDUSD&output=rss";
    public static final String Slovakia			=	"EURUSD&output=rss";
    public static final String Slovenia			=	"EURUSD&output=rss";
    public static final String Solomon_Islands		=	"SBDINR&output=rss";
    public static final String Somalia				=	"CURRENCY%3ASOS&output=rss";
    public static final String South_Africa		=	"zarusd&output=rss";
    public static final String South_Korea			=	"KRWUSD&output=rss";
    public static final String South_Sudan			=	"CURRENCY:SDG&output=rss";
    public static final String Spain				=	"EURUSD&output=rss";
    public static final String Sri_Lanka			=	"CURRENCY%3ALKR&output=rss";
    public static final String St_Helena			=	"SHPCAD&output=rss";
    public static final String St_Kitts_and_Nevis	=	"CURRENCY%3AXCD&output=rss";
    public static final String St_Lucia			=	"CURRENCY%3AXCD&output=rss";
    public static final String St_Vincent_and_Grenadines =	"CURRENCY%3AXCD&output=rss";
    public static final String Sudan				=	"CURRENCY:SDG&output=rss";
    public static final String Suriname			=	"SRD&output=rss";
    public static final String Swaziland			=	"CURRENCY%3ASZL&output=rss";
    public static final String Sweden				=	"SEKUSD&output=rss";
    public static final String Switzerland			=	"CHFUSD&output=rss";
    public static final String Syria				=	"CURRENCY%3ASYP&output=rss";







    /**
     * Taiwan is a pair entry. Its first three letters, TWD, are followed by USD, which is the most
     * frequent second code in the table.
     */
    public static final String Taiwan				=	"TWDUSD&output=rss";
    public static final String Tajikistan			=	"CURRENCY%3ATJS&output=rss";
    public static final String Tanzania			=	"CURRENCY%3ATZS&output=rss";
    public static final String Thailand			=	"THBUSD&output=rss";
    public static final String Togo				=	"CURRENCY%3AXOF&output=rss";
    public static final String Tonga				=	"TOPCHF&output=rss";
    public static final String Trinidad_and_Tobago	=	"TTD&output=rss";
    public static final String Tunisia				=	"TNDEUR&output=rss";
    public static final String Turkey				=	"tryusd&output=rss";
    /**
     * This fragment holds an extra "authuser=0" parameter between the code and "output=rss", so it
     * contains two "&" separators. Splitting on the first "&" still yields "TMTGBP" as the leading
     * part.
     */
    public static final String Turkmenistan		=	"TMTGBP&authuser=0&output=rss";
    public static final String Tuvalu				= "OTCMKTS%3ATRKNY&output=rss";


    public static final String Uganda				=	"CURRENCY%3AUGX&output=rss";
    public static final String Ukraine				=	"UAHUSD&output=rss";
    public static final String USA					= "currency%3Ausd&output=rss";
    public static final String United_Arab_Emirates=	"AEDUSD&output=rss";
    public static final String United_Kingdom		=	"GBPUSD&output=rss";
    public static final String Uruguay				=	"CURRENCY%3AUYU&output=rss";
    /**
     * The leading part here is two words joined by a percent-encoded space ("%20"), which decodes
     * to "uzbekistan som". Unlike the other entries, it holds no currency code.
     */
    public static final String Uzbekistan			=	"uzbekistan%20som&output=rss";



    public static final String Vanuatu				=	"VUVINR&output=rss";
    public static final String Venezuela			=	"VEFUSD&output=rss";
    public static final String Vietnam				=	"CURRENCY%3AVND&output=rss";
    /**
     * Wallis_and_Futuna_Islands shares the "XPFAUD" fragment with France, another case where equal
     * values belong to different fields.
     */
    public static final String Wallis_and_Futuna_Islands            =	"XPFAUD&output=rss";



    public static final String Yemen				=	"YERCHF&output=rss";



    public static final String Zambia				=	"CURRENCY%3AZMW&output=rss";
    /**
     * The table ends here. Fields run alphabetically by name, with blank lines between initial
     * letters, so a new country belongs in its letter's group to keep lookups by eye easy.
     */
    public static final String Zimbabwe			=  "CURRENCY%3ABWP&output=rss";
}
