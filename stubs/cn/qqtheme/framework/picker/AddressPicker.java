// Stand-in for the AndroidPicker library (not served): a dialog of three linked wheels, province,
// its cities and the chosen city's counties (see WheelPicker for the buttons).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.Collections;
import java.util.List;

public class AddressPicker extends WheelPicker {

	public interface OnAddressPickListener {
		/** county is null when the county wheel is hidden; any is null when its list is empty. */
		void onAddressPicked(Province province, City city, County county);
	}

	private final List<Province> provinces;
	private boolean hideProvince;
	private boolean hideCounty;
	private int province;
	private int city;
	private int county;
	private NumberPicker[] wheels;
	private OnAddressPickListener listener;

	public AddressPicker(Activity activity, List<Province> provinces) {
		super(activity);
		this.provinces = provinces;
	}

	/** Whether the window behind the dialog is dimmed. */
	public void setShadowVisible(boolean shadowVisible) {
		this.shadowVisible = shadowVisible;
	}

	public void setHideProvince(boolean hideProvince) {
		this.hideProvince = hideProvince;
	}

	public void setHideCounty(boolean hideCounty) {
		this.hideCounty = hideCounty;
	}

	/** Selects the first entry named so, else the first whose name starts so, else the first. */
	public void setSelectedItem(String provinceName, String cityName, String countyName) {
		province = indexOf(provinces, provinceName);
		city = indexOf(cities(), cityName);
		county = indexOf(counties(), countyName);
	}

	public void setOnAddressPickListener(OnAddressPickListener listener) {
		this.listener = listener;
	}

	@Override
	protected NumberPicker[] makeWheels() {
		wheels = new NumberPicker[] {newWheel(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				province = newVal;
				city = 0;
				county = 0;
				layoutWheels(1);
			}
		}), newWheel(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				city = newVal;
				county = 0;
				layoutWheels(2);
			}
		}), newWheel(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				county = newVal;
			}
		})};
		wheels[0].setVisibility(hideProvince ? View.GONE : View.VISIBLE);
		wheels[2].setVisibility(hideCounty ? View.GONE : View.VISIBLE);
		layoutWheels(0);
		return wheels;
	}

	@Override
	protected void onSubmit() {
		province = wheels[0].getValue();
		city = wheels[1].getValue();
		county = wheels[2].getValue();
		layoutWheels(0);
		if (listener != null) {
			List<City> cities = cities();
			List<County> counties = counties();
			listener.onAddressPicked(provinces.isEmpty() ? null : provinces.get(province),
					cities.isEmpty() ? null : cities.get(city),
					hideCounty || counties.isEmpty() ? null : counties.get(county));
		}
	}

	/** Refills the wheels from the given level down, keeping each choice inside its list. */
	private void layoutWheels(int from) {
		if (from <= 0) {
			province = clamp(province, provinces.size());
			fill(wheels[0], labels(provinces), province);
		}
		if (from <= 1) {
			city = clamp(city, cities().size());
			fill(wheels[1], labels(cities()), city);
		}
		county = clamp(county, counties().size());
		fill(wheels[2], labels(counties()), county);
	}

	private List<City> cities() {
		List<City> cities = provinces.isEmpty() ? null : provinces.get(clamp(province, provinces.size())).getCities();
		return cities == null ? Collections.<City>emptyList() : cities;
	}

	private List<County> counties() {
		List<City> cities = cities();
		List<County> counties = cities.isEmpty() ? null : cities.get(clamp(city, cities.size())).getCounties();
		return counties == null ? Collections.<County>emptyList() : counties;
	}

	private static int clamp(int index, int size) {
		return Math.max(0, Math.min(index, size - 1));
	}

	private static int indexOf(List<? extends Area> areas, String name) {
		if (name == null) {
			return 0;
		}
		String[] labels = labels(areas);
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].equals(name)) {
				return i;
			}
		}
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].startsWith(name)) {
				return i;
			}
		}
		return 0;
	}

	private static String[] labels(List<? extends Area> areas) {
		String[] labels = new String[areas.size()];
		for (int i = 0; i < labels.length; i++) {
			String name = areas.get(i).getAreaName();
			labels[i] = name == null ? "" : name;
		}
		return labels;
	}
}
