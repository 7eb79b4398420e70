/*
 * Holds the preference file names and keys for the logged-in doctor's profile, the session values
 * that other screens read and compare with "-1", and label tables indexed by numeric codes.
 */
package com.daldedex.hospital.utils;

/**
 * Preference files and keys of the logged-in doctor, the current session, and the labels of coded
 * values.
 */
public class HospitalConstants {

    public static final String infoPrefsName = "doctor_info";
    public static final String rememberPrefsName = "doctor_info2";

    public static final String doctorIdKey = "Did";
    public static final String hxNameKey = "HXname";
    public static final String doctorNameKey = "DName";
    public static final String accountNameKey = "aname";
    public static final String doctorPhoneKey = "DPhone";
    public static final String provinceKey = "DProvince";
    public static final String cityKey = "DCity";
    public static final String areaKey = "DArea";
    public static final String hospitalKey = "DHospital";
    public static final String level1DepartmentKey = "DLevel1Department";
    public static final String level2DepartmentKey = "DLevel2Department";
    public static final String outCallTypeKey = "outtype";
    public static final String professionalTitleKey = "DProfessionalTitle";
    public static final String beGoodAtKey = "DBeGoodAt";
    public static final String typeKey = "DType";
    public static final String image1Key = "DImage1";
    public static final String image2Key = "DImage2";
    public static final String avatarKey = "DAvatar";
    public static final String authStateKey = "DAuthState";
    public static final String createTimeKey = "DCreateTime";
    public static final String sexKey = "DSex";

    /** The logged-in doctor's id, auth state and chat name; "-1" while logged out. */
    public static String doctorId = "-1";
    public static String authState = "-1";
    public static String hxName = "-1";
    /** Set by the new-friends screen when the doctor agrees to a friend request; nothing reads it. */
    public static boolean friendsChanged = false;

    /** By AType: 0 reply, 1 academic share, 2 article, 3 case discussion. */
    public static final String[] articleTypeLabels = {"回复", "学术分享", "学术文章", "病例讨论"};
    /** Surgery orders by status: 1 waiting, 2 refused, 9 agreed. */
    public static final String[] confirmStatusLabels = {"", "待确认", "已拒绝", "", "", "", "", "", "", "已同意"};
    /** Outpatient orders by status: 1 unpaid, 2 cancelled, 9 paid. */
    public static final String[] payStatusLabels = {"", "待支付", "已取消", "", "", "", "", "", "", "已支付"};
    /**
     * Index 0 is empty and 1 to 4 hold labels. In every label table, a code past the last index
     * throws ArrayIndexOutOfBoundsException, and an unused code, such as 3 to 8 in the status
     * tables, gives an empty string.
     */
    public static final String[] outCallTypeLabels = {"", "门诊手术都出", "仅出门诊", "仅出手术", "仅平台交流"};
}
