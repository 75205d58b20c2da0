/*
 * Declares named int codes, grouped by the inline comments into areas such as search, fault
 * detail, login, user centre and communication. Several names share a value, so code that compares
 * with one of them also matches the other.
 */
package com.pelnerio.faultcode.common.constance;

public interface MsgHandCode {
    /**
     * Interface fields are implicitly public static final, so these plain int declarations are
     * compile-time constants just like the explicit static final ones further down.
     */
    public int HISTORY_DATA_COMPLETE = 10;
    /**
     * Same value as HISTORY_DATA_COMPLETE (10), so a comparison cannot tell the two apart, and the
     * two cannot both be case labels in one switch.
     */
    public int NEED_UPDATE = 10;
    public int NEEDNOT_UPDATE = 11;
    public int NEED_RE_INSTALL = 12;
    public int NET_CONNCT_FAIL = 13;
    public int NEED_REFRESH_PROGRASS = 14;
    public int NEED_INSTALL_SAVE = 15;
    public int NEEDNOT_INSTALL_SAVE = 16;
    public int COLLECTION_DATA_COMPLETE = 30;
    /**
     * Same value as COLLECTION_DATA_COMPLETE (30), so the two are interchangeable in any
     * comparison.
     */
    public int HIDE_MENU = 30;
    public int CHANGE_MENU_ICON = 35;
    public int SHOW_ASK_QUESTION = 31;
    public int SHOW_PERSONAL_QUESTION = 32;
    public int SHOW_HISTORY_QUESTION = 33;
    public int SHOW_COLLTE_QUESTION = 34;
    public int SEARCH_DATA_COMPLETE = 50;
    public int SEARCH_CASE_SAVE_SUCCESS = 51;

    public int COMPLETE_GET_CASE = 130;
    public int SHOW_COLLTE_CASE = 132;
    public int SHOW_COLLTE_pho = 131;
    public int SHOW_COLLTE_fua = 133;
    public int SHOW_COLLTE_fcode = 134;
    public int SHOW_COLLTE_ppzs = 135;


    public int COMPLETE_GET_PHE = 150;
    public int COMPLETE_GET_BSPHE = 151;
    public int FX_GZ = 152;
    public int SHOW_PHE_PART = 153;
    public int COMPLETE_GET_DAULT = 200;//全部故障
    public int COMPLETE_GET_FAULT_DETAIL = 203;//全部故障明细
    public int COMPLET_GET_FAULTDETAIL =241 ;//首页故障详情
    public int COMPLET_GET_FAULTLIST = 240;//首页故障Odb码列表
    public int COMPLET_GET_HELPPlLIST=340;//论坛请求列表
    public int COMPLET_GET_CASEDETAIL=248;//首页案例详情


    public int TYPE_FAILSOLU_FRAGMENT = 172;
    public int TYPE_PHE_FRAGMENT = 171;
    public int TYPE_REPORT_FRAGMENT = 173;
    public int SHOW_REPORT_FRAGMENT = 174;
    public int TYPE_FAULTSHOW_FRAGMENT = 175;
    public int PHE_SEARCH_NO_DATA = 176;
    public int FAULT_SEARCH_NO_DATA = 177;
    public int CASE_SEARCH_NO_DATA = 178;
    public int FAULTCODE_SEARCH_NO_DATA = 279;//故障码首页

    public int NET_CONNCT_FAIL_JSON = 404;
    public int NET_ON_FAIL = 405;
    public int NOT_VERIFY_FAIL = 406;
    public int NO_DATA = 407;
    public int NOT_LOGIN=408;
    public int SHOW_FAILSOLU_FRAGMENT = 170;
    public static final int TYPE_SEARCH_GZ = 100;
    public static final int TYPE_SEARCH_AL = 101;
    public static final int TYPE_SEARCH_PHE = 103;
    public static final int TYPE_SEARCH_BSPHE = 104;
    public static final int TYPE_SEARCH_FAULT = 105;
    public static final int TYPE_SEARCH_NO_CONTENT = 106;

    /**
     * Login codes sit at 0, -1 and 1, so they overlap in value with other small codes here.
     */
    public static final int LOGIN_SUCCESS=0;
    public static final int LOGIN_FAILURE=-1;
    public static final int GET_YZM_SUCCESS=1;

    //用户中心信息
    public static final int ME_MSG_CHANGE = 07;
    public static final int PHONE_NOT_EXIT = 05;
    public static final int PHONE_OK = 06;
    public static final int ME_SUBMIT_FAIL = 9;
    public static final int ME_SUBMIT_SUCCESS = 8;
    public static final int SHOW_USER_ICON = 0xde;//222

    /**
     * FAULT_FAULT equals GET_YZM_SUCCESS (1), so the two match each other in comparisons.
     */
    public static final int FAULT_FAULT = 1;
    public static final int FAULT_SOLU = 2;


    //验证码界面消息
    public static final int YZM_ERROR = 3;
    public static final int YZM_SUCCESS = 4;

    //通信
    public static final int NEED_SET_ADAPTER = 260;
    public static final int NEED_SET_ADAPTER_BREAK_REPORT = 265;
    public static final int NEED_SET_ADAPTER_CASE_REPORT = 267;
    public static final int NEED_SET_ADAPTER_CODE_REPORT = 266;
    public static final int RESTART_SEARCH_CONTENT = 261;
    public static final int NO_DATA_SELF = 269;

    //ODB码获取
    public static final int GET_ODB_CODE = 242;
    public static final int GET_ODB_NO_CODE = 243;
    public static final int GET_ODB_CODE_DATAIL = 244;

    //参与回答

    public static final int SELF_TO_01 =  501;
    public static final int SELF_TO_02=  502;
    public static final int SELF_TO_03=  503;
    public static final int SELF_TO_04=  504;
    public static final int SELF_TO_05=  505;
    public static final int SELF_TO_06=  506;
    public static final int SELF_TO_07=  507;
    public static final int SELF_TO_08=  508;


    //是否可回复
    public static final int GET_HELP_CANDO_Y=245;
    /**
     * This has the same value (244) as GET_ODB_CODE_DATAIL. Both GET_HELP_ pairs put the yes code
     * one above the no code.
     */
    public static final int GET_HELP_CANDO_NO=244;

    //帮助次数
    public static final int GET_HELP_ADDCOUNT_Y=247;
    public static final int GET_HELP_ADDCOUNT_NO=246;




}
