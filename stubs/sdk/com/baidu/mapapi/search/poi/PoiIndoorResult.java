// Stand-in for Baidu Search's PoiIndoorResult (named by the listener only; never delivered here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
