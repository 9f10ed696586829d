// Stand-in for the Baidu navigation error: the Baidu Map app is missing or too old.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
}
