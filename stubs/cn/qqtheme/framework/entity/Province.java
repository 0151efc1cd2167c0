// Stand-in for the AndroidPicker library (not served): a province of assets/city.json
// (a plain bean, filled by fastjson), shown by AddressPicker.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {

	private String areaId;
	private String areaName;

	private List<City> cities = new ArrayList<>();

	public List<City> getCities() {
		return cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
