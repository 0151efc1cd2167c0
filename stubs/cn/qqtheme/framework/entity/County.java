// Stand-in for the AndroidPicker library (not served): a county of assets/city.json
// (a plain bean, filled by fastjson), shown by AddressPicker.
package cn.qqtheme.framework.entity;

public class County {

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
