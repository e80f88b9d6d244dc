/*
 * Bottom-sheet picker with three linked wheels for province, city and region, filled from the
 * city.json asset. The constructor builds the views before it loads data, because loading writes
 * into the province wheel. Loading then runs a cascade: setCityDataToView refills the city wheel
 * and calls setRegionDataToView, and each step resets the matching current value. Turning a wheel
 * repeats that cascade from its own level down, so the three value fields follow the shown
 * selection. The OK button passes those values to the registered listener and closes the sheet,
 * while cancel only closes it.
 */
package com.norraFen.yjsh.activity.rent;

import android.content.Context;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.utils.YCUtils;
import com.norraFen.yjsh.views.baseBottomView.BaseBottomView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceDialog {

    private Context context;
    private BaseBottomView bottomView;

    private NumberPickerView provincePickerView;
    private NumberPickerView cityPickerView;
    private NumberPickerView regionPickerView;

    private List<String> provinceDataList;
    private List<String> cityDataList;
    private List<String> regionDataList;

    /**
     * City names per province name, in file order, because a LinkedHashMap keeps insertion order.
     */
    private Map<String, List<String>> cityDataMap;
    /**
     * Region lists keyed by "province/city". For example, city B in province A is stored under
     * "A/B".
     */
    private Map<String, List<String>> regionDataMap;

    /**
     * Array copies of the lists, handed to the pickers' setDisplayedValues.
     */
    private String[] provinceDataStrings;
    private String[] cityDataStrings;
    private String[] regionDataStrings;

    private OnProvinceCallbackListener callbackListener;

    /**
     * Current selection, set by the load cascade and the wheel listeners and read by the OK
     * button.
     */
    private String provinceValue;
    private String cityValue;
    private String regionValue;

    public ProvinceDialog(Context argContext) {
        this.context = argContext;
        // initView has to come first, since loadCityData and the cascade it starts set values on
        // the picker fields that initView assigns.
        try {
            initView();
            loadCityData();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        bottomView = new BaseBottomView(context, R.layout.dialog_city_layout);
        bottomView.setCancelable(false);

        bottomView.findViewById(R.id.view_province_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismiss();
            }
        });

        bottomView.findViewById(R.id.view_province_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, in which case the sheet just closes.
                if (callbackListener != null) {
                    callbackListener.onSelected(provinceValue, cityValue, regionValue);
                }
                bottomView.dismiss();
            }
        });

        provincePickerView = bottomView.findViewById(R.id.view_province_province_pickerView);
        provincePickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // newVal is an index into the shown province list. Choosing a province refills the
                // cities and, through them, the regions.
                provinceValue = provinceDataList.get(newVal);
                setCityDataToView(provinceValue);
            }

        });

        cityPickerView = bottomView.findViewById(R.id.view_province_city_pickerView);
        cityPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Looks up the cities of provinceValue, so provinceValue has to match the province
                // wheel before this index is used.
                cityValue = getCityListByName(provinceValue).get(newVal);
                setRegionDataToView(cityValue);
            }
        });

        regionPickerView = bottomView.findViewById(R.id.view_province_region_pickerView);
        regionPickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Reads regions under the current province and city pair, both kept up to date by
                // the wheels above.
                regionValue = getRegionListByName(cityValue).get(newVal);
            }
        });
    }

    /**
     * Expects root → {name, child: {key → {name, child?: {key → region name}}}}. Cities are keyed
     * by province name, regions by province and city name, so a city name found in several
     * provinces keeps each province's regions.
     */
    private void loadCityData() throws IOException, JSONException {
        provinceDataList = new ArrayList<>();
        cityDataMap = new LinkedHashMap<>();
        regionDataMap = new LinkedHashMap<>();

        // Reads the whole asset as one string. The root's keys() gives each province entry in
        // turn.
        JSONObject rootJsonObject = new JSONObject(YCUtils.getJSONDataFromAssets(context, "city.json"));
        Iterator<String> provinceJSONIterator = rootJsonObject.keys();
        while (provinceJSONIterator.hasNext()) {
            JSONObject provinceJSONObject = rootJsonObject.getJSONObject(provinceJSONIterator.next());

            provinceDataList.add(provinceJSONObject.getString("name"));

            JSONObject cityJSONObject = provinceJSONObject.getJSONObject("child");
            Iterator<String> cityJSONIterator = cityJSONObject.keys();
            List<String> cityList = new ArrayList<String>();
            while (cityJSONIterator.hasNext()) {
                JSONObject cityChildObject = cityJSONObject.getJSONObject(cityJSONIterator.next());
                cityList.add(cityChildObject.getString("name"));
                if (cityChildObject.has("child")) {
                    JSONObject regionJSONObject = cityChildObject.getJSONObject("child");
                    Iterator<String> regionJSONIterator = regionJSONObject.keys();
                    List<String> regionList = new ArrayList<String>();
                    while (regionJSONIterator.hasNext()) {
                        String region = regionJSONObject.getString(regionJSONIterator.next());
                        // Entries equal to this literal are left out. If all of a city's entries
                        // match, its list stays empty, and setRegionDataToView later shows one
                        // blank row for it.
                        if (!"市辖区".equals(region)) {
                            regionList.add(region);
                        }
                    }
                    // Example: province "A" with city "B" stores its regions under "A/B", the same
                    // key getRegionListByName builds.
                    regionDataMap.put(provinceJSONObject.getString("name") + "/" + cityChildObject.getString("name"), regionList);
                } else {
                    // A city with no child object gets a one-entry list holding a single space, so
                    // the region wheel still has a row to show.
                    List<String> regionList = new ArrayList<String>();
                    regionList.add(" ");
                    regionDataMap.put(provinceJSONObject.getString("name") + "/" + cityChildObject.getString("name"), regionList);
                }
            }
            cityDataMap.put(provinceJSONObject.getString("name"), cityList);
        }

        // maxValue is set to length minus 1, so indexes run from 0 to length minus 1. For example,
        // 3 provinces give indexes 0 to 2.
        provinceDataStrings = new String[provinceDataList.size()];
        for (int i = 0; i < provinceDataList.size(); i++) {
            provinceDataStrings[i] = provinceDataList.get(i);
        }
        provincePickerView.setDisplayedValues(provinceDataStrings);
        provincePickerView.setMaxValue(provinceDataStrings.length - 1);
        // Seeds provinceValue from the wheel's current index before the cascade fills the city and
        // region wheels.
        provinceValue = provinceDataStrings[provincePickerView.getValue()];

        setCityDataToView(provinceDataStrings[provincePickerView.getValue()]);
    }

    private void setCityDataToView(String provinceValue) {
        cityDataList = getCityListByName(provinceValue);
        cityDataStrings = new String[cityDataList.size()];
        for (int i = 0; i < cityDataList.size(); i++) {
            cityDataStrings[i] = cityDataList.get(i);
        }
        // After the displayed values are replaced, getValue gives the city now under the wheel, so
        // cityValue is reset before the regions follow.
        cityPickerView.setDisplayedValues(cityDataStrings, true);
        cityPickerView.setMaxValue(cityDataStrings.length - 1);
        cityValue = cityDataStrings[cityPickerView.getValue()];

        setRegionDataToView(cityValue);
    }

    private void setRegionDataToView(String cityValue) {
        regionDataList = getRegionListByName(cityValue);

        // An empty list, for example when every region was filtered out, still yields one blank
        // row so the wheel has a value to report.
        if (regionDataList.isEmpty()) {
            regionDataStrings = new String[1];
            regionDataStrings[0] = " ";
        } else {
            regionDataStrings = new String[regionDataList.size()];
            for (int i = 0; i < regionDataList.size(); i++) {
                regionDataStrings[i] = regionDataList.get(i);
            }
        }
        regionPickerView.setDisplayedValues(regionDataStrings, true);
        regionPickerView.setMaxValue(regionDataStrings.length - 1);
        regionValue = regionDataStrings[regionPickerView.getValue()];
    }

    public void show() {
        // Does nothing if the sheet was never built.
        if (bottomView != null) {
            bottomView.show();
        }
    }

    /**
     * 联动算法，通过城市名字获得区域列表
     */
    private List<String> getRegionListByName(String argCityName) {
        // The city of the province in provinceValue; returns null for a city name not in the map.
        return regionDataMap.get(provinceValue + "/" + argCityName);
    }

    /**
     * 联动算法，通过省名字获得市列表
     */
    private List<String> getCityListByName(String argProvinceName) {
        // Returns null for a province name not in the map.
        return cityDataMap.get(argProvinceName);
    }

    public void setCallbackListener(OnProvinceCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Receives the three names when OK is tapped. region may be a single space for a city without
     * region data.
     */
    public interface OnProvinceCallbackListener {
        void onSelected(String province, String city, String region);
    }

}
