// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): answer to a forward geocoding
// request (the app makes none).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
