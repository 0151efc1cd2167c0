// Stand-in for the AndroidPicker library (not served): what a province, city and county of
// assets/city.json share, an id and the name AddressPicker shows.
package cn.qqtheme.framework.entity;

public class Area {

	private String areaId;
	private String areaName;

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
