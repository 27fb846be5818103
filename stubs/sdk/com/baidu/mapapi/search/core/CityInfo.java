// Stand-in for Baidu Search's CityInfo (a city suggested for an ambiguous keyword).
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
