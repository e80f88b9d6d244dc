/*
 * Builds preconfigured wheel pickers from the bigkoo pickerview library and supplies the string
 * lists they scroll through. Each public factory starts from one of two private base builders that
 * apply the shared button text, colours and sizes. It then adds its own title, unit label and
 * preselected index, builds the view, and finally attaches a data list from one of the generator
 * methods lower down. A selected-item argument is a position in that list, not the value shown, so
 * callers must convert between the two. The class keeps no state and every method is static.
 */
package com.norraFen.yjsh.views.pickerView;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.norraFen.yjsh.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ycbase.runchinaup.util.common.DateTimeUtils;
import ycbase.runchinaup.util.log.LogUtil;

public class PickerBuilderUtils {

    /**
     * The preselected index points into the list from getTemperatureValues, which starts at -40.
     * Index 0 shows -40, index 40 shows 0 and index 90 shows 50. The chosen index reaches the
     * listener in the same form.
     */
    public static OptionsPickerView getTemperaturePickerView(Context argContext, String argTitle, int argSelectedItem, OnOptionsSelectListener argOnOptionsSelectListener) {
        OptionsPickerBuilder pickerBuilder = PickerBuilderUtils.getBaseOptionPickerBuilder(argContext, argOnOptionsSelectListener);
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setLabels("℃", "", "");
        pickerBuilder.setSelectOptions(argSelectedItem);//选中某一项
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        // Data is attached to the built view, not to the builder, so this must come after build().
        optionsPickerView.setPicker(PickerBuilderUtils.getTemperatureValues());
        return optionsPickerView;
    }

