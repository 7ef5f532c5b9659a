/*
 * Collects the server endpoint addresses and query-string fragments used to build request URLs.
 * Each endpoint is BASE_URL plus a path, and most end in "?NAME=" so the caller appends the first
 * value directly. Further parameters are added with the fragments that start with "&", each
 * followed by its value. Many fragments hold the same text under different names, and several
 * endpoints share a path, differing only in the HTTP method or the first parameter. As interface
 * fields these are implicitly public, static and final.
 */
package com.synozo.teleads.constants;

public interface IUrls {
     /**
      * Every endpoint below is concatenated onto this value, which ends in "/" so paths join
      * without a separator. These are compile-time constants, so classes that use them keep the
      * inlined text and must be recompiled after a change.
      */
     String BASE_URL = "http://203.0.113.10:8001/api/";

    // ---------------------------News URLs------------------------------


    String NEWS_FILTER=BASE_URL+"NewsFilter?USER_ID=";
    /**
     * Same path as NEWS_GET but with no query string, so any parameter added to it would need a
     * leading "?" rather than one of the "&" fragments.
     */
    String NEWS_CATEGORY=BASE_URL+"News_get";
    /**
     * Example: NEWS_FILTER + "5" + PSTART + "0" + PEND + "10" + PWORD + "x" gives the NewsFilter
     * path followed by "?USER_ID=5&START=0&END=10&WORD=x".
     */
    String PSTART = "&START=";
    String PEND = "&END=";
    String PWORD = "&WORD=";

    String NEWS_GET =BASE_URL+"News_get?USER_ID=";
    String STATUS = "&STATUS=";
    String TYPE = "&TYPE=";






    String SSTART = "&START=";
    String SEND = "&END=";

    String NEWS_POST=BASE_URL+"News_get";

    String LSTART = "&START=";
    String LEND = "&END=";
    String NEWS_LIKE=BASE_URL+"NewsLike?USER_ID=";
    String NEWS_ID = "&NEWS_ID=";
    String NEWS_DISLIKE=BASE_URL+"NewsDislike?USER_ID=";
    /**
     * USER_ID and USERID are the same "&USER_ID=" text, for use after another parameter; endpoints
     * that start with USER_ID already carry it as "?USER_ID=".
     */
    String USER_ID = "&USER_ID=";
    String NEWS_VISITOR = BASE_URL+"NewsVisitor?USER_ID=";

    String USERID = "&USER_ID=";




    //-------------------------------Spiritual URls------------------------------
    String SPIRITUAL_DIS_ID = "&NEWS_ID=";


    //--------------------------------Question Answer url---------------------------------


    String START = "&start=";
    /**
     * START above and END here use lower-case names, and SPIRI_START, SPIRI_END and SPIRI_WORD use
     * mixed case, so they are not the same text as the upper-case "&START=", "&END=" and "&WORD="
     * fragments.
     */
    String END = "&end=";

    String WORD = "&WORD=";
    String CWORD = "&WORD=";
    String CSTART = "&START=";
    String CEND = "&END=";
    String CPEND = "&END=";
    String CPSTART = "&START=";
    String CPWORD = "&WORD=";


    String SUBWORD = "&WORD=";
    String SUBSTART = "&START=";
    String SUBEND = "&END=";

    String GET_FEEDBACK =BASE_URL+"Feedback";
    /**
     * Identical to GET_FEEDBACK; only the HTTP method used with it tells the two requests apart.
     */
    String POST_FEEDBACK =BASE_URL+"Feedback";




    //----------------------------freepostingads---------------------------
    String GET_FREEPOSTAdS=BASE_URL+"FreeAdsPostingUser?USER_ID=";
    String POST_FREEPOSTADS=BASE_URL+"FreeAdsPostingUser";


    //-----------------------------ClassifiedOffer------------------------------------------------
    String GET_OFFERCATEGORY=BASE_URL+"GetOfferMain?USER_ID=";
    /**
     * Identical to GET_OFFERCATEGORY, so both requests reach the same path with USER_ID as the
     * first parameter.
     */
    String GET_OFFERDETAIL=BASE_URL+"GetOfferMain?USER_ID=";





    //-------------------Telesearch urls-------
    String GET_SECTION =BASE_URL+"GetSection";
    String GET_PRABHAG =BASE_URL+"GetPrabhag";
    String GET_CITY =BASE_URL+"GetCity";
    String GET_TALUKA =BASE_URL+"GetTaluka";
    String GET_VERSION =BASE_URL+"GetVersion";
    String GET_OCCUPATION =BASE_URL+"GetOccupation";
    String GET_PACKAGE =BASE_URL+"GetPackage";
    String GET_SUBOCCUPATION =BASE_URL+"GetSubOccupation";
    String GET_VECHILETYPE =BASE_URL+"GetVehicleType";

    String GET_CLASSIFIED_PRODUCT=BASE_URL+"Get_ClassifiedProduct?USER_ID=";

    String GET_LEDGER=BASE_URL+"Ledger?USER_ID=";
    String GET_CHAT=BASE_URL+"Chat?CHAT_USER_ID1=";
    /**
     * Same Get_ClassifiedProduct path as GET_CLASSIFIED_PRODUCT, but selected by PRODUCT_ID
     * instead of USER_ID; POST_CLASSIFIED below is that path with no query string.
     */
    String GET_CLASSIFIED_PRODUCT_DETAIL=BASE_URL+"Get_ClassifiedProduct?PRODUCT_ID=";
    String POST_CLASSIFIED=BASE_URL+"Get_ClassifiedProduct";
    String CITY_ID = "&CITY_ID=";
    String TALUKA_ID = "&TALUKA_ID=";
    String PRABHAG_ID = "&PRABHAG_ID=";

