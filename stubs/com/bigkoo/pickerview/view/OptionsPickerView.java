// Stand-in for Android-PickerView's OptionsPickerView: one column of options, or two linked columns
// where the second list depends on the first pick; submit reports the picked indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker picker1;
    private NumberPicker picker2;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * This stub shows at most two columns, while the library's OptionsPickerView also offers a
     * three-column setPicker.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        columnsLayout.removeAllViews();
        this.options2Items = options2Items;
        picker1 = addColumn(mPickerOptions.label1);
        setValues(picker1, options1Items, mPickerOptions.option1);
        picker2 = null;
        if (options2Items != null) {
            picker2 = addColumn(mPickerOptions.label2);
            setValues(picker2, secondItems(picker1.getValue()), mPickerOptions.option2);
            picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setValues(picker2, secondItems(newVal), picker2.getValue());
                }
            });
        }
    }

    private List<T> secondItems(int option1) {
        return option1 < options2Items.size() ? options2Items.get(option1) : null;
    }

    /** Shows the items' text in the column and selects index (clamped into the list). */
    private static void setValues(NumberPicker picker, List<?> items, int index) {
        int count = items == null ? 0 : items.size();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mPickerOptions.optionsSelectListener == null || picker1 == null) {
            return;
        }
        int option2 = picker2 == null ? 0 : picker2.getValue();
        // The third index is always 0 here because this stub never builds a third column.
        mPickerOptions.optionsSelectListener.onOptionsSelect(picker1.getValue(), option2, 0, submitView);
    }
}
