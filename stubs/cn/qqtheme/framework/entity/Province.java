// Stand-in for the AndroidPicker library (not served): a province of assets/city.json
// (a plain bean, filled by fastjson), shown by AddressPicker.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {

	private List<City> cities = new ArrayList<>();

	public List<City> getCities() {
		return cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
	}
}