    String SECTION_ID = "&SECTION_ID=";

    String OFFERID = "&OFFER_ID=";

    String PROMOTED_TYPE = "&PROMOTED_TYPE=";

    /**
     * Second chat party for GET_CHAT: GET_CHAT + "7" + USER_ID2 + "9" ends in
     * "Chat?CHAT_USER_ID1=7&CHAT_USER_ID2=9".
     */
    String USER_ID2 = "&CHAT_USER_ID2=";



    String GET_TELESEARCH_PRODUCTGALLERY=BASE_URL+"Telesearch_ProductGallery?PRODUCT_ID=";
    String GET_TELEFRIEND=BASE_URL+"GetTelefriend?OCCUPATION_ID=";
    String GET_TELEFRIENDADD=BASE_URL+"TelefriendsAdd?USER_ID=";
    String POST_TELEFRIENDADD=BASE_URL+"TelefriendsAdd";
    String GET_TELETUBEVIDEO=BASE_URL+"GetTeletubeVideo?USER_ID=";
    String GET_TEST=BASE_URL+"GetTest?keyword=";
    String GET_SUBCATEGORY=BASE_URL+"TelesearchSubCat?CATEGORY_ID=";
    String GET_SEARCHPRODUCT=BASE_URL+"TelesearchProduct?SUB_CATAGORY_ID=";
    String GET_PRODUCT_DETAIL=BASE_URL+"TelesearchProduct?PRODUCT_ID=";
    String POST_PROBLEM_REPORTING=BASE_URL+"Problem_Reporting";
    String POST_FREEPOST_UPDATE =BASE_URL+"FreeAdsPostingUser?PRODUCT_ID=";




    String GET_TELETUBEVIDEOHISTORY=BASE_URL+"GetTeletubeVideoHistory?WORD=";
    String POST_TELETUBEVIDEOHISTORY=BASE_URL+"TeletubeVideoVisitor";

    String VSTART = "&START=";
    String VEND = "&END=";

    String VHUSERID = "&USER_ID=";
    String VHSTART = "&START=";
    String VHEND = "&END=";

    String POST_TELEVIDEOSHARE=BASE_URL+"TeletubeVideoShare";
    String EXTRA = "&EXTRA=";


    //-------------------Classified urls-------
    String GET_CLASSIFIEDCLASSIFIED=BASE_URL+"GetClassifiedCategory?USER_ID=";
    String CLASSCATAGORY = "&CLASS_CAT_ID=";


    String GET_MYJOBS=BASE_URL+"Classified_Myjobs?USER_ID=";
    String POST_CLASSIFIEDMYJOBS=BASE_URL+"Classified_Myjobs";






    //-------------------Banner urls-------
    String BANNER_ID = "&BANNER_ID=";
    String GET_BANNER = BASE_URL + "Banners?TYPE=";
    String GET_BANNER_VIEW = BASE_URL + "BannerView?USER_ID=";
    String POST_BANNERS = BASE_URL + "Banners";



    //--------------------------------Login Urls-----------------------------

    String POST_USER_LOGIN=BASE_URL+"User_Login";


    //------------- USER COUNT----------------------
    String USER_COUNT=  BASE_URL+"UserCount?USER_ID=";





    //---------------- get exam--------------------------------------------------------
    String GET_FEXAM=  BASE_URL+"GetExam?USER_ID=";

    //----------------- get rank -----------------------------------------------
    String GET_RANK=  BASE_URL+"ExamResult?USER_ID=";

    /**
     * Same text as GET_FEXAM, just as GET_RESULT below matches GET_RANK.
     */
    String GET_EXAM = BASE_URL + "GetExam?USER_ID=";


    String EXAM_ID = "&EXAM_ID=";
    String GET_TEST_QUESTION = BASE_URL + "GetTestQuetions?TEST_ID=";
    String GET_RESULT = BASE_URL + "ExamResult?USER_ID=";
    String POST_EXAM = BASE_URL + "ExamResult";



    String SPIRI_START = "&Start=";
    String SPIRI_END = "&End=";
    String SPIRI_WORD = "&Word=";



    //-------------------------Chat Message---------------------------------

    String POST_CHAT=BASE_URL+"Chat";



    //------------------------Change Password url------------------------------------------
    String POST_CHANGE_PASSWORD=BASE_URL+"ChangePassword";

    //-------------------------------Forget Password url---------------------------------------
    String GET_FORGET_PASSWORD=BASE_URL+"ForgotPasswordUsernew?MOBILE_NUMBER=";



    //--------------------------------Offer  Urls------------------------------
    String POST_OFFERMAIN=BASE_URL+"GetOfferMain";
    String POST_OTP_MATCH=BASE_URL+"OTP_OtpMatch";
    /**
     * Despite the POST prefix this carries a query string, so the area id is appended right after
     * "?AREA_ID=".
     */
    String POST_MAIN_CATEGORY=BASE_URL+"TelesearchMainCat?AREA_ID=";
    String POST_OTP_MOBILE=BASE_URL+"OTP_Mobile";
    String POST_REGISTRATION=BASE_URL+"User_Registration";
    /**
     * The trailing "/" makes the value appended to it a path segment, not a query parameter,
     * unlike POST_REGISTRATION on the same path.
     */
    String POST_PROFILE=BASE_URL+"User_Registration/";
    String POST_ENQUIRY=BASE_URL+"MyEnquiry";


    String GET_USERPROFILE=BASE_URL+"User_Login?USER_ID=";

    String POST_TOKEN=BASE_URL+"UpdateTokan";

}
