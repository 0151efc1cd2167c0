// Stand-in for the AndroidPicker library (not served): a county of assets/city.json
// (a plain bean, filled by fastjson), shown by AddressPicker.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
