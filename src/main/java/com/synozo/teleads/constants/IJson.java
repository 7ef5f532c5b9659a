/*
 * Defines field-name strings as interface constants, which are implicitly public, static and
 * final. Almost every value is the constant's own name spelled exactly the same; DATA, which holds
 * "Data", and S_IMAGE, which holds "IMAGE_URL", are the only ones that differ. Matching of these
 * strings is case-sensitive, so constants whose names are spelled alike still hold different keys.
 * Each value is a compile-time constant, so classes that use it keep a copy, and a changed key
 * reaches them only when they are compiled again.
 */
package com.synozo.teleads.constants;

public interface IJson {

    // check version
    String APP_VARSION = "APP_VARSION";
    /**
     * S_IMAGE below holds this same string, so either constant gives the key "IMAGE_URL".
     */
    String IMAGE_URL = "IMAGE_URL";
//    company details
    String COMPANY_ID = "COMPANY_ID";
    /**
     * DATA and Data both hold "Data" in mixed case. Either constant gives the same key, and the
     * string "DATA" would be a different key.
     */
    String DATA = "Data";
    String Data = "Data";
    /**
     * Row keeps mixed case, so it does not match the string "ROW".
     */
    String Row = "Row";
    /**
     * SECTION_COUNT and SECTION_CNT below are different strings, and so are each of the PRABHAG
     * and TALUKA count pairs; using one in place of the other selects a different key.
     */
    String SECTION_COUNT = "SECTION_COUNT";
    String PRABHAG_COUNT = "PRABHAG_COUNT";
    String TALUKA_COUNT = "TALUKA_COUNT";
    String DISTRICT_COUNT = "DISTRICT_COUNT";
    String TERM_AND_CONDICTION = "TERM_AND_CONDICTION";

    String SECTION_NAME = "SECTION_NAME";
    String SECTION_CNT = "SECTION_CNT";
    String PRABHAG_NAME = "PRABHAG_NAME";
    String PRABHAG_CNT = "PRABHAG_CNT";
    String TALUKA_NAME = "TALUKA_NAME";
    String TALUKA_CNT = "TALUKA_CNT";
    String CITY_NAME = "CITY_NAME";
    String CITY_ID = "CITY_ID";

    String VISIBILITY_STATUS = "VISIBILITY_STATUS";
    String NUMBER_OF_SHARE = "NUMBER_OF_SHARE";
    String FB_PAGE = "FB_PAGE";

    String TOKEN = "TOKEN";
    String STATUS = "STATUS";
    String NEW_PASSWORD = "NEW_PASSWORD";
    String CURRENT_PASSWORD = "CURRENT_PASSWORD";
    String USER_ID = "USER_ID";
    /**
     * CUSER_ID and OUSER_ID are keys distinct from USER_ID and USER_MASTER_ID, not other spellings
     * of it.
     */
    String CUSER_ID = "CUSER_ID";
    String OUSER_ID = "OUSER_ID";
    String FULL_NAME = "FULL_NAME";
    String DEPT_ID = "DEPT_ID";
    String GENDER = "GENDER";
    String MOBILE_NUMBER = "MOBILE_NUMBER";
    String ALTERNATE_MOBILE = "ALTERNATE_MOBILE";
    String EMAIL_ID = "EMAIL_ID";
    String PASSWORD = "PASSWORD";
    String DOB = "DOB";
    String AGE = "AGE";
    String REG_DATE = "REG_DATE";
    String SHOP_NAME = "SHOP_NAME";
    String SHARE_NAME = "SHARE_NAME";

    String VILLAGE_ID = "VILLAGE_ID";
    String REFERANCE_ID = "REFERANCE_ID";
    String PROFILE_IMAGE = "PROFILE_IMAGE";

    String OCCUPATION_ID = "OCCUPATION_ID";

    //category
    String CATAGORY_NAME = "CATAGORY_NAME";
    String CATAGORY_ID = "CATAGORY_ID";
    String NOTE = "NOTE";

    //new category
    String NEWSCATAGORY_ID = "NEWSCATAGORY_ID";
    String NEWSCATAGORY_NAME = "NEWSCATAGORY_NAME";

