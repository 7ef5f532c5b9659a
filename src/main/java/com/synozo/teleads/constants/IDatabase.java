package com.synozo.teleads.constants;

/**
 * Column projections of the local tables made by DatabaseHelper. The names become the cursor's
 * column names, so each is spelled exactly as its table's column ("ROW" in the vehicle table).
 */
public interface IDatabase {

    String[] COLUMNS_TALUKA = {"Row", "TalukaId", "CityId", "TalukaName"};
    String[] COLUMNS_SECTION = {"Row", "PSECTION_ID", "TALUKA_ID", "SECTION_NAME"};
    String[] COLUMNS_PRABHAG = {"Row", "PRABHAG_ID", "PSECTION_ID", "PRABHAG_NAME"};
    String[] COLUMNS_VECHICLETYPE = {"ROW", "VEHICLE_ID", "VEHICLE_NAME"};
    String[] COLUMNS_CITY = {"Row", "CITY_ID", "STATE_ID", "CITY_NAME"};
    String[] COLUMNS_OCCUPATION = {"ORow", "OCCUPATION_ID", "STATE_ID"};
    String[] COLUMNS_SUBOCCUPATION = {"SORow", "SUBOCCUPATION_ID", "SOCCUPATION_ID", "SUB_OCCUPATION_NAME"};
    String[] COLUMNS_TEST_ANSWER = {"TEST_ID", "DTQ_ID", "USER_ANSWER", "CORRECT_ANSWER", "USERID"};
    String[] COLUMNS_FINALEXAM_ANSWER = {"EXAM_ID", "EQ_ID", "USER_ANSWER", "CORRECT_ANSWER", "USERID"};
    String[] COLUMNS_BIG_BANNER = {"BannerId", "BannerName", "ViewsCount", "ImageUrl"};
    String[] COLUMNS_SMALL_BANNER = {"BannerId", "BannerName", "ViewsCount", "ImageUrl"};
    String[] COLUMNS_NOTIFICATION_NEW = {"NOTIFICATION_ID", "NOTIFICATION_TITLE", "NOTIFICATION_MESSAGE", "DATE", "IS_CLICKED", "BIGPICTURE", "USER_ID"};
    String[] COLUMNS_PACKAGE = {"RANK_ID", "RANK_NAME", "MODULE_NAME", "MODULE_DESC"};
}
