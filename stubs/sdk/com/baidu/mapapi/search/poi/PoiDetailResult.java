// Stand-in for Baidu Search's PoiDetailResult (named by the listener only; never delivered here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