    /**
     * This constant's name differs from its value; it gives the same key as IMAGE_URL.
     */
    String S_IMAGE = "IMAGE_URL";

    //    sub category
    String MODULE_NAME="MODULE_NAME";
    String MODULE_DESC="MODULE_DESC";
    String SUB_CATAGORY_NAME = "SUB_CATAGORY_NAME";
    String SUB_CATAGORY_ID = "SUB_CATAGORY_ID";

    //news
    String NEWS_TITLE = "NEWS_TITLE";
    String NEWS_IMAGE = "NEWS_IMAGE";
    String NEWS_URL = "NEWS_URL";
    String VIDEO_URL = "VIDEO_URL";
    String NEWS_DESCRIPTION = "NEWS_DESCRIPTION";
    String NEWS_ID = "NEWS_ID";
    String START = "START";
    String END = "END";
    /**
     * VCNT, ALL_CNT and ALL_COUNT further down are three separate keys.
     */
    String VCNT = "VCNT";
    String ALL_CNT = "ALL_CNT";
    String ID = "ID";

    //OCCUPATION
    String OCCUPATION_NAME ="OCCUPATION_NAME";

    //job...
    String REMARK = "REMARK";
    String LIKE_STATUS = "LIKE_STATUS";
    String COMMENT = "COMMENT";
    String MY_JOB_ID = "MY_JOB_ID";
    String MY_JOB ="MY_JOB";

    //Job Details list..
    String EMP_ID = "EMP_ID";
    String FRIEND_ID = "FRIEND_ID";
    String IMAGE = "IMAGE";
    String SOURCE = "SOURCE";
    String COUNT_OF_USER ="COUNT_OF_USER";

    //video
    String VIDEO_TITLE = "VIDEO_TITLE";
    String VIDEO_ID = "VIDEO_ID";
    String VIDEOSHARE_ID = "VIDEOSHARE_ID";

    //exam
    String EXAM_DATE = "EXAM_DATE";
    String EXAM_ID = "EXAM_ID";
    String END_TIME = "END_TIME";
    String TEST_DATE = "TEST_DATE";
    String TEST_TITLE = "TEST_TITLE";
    String TEST_ID = "TEST_ID";
    String EQ_ID = "EQ_ID";
    String TIME_TO_FINISH = "TIME_TO_FINISH";
    /**
     * NRANK, RANK and the lowercase therank are three distinct keys, and RANK_ID and RANK_NAME
     * below are two more.
     */
    String NRANK = "NRANK";
    String RANK = "RANK";
    String therank = "therank";
    String QUESTION = "QUESTION";
    String OPTION1 = "OPTION1";
    String OPTION2 = "OPTION2";
    String OPTION3 = "OPTION3";
    String OPTION4 = "OPTION4";
    String ANSWER = "ANSWER";
    String EXAM_TYPE = "EXAM_TYPE";
    String MARKS = "MARKS";
    String EXAM_TIME = "EXAM_TIME";
    String ERESULT_ID = "ERESULT_ID";
    String DTQ_ID = "DTQ_ID";
    String ESTATUS = "ESTATUS";
    String TOTAL_LIKE = "TOTAL_LIKE";
    String NUMBER_OF_QUESTION = "NUMBER_OF_QUESTION";
    String START_TIME = "START_TIME";




    /**
     * The "1" and "2" suffixes on CHAT_USER_ID1 and CHAT_USER_ID2 keep the two keys apart.
     * CHATMSG_USER1 and MESSAGE_USER are also separate strings.
     */
    String CHATMSG_USER1 = "CHATMSG_USER1";
    String CHAT_USER_ID1 = "CHAT_USER_ID1";

    String CHAT_DATE = "CHAT_DATE";
    String CHAT_TIME = "CHAT_TIME";



    String MESSAGE_USER = "MESSAGE_USER";

    String ACTION = "ACTION";
    String USER_MASTER_ID = "USER_MASTER_ID";
    String CHAT_USER_ID2 = "CHAT_USER_ID2";
    String MESSAGE = "MESSAGE";



    //enquiry
    String AMOUNT = "AMOUNT";
    String ENQUIRY_ID="ENQUIRY_ID";
    String VIEW_STATUS="VIEW_STATUS";

