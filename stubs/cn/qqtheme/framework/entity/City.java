// Stand-in for the AndroidPicker library (not served): a city of assets/city.json
// (a plain bean, filled by fastjson), shown by AddressPicker.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

	private List<County> counties = new ArrayList<>();

	public List<County> getCounties() {
		return counties;
	}

	public void setCounties(List<County> counties) {
		this.counties = counties;
	}
}