    /**
     * Offers only the two entries from getSedentaryDataArrayList, so argSelectedItem should be 0
     * ("30") or 1 ("60"). The caller supplies the unit label.
     */
    public static OptionsPickerView getSedentaryTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = PickerBuilderUtils.getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(PickerBuilderUtils.getSedentaryDataArrayList());
        return optionsPickerView;
    }

    /**
     * Uses the six entries 10 to 60 in steps of ten. Index 2, for example, selects "30".
     */
    public static OptionsPickerView getHrTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = PickerBuilderUtils.getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(PickerBuilderUtils.getHrDataArrayList());
        return optionsPickerView;
    }

    /**
     * Uses the 24 entries 5 to 120 in steps of five. Index 3, for example, selects "20".
     */
    public static OptionsPickerView getDrinkTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, String argLabel, int argSelectedItem) {
        OptionsPickerBuilder pickerBuilder = PickerBuilderUtils.getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setLabels(argLabel, "", "");
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(PickerBuilderUtils.getDrinkDataArrayList());
        return optionsPickerView;
    }

    /**
     * Builds a year-month-day picker for birthdays. Its latest selectable date is the moment this
     * method runs, and no earliest date is set. When curDate is null, the date is logged and
     * applied to neither and the picker opens on its own default.
     */
    public static TimePickerView getBirtydayPickerView(Context argContext, OnTimeSelectListener argListener, Calendar curDate, String title) {

        TimePickerBuilder timePickerBuilder = PickerBuilderUtils.getBaseTimePickerBuilder(argContext, argListener);
        // The six flags mean year, month, day, hour, minute and second, so only the date wheels
        // are shown.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        //setRangDate is used to limit the scrolling range of date //setRangeDate函数可以限制选择的时间范围，在时间弹出选择器中只能选择该时间以内的时间，例如用来限制生日时，不能选择未出生的时间
        timePickerBuilder.setRangDate(null, Calendar.getInstance());
        timePickerBuilder.setTitleText(title);
        if (curDate != null) LogUtil.e("设置的日期" + ":" + DateTimeUtils.getDateByMillisecond(curDate.getTimeInMillis()));
        TimePickerView timePickerView = timePickerBuilder.build();
        if (curDate != null) {
            //The contents displayed when the time picker box pops up ///时间选择器弹出时显示的内容
            timePickerView.setDate(curDate);
        }
        return timePickerView;
    }

    /**
     * Same date-only picker as the birthday one, but without a title or a date range, so any date
     * the library allows can be picked.
     */
    public static TimePickerView getDatePickerView(Context argContext, OnTimeSelectListener argListener, Calendar curDate) {
        TimePickerBuilder timePickerBuilder = PickerBuilderUtils.getBaseTimePickerBuilder(argContext, argListener);
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        if (curDate != null) LogUtil.e("设置的日期" + ":" + DateTimeUtils.getDateByMillisecond(curDate.getTimeInMillis()));
        TimePickerView timePickerView = timePickerBuilder.build();
        if (curDate != null) {
            //The contents displayed when the time picker box pops up ///时间选择器弹出时显示的内容
            timePickerView.setDate(curDate);
        }
        return timePickerView;
    }

    /**
     * A two-level picker for a time of day. argSelectedItem1 is the hour index (0 to 23) and
     * argSelectedItem2 is the minute index (0 to 59), so (8, 30) opens at 08:30. Because the lists
     * start at zero, the index equals the value.
     */
    public static OptionsPickerView getOptionTimePickerView(Context argContext, OnOptionsSelectListener argListener, String argTitle, int argSelectedItem1, int argSelectedItem2) {
        OptionsPickerBuilder pickerBuilder = PickerBuilderUtils.getBaseOptionPickerBuilder(argContext, argListener);
        pickerBuilder.setTitleText(argTitle);
        pickerBuilder.setSelectOptions(argSelectedItem1, argSelectedItem2);
        pickerBuilder.setLabels(argContext.getResources().getString(R.string.simple_hour_text), argContext.getResources().getString(R.string.simple_minute_text), null);
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        // The second-level data holds one minute list per hour, so each of the 24 hours gets its
        // own identical 60-entry list.
        optionsPickerView.setPicker(PickerBuilderUtils.getTimeDataArrayList(), PickerBuilderUtils.getTimeDataArrayListOpt2());
        return optionsPickerView;
    }

    /**
     * Generic single-level picker for any caller-supplied list. The unit label is applied only
     * when it is non-null and non-empty. argDefualtValue is a position in argData, and it must be
     * a valid index into that list.
     */
    public static OptionsPickerView getDefaultPickerView(Context argContext, OnOptionsSelectListener argOnOptionsSelectListener, String argTitle, String argLabel,
                                                         int argDefualtValue, ArrayList argData) {
        OptionsPickerBuilder pickerBuilder = PickerBuilderUtils.getBaseOptionPickerBuilder(argContext, argOnOptionsSelectListener);
        pickerBuilder.setTitleText(argTitle);
        if (argLabel != null && !argLabel.isEmpty()) pickerBuilder.setLabels(argLabel, "", "");//设置选择的三级单位
        pickerBuilder.setSelectOptions(argDefualtValue);//选中默认位置
        OptionsPickerView optionsPickerView = pickerBuilder.build();
        optionsPickerView.setPicker(argData);
        return optionsPickerView;
    }

    /**
     * Shared base for the date pickers. The listener passed in is the one that later receives the
     * chosen date.
     */
    private static TimePickerBuilder getBaseTimePickerBuilder(Context argContext, OnTimeSelectListener argListener) {
        //Time picker options and listeners are written together to avoid duplicate code //时间选择器选项及监听写到一起，避免重复代码
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(argContext, argListener);
        timePickerBuilder.setSubmitText(argContext.getString(R.string.ok));
        timePickerBuilder.setCancelText(argContext.getString(R.string.cancel));
        timePickerBuilder.setSubmitColor(argContext.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setCancelColor(argContext.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setTextColorCenter(Color.GRAY);//设置选中项的文字颜色
        timePickerBuilder.setSubCalSize(16);//设置确定、取消文字大小
        timePickerBuilder.setTitleColor(Color.GRAY);//设置标题颜色
        timePickerBuilder.setTitleBgColor(Color.WHITE);//设置标题背景颜色
        timePickerBuilder.setTitleSize(16);//设置标题文字大小
        timePickerBuilder.setBgColor(Color.WHITE);//设置滚轮背景颜色
        timePickerBuilder.isCenterLabel(true);
        return timePickerBuilder;
    }

    /**
     * Shared base for every options picker in this class. The caller's listener receives the
     * selected indexes when the confirm button is pressed.
     */
    private static OptionsPickerBuilder getBaseOptionPickerBuilder(Context argContext, OnOptionsSelectListener argOnOptionsSelectListener) {
        //Picker options and listeners are written together to avoid duplicate code //选择器选项及监听写到一起，避免重复代码
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(argContext, argOnOptionsSelectListener);
        optionsPickerBuilder.setSubmitText(argContext.getString(R.string.ok));
        optionsPickerBuilder.setCancelText(argContext.getString(R.string.cancel));
        optionsPickerBuilder.setSubmitColor(argContext.getResources().getColor(R.color.colorPrimary));
        optionsPickerBuilder.setCancelColor(argContext.getResources().getColor(R.color.colorPrimary));
        optionsPickerBuilder.setTextColorCenter(Color.GRAY);//设置选中项的文字颜色
        optionsPickerBuilder.setSubCalSize(16);//设置确定、取消文字大小
        optionsPickerBuilder.setTitleColor(Color.GRAY);//设置标题颜色
        optionsPickerBuilder.setTitleBgColor(Color.WHITE);//设置标题背景颜色
        optionsPickerBuilder.setTitleSize(16);//设置标题文字大小
        optionsPickerBuilder.setBgColor(Color.WHITE);//设置滚轮背景颜色
        optionsPickerBuilder.isCenterLabel(true);
        return optionsPickerBuilder;
    }

    /**
     * 91 entries from "-40" to "50" inclusive. The position of a value is the value plus 40.
     */
    public static List<String> getTemperatureValues() {
        List<String> result = new ArrayList<String>();
        for (int i = -40; i <= 50; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * The order fixes the index meaning: 0 is the sex_m string and 1 is the sex_g string.
     */
    public static ArrayList<String> getSexDataArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<String>();
        result.add(argContext.getResources().getString(R.string.sex_m));
        result.add(argContext.getResources().getString(R.string.sex_g));
        return result;
    }

    /**
     * Index 0 is the kilogram unit and index 1 is the jin unit. Callers that store the index
     * depend on this order.
     */
    public static ArrayList<String> getWeightUnitDataArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<String>();
        result.add(argContext.getResources().getString(R.string.weight_unit_kg));
        result.add(argContext.getResources().getString(R.string.weight_unit_jin));
        return result;
    }

    public static ArrayList<String> getUnitLengthDataArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<String>();
        return result;
    }

    /**
     * 20 entries from 100 to 2000 in steps of 100, so the value is (index + 1) * 100.
     */
    public static ArrayList<String> getSportTargetTypeKcalArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 1; i <= 20; i++) {
            result.add("" + (i * 100));
        }
        return result;
    }

    /**
     * 100 entries, "1" to "100", so the value is index + 1.
     */
    public static ArrayList<String> getSportTargetTypeDistanceArrayList(Context argContext) {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 1; i <= 100; i++) {
            result.add("" + (i));
        }
        return result;
    }

    /**
     * 156 entries from 100 to 255, so the value is index + 100.
     */
    public static ArrayList<String> getHeightArrayList() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 100; i <= 255; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * 271 entries from 30 to 300, so the value is index + 30.
     */
    public static ArrayList<String> getWeightArrayList() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 30; i <= 300; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * 171 entries from 30 to 200, so the value is index + 30.
     */
    public static ArrayList<String> getStepArrayList() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 30; i <= 200; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * 98 entries from 3 to 100, so the value is index + 3.
     */
    public static ArrayList<String> getAgeArrayList() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 3; i <= 100; i++) {
            result.add("" + i);
        }
        return result;
    }

    /**
     * Hours "00" to "23", padded to two digits so the wheel columns line up. The index equals the
     * hour.
     */
    public static ArrayList<String> getTimeDataArrayList() {
        ArrayList<String> result = new ArrayList<String>();

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                result.add("0" + i);
            } else {
                result.add(i + "");
            }
        }
        return result;
    }

    /**
     * A new minute list is built for each hour because the two-level picker expects one child list
     * per first-level entry. With 24 × 60 entries this gives 1440 strings.
     */
    public static List<List<String>> getTimeDataArrayListOpt2() {
        List<List<String>> result = new ArrayList<List<String>>();
        for (int i = 0; i < 24; i++) {
            List<String> minuteList = new ArrayList<String>();
            for (int j = 0; j < 60; j++) {
                if (j < 10) {
                    minuteList.add("0" + j);
                } else {
                    minuteList.add(j + "");
                }
            }
            result.add(minuteList);
        }
        return result;
    }

    /**
     * Only two choices, so any selected index above 1 is outside the list.
     */
    public static ArrayList<String> getSedentaryDataArrayList() {
        ArrayList<String> result = new ArrayList<String>();
        result.add("30");
        result.add("60");
        return result;
    }

    /**
     * 10 to 60 in steps of ten, so the value is (index + 1) * 10.
     */
    public static ArrayList<String> getHrDataArrayList() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 1; i <= 6; i++) {
            result.add(i * 10 + "");
        }
        return result;
    }

    /**
     * 5 to 120 in steps of five, so the value is (index + 1) * 5. Index 23 gives 120.
     */
    public static ArrayList<String> getDrinkDataArrayList() {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 1; i <= 24; i++) {
            result.add(i * 5 + "");
        }
        return result;
    }

}