    //NOTIFICATION
    String STATE_ID="STATE_ID";

    //feedback and suggestion
    String TASK = "TASK";
    String  FEEDBACK_ID = "FEEDBACK_ID";
    String FEEDBACK_TEXT = "FEEDBACK_TEXT";
    String SUBJECT = "SUBJECT";
    String PROBLEM_NAME = "PROBLEM_NAME";
    String PROBLEM_DESCRIPTION = "PROBLEM_DESCRIPTION";

    //Offers
    String AOMOUNT = "AOMOUNT";
    String OFFER_NAME = "OFFER_NAME";
    String OFFER_START = "OFFER_START";
    String OFFER_ID = "OFFER_ID";
    String OFFER_END = "OFFER_END";
    String OWNER_NAME = "OWNER_NAME";
    String ADDRESS = "ADDRESS";
    String WEBSITE = "WEBSITE";
    String RATES="RATES";
    String DESCRIPTION = "DESCRIPTION";
    String SERVICE = "SERVICE";
    String OPEN_TIME = "OPEN_TIME";
    String CLOSE_TIME = "CLOSE_TIME";
    String LATITUDE = "LATITUDE";
    String LONGITUDE = "LONGITUDE";

    //product
    String PRODUCT_ID = "PRODUCT_ID";
    String PRODUCT_NAME = "PRODUCT_NAME";
    String ORIGINAL_PRICE = "ORIGINAL_PRICE";
    String DISCOUNT = "DISCOUNT";

    //vehicle
    String VEHICLE_NAME = "VEHICLE_NAME";
    /**
     * VEHICLE_ID and VEHICAL_ID further down hold different strings and give two separate keys.
     */
    String VEHICLE_ID = "VEHICLE_ID";

    /**
     * PRABHAG_ID and PRABHAH_ID under the self-timer group differ by one letter and are different
     * keys.
     */
    String PRABHAG_ID="PRABHAG_ID";

    String SUB_OCCUPATION_NAME = "SUB_OCCUPATION_NAME";
    String SUB_OCCUPATION_ID = "SUB_OCCUPATION_ID";

    //self timer
    String WORD = "WORD";
    String RSTIME = "RSTIME";
    String PRABHAH_ID="PRABHAH_ID";
    /**
     * ChatMgsCnt keeps its mixed case exactly, and a change of case would give a different key.
     */
    String ChatMgsCnt="ChatMgsCnt";
    String SECTION_ID="SECTION_ID";
    String TALUKA_ID="TALUKA_ID";

    //ledger
    String FROM_DATE="FROM_DATE";
    String LEDGER_ID="LEDGER_ID";
    String TO_DATE="TO_DATE";

    //Exam Report
    String m_STATUS = "m_STATUS";
    String START_DATE = "START_DATE";
    String END_DATE = "END_DATE";


//    share_friend

    String SHARE_MOBILE_NUMBER = "SHARE_MOBILE_NUMBER";

    //leave
    String HOLIDAY="HOLIDAY";

    //payment


    String PAYMENT_TYPE="PAYMENT_TYPE";
    String BANNER_ID = "BANNER_ID";
    String BANNER_IMAGE = "BANNER_IMAGE";
    String BANNER_TYPE = "BANNER_TYPE";
    String BANNER_DESC = "BANNER_DESC";
    String BANNER_NAME="BANNER_NAME";
    String PAYMENT_CATEGORY="PAYMENT_CATEGORY";

    //Galery
    String GALLERY_ID="GALLERY_ID";
    String GALLEY_NAME="GALLEY_NAME";

    //Vehical ID
    String VEHICAL_ID="VEHICAL_ID";

    //visitor
    String VISITOR_ID="VISITOR_ID";

    String LSOURCE = "LSOURCE";

    String RANK_ID = "RANK_ID";
    String RANK_NAME = "RANK_NAME";

    /**
     * ALL_COUNT differs from ALL_CNT in the news group; both stay separate keys.
     */
    String ALL_COUNT="ALL_COUNT";

    String CLASS_CAT_NAME = "CLASS_CAT_NAME";
    String CLASS_CAT_ID = "CLASS_CAT_ID";

    String CLASS_PRODUCT_ID = "CLASS_PRODUCT_ID";


}
