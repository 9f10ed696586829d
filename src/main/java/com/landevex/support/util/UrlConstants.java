/*
 * Holds the endpoint addresses of a parking service's REST API. Most constants are relative paths
 * that getRequestUrl joins to the scheme and versioned domain, while three already hold full
 * addresses. Paths containing %s are templates in Java format syntax.
 */
package com.landevex.support.util;

public class UrlConstants {
    public static final String SCHEME               = "https://";
    public static final String API_VERSION          = "v1.4";
    /**
     * Because the version is part of the domain, changing API_VERSION changes every full address
     * built here.
     */
    public static final String DOMAIN_NAME          = "parking-service.example/api/" + API_VERSION;
    public static final String URL_ACCOUNTS                   = "/user/accounts";
    public static final String URL_ACCOUNTS_BY_ORDER     		= "/user/accounts/order/%s";
    public static final String URL_BEG_RENT                 = "/parking/begrent/";       // 停车请求
    public static final String URL_PARK_STATE               = "/parking/state/";         // 查询另一方对停车位的状态（接收请求，拒绝请求）
    /**
     * This and the next two constants already include scheme and domain, so passing them to
     * getRequestUrl would add the host twice.
     */
    public static final String URL_POST_CAR_PORT            = SCHEME + DOMAIN_NAME + "/parking"; //出租车位
    public static final String URL_POST_CAR_PORT_REQUEST            = SCHEME + DOMAIN_NAME + "/parking/begrent/add"; //发寻位请求
    /**
     * The three %s placeholders are filled in order: longitude, latitude, radius.
     */
    public static final String URL_GET_CAR_PORT             = SCHEME + DOMAIN_NAME + "/parking/longitude/%s/latitude/%s/radius/%s"; // 地图界面向服务器获取车位列表
    public static final String URL_TRANS_COORD              = "/tools/transCoord/%s/%s";
    public static final String URL_RENT_ORDER_LIST          = "/order/query/orderList";
    public static final String URL_PARKING_ORDER_LIST       = "/order/query/orderListForSeller/%s";
    public static final String URL_ORDER_PAY                = "/order/pay";
    public static final String URL_ORDER_DELETE              = "/order/delete";
    public static final String URL_USER                     = "/user";
    public static final String URL_ORDER_CREATE             = "/order/submit";
    public static final String URL_RENT_OUT_LIST            = "/user/parking";
    public static final String URL_PARK_DETAIL              = "/parking/";
    public static final String URL_REGIST_GET_VERIFY_CODE   = "/user/getSMSAuthCode";
    public static final String URL_REGIST                   = "/user/register";
    public static final String URL_RESET_PASSWORD           = "/user/resetPassword";
    /**
     * Login and logout share the path "/session", so the path alone does not tell them apart.
     */
    public static final String URL_LOGIN                    = "/session";
    public static final String URL_LOGOUT                    = "/session";
    public static final String URL_WITHDRAW                    = "/user/withdraw";
    
    public static String getRequestUrl(String url) {
    	return SCHEME + DOMAIN_NAME + url;
    }
}
