// Stand-in for the Baidu map SDK (a renderer, not served): a marker on the map, drawn by MapView
// with its icon's bottom centre on its point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	final LatLng position;
	final BitmapDescriptor icon;

	Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
	}
}
