/*
 * Holds app-wide shared state as mutable static fields: the session token, language, user id,
 * screen size and pending notification text, plus fixed string keys and an enum of intent kinds.
 * NotificationModule reads NOTIFICATION, and the no-argument HttpUtils.initHttp reads LANGUAGE and
 * TOKEN when it builds request headers. None of the fields is final, so any class can overwrite
 * them, and readers only see whatever value was stored before they read it.
 */
package com.renvenia.study.common;

public class Constant {
    public static String TITLE;
    public static String ADDRESS;
    /**
     * TOKEN and LANGUAGE must be set before HttpUtils.initHttp() runs, because their values are
     * copied into the request headers at that moment.
     */
    public static String TOKEN;
    public static String LANGUAGE;
    public static int USERID;
    /**
     * This key is computed once, when the class is initialised and USERID still holds 0, so it
     * starts as "0_favorite" and later writes to USERID do not change it; the route history key
     * below behaves the same way.
     */
    public static String FAVORITE_POI_KEY = USERID + "_favorite";
    public static String ROUTE_HISTORY_KEY = USERID + "_route_history";

    public static int SCOOTERID;

    public static int ENABLE;
    public static String REPAIRTYPE;
    public static String FLAG;
    public static boolean NUMFLAG = false;

    public static int WIDTH;
    public static int HEIGHT;

    /**
     * Null until something assigns it; getMessageData turns null into an empty string.
     */
    public static String NOTIFICATION;
    public static String POI = "poi";

    public static String TYPE = "type";
    public static String TOKEN_KEY = "token";
    public static String LANGUAGE_KEY = "language";
    public static String SCOOTER_ID_KEY = "scooter_id";

    public static String POSITION = "position";

    public static String HISTORICAL_BEAN = "historical_bean";

    public static String END = "end";
    public static String ISBIKE = "isBike";
    public static String POS = "pos";


    public static String NAMEREPAIR = "repairname";
    public static String ISNAVILOAD = "isnaviload";
    public static String NOHOTHIS = "nohothis";

    public static String IsReverse = "IsReverse";

    public static String APP_FILE_PATH = "/nulink";

    public enum Intent_Type {
        NULL,
        ROUTE_NULL,
        ROUTE_BIKE,
        ROUTE_POI,
        FAVORITE_POI,
        NAVI_BIKE,
        NAVI_WALK,
        NAVI_DRIVE
    }

    public static String START_POI = "start_poi";
    public static String END_POI = "end_poi";

    public static String ROUTE_ID = "route_id";
    public static String NAVI_TYPE = "navi_type";
}
