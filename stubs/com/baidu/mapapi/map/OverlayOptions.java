// Stand-in for the Baidu map SDK (a renderer, not served): the description of something to lay on
// the map; markers are the only kind.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
