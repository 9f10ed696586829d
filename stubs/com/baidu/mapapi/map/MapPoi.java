// Stand-in for the Baidu map's own point of interest; the stand-in map shows none, so none is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
