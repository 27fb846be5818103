// Stand-in for AMap Search's GeocodeResult (named by the listener only; address-to-point search is
// not called).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
