/*
 * Holds fixed English prompt and error texts, plus one longer share text, as constants of an
 * interface, so each field is implicitly public, static and final. Any class can read them by name
 * or by implementing the interface. Since each value is a compile-time constant, classes that use
 * it keep a copy of the text, so a changed message shows up only in classes compiled again.
 */
package com.synozo.teleads.constants;

public interface IErrorMessage {

    //error message
    String ERROR_LISTENER = "error message";
    String INVALID = "this is invalid";
    String EMPTY = "empty field not allowed";
    String ERROR_CHECK_INTERNET = "please check internet";

    //    Sign up..
    String FIRST_NAME = "Please enter first name";
    String LAST_NAME = "Please enter last name";
    String FULL_NAME = "Please enter full name";
    String SHOP_NAME = "Please enter shop name";
    String MOBILE_EMPTY = "Please enter mobile number";
    String PASSWORD = "Please enter Password";
    String ERROR_SELECT_COUNTRY = "Please select Country";

    String EMAIL_EMPTY = "Please enter email id";
    String EMAIL_VALID = "Please enter valid Email";
    /**
     * The "6 digit" here is only text; nothing in this interface checks a length, so if the rule
     * for passwords changes, this and PASSWORD_DIGIT_VALID must be edited to match.
     */
    String PASSWORD_VALID = "Please enter 6 digit password";
    String FIRST_NAME_VALID = "Please enter valid first name";
    String LAST_NAME_VALID = "Please enter valid last name";
    /**
     * The "10 digit" is likewise only wording in the message, not a check this interface performs.
     */
    String MOBILE_VALID = "Please enter 10 digit mobile no";
    String INTERNET_CONNECT = "Please check internet Connection";
    String INVALID_OTP = "Invalid OTP";
    String LEAFREPORT = "Please name";
    String TITLE = "Please enter title";
    String MESS_EMPTY = "Please enter message";
    String CONFIRM_PASSWORD = "Please enter confirm password";
    String NEW_PASSWORD = "Please enter New Password";
    String OLD_PASSWORD = "Please enter old password";
    String PASSWORD_EQUAL = "New Password and confirm password should be same";
    //change password..
    String PASSWORD_DIGIT_VALID = "Please enter at least 6 digit password";
    String RETYPE_PASSWORD = "Please enter Retype Password";
    String USER_NAME = "Please enter UserName";
    String EXIT_MESSAGE = "press again to exit";
    /**
     * Joins a Marathi paragraph and an English line into one string with '+', and each part ends
     * with "\n". Because both parts are literals, the joined string is still a compile-time
     * constant.
     */
    String SHARE_MESSAGE = "Teleads हे एक स्थानिक मोबाईल चॅनल असून आर्थिक, सामाजिक, राजकीय, व सांस्कृतिक घटकांसाठी सशक्त व्यासपीठ आहे.स्थानिक घडामोडींची निष्पक्ष माहिती, व्यवसायाच्या वृद्धी साठी जाहिरातीचा सर्वोत्तम आधुनिक पर्याय व वेळोवेळी अनुभवी तज्ञांचे प्रशिक्षण, सामान्य ज्ञाना सोबतच प्रत्येकाला आर्थिक स्तर उंचविण्यासाठीच्या अनेक अदभूत संधी.दर्शक Teleads अँप चे   डाउनलोडिंग वाढुन प्रत्येक   डाउनलोडिंग प्रमाणे 5 पॉईंट्स फायदा घेऊ शकता.\n" +
            "Teleads app, Your local patented mobile channel for News ,Views, Learn and Earn\n";

    //    Enquiry
    String DESCRIPTION_EMPTY = "Please enter description";
    String END_DATE_EMPTY = "Please enter offer close date";
    String LATITUDE_EMPTY = "Please enter latitude";
    String LONGITUDE_EMPTY = "Please enter longitude";
    String MESSAGE_EMPTY = "Please enter your feedback";

    //    Add offer
    String SUBJECT_EMPTY = "Please enter subject";
    String PROBLEM_NAME_EMPTY = "Please enter problem name";
    String PROBLEM_DESC_EMPTY = "Please enter problem description";

    //    advertize
    String OWNER_EMPTY = "Please enter owner name";
    String OWNER_NAME_VALID = "Please enter valid owner name";
    String SERVICE_EMPTY = "Please enter service";
    String ADDRESS_EMPTY = "Please enter address";
    String WEBSITE_EMPTY = "Please enter website";
    String WEBSITE_VALID = "Please enter valid website url";
    String START_DATE_EMPTY = "Please enter offer start date";
    String DES_EMPTY = "Please enter description";
    String CLOSE_TIME_EMPTY = "Please enter close time";
    String OPEN_TIME_EMPTY = "Please enter open time";

    //    product Add
    String PLOT_ID_EMPTY = "Please enter plot id";
    String REFERENCE_ID = "enter valid Reference ID";
    String PRODUCT_NAME_EMPTY = "Please enter product name";
    String ORIGINAL_PRICE = "Please enter original price";
    String DISCOUNT_EMPTY = "Please enter discount";
    String PIN_CODE_EMPTY = "Please enter plot id";
    String BANNER_NAME = "Please enter banner name";

    String RATING_FAILURE = "Please enter your rating";

    //    exam_question
    String EXAM_QUESTION = "You can not attempted any question";
    /**
     * Unlike the other messages, this value is the constant's own name rather than a sentence.
     */
    String ZERO_USERANSWER = "ZERO_USERANSWER";
    String NOT_ELIGIBLE_FOR_TEST = "Sorry..You're not eligible to attempt this test";
    
    

}
