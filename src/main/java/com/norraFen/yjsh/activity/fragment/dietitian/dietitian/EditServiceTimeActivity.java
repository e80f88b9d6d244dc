/*
 * Lets the user change a service's start and end dates and save them to the server. The id and
 * both dates arrive as intent extras, with the dates as epoch-second strings, and are shown in
 * yyyy.MM.dd form. Each date is kept twice, as a Calendar that seeds its date picker and as epoch
 * seconds sent in the request, and the picker callbacks keep the two in step. Tapping the title
 * bar's right button checks the order of the dates, calls NetManager2.updateServiceDate, and on
 * success closes with RESULT_OK.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.views.pickerView.PickerBuilderUtils;

import java.util.Calendar;
import java.util.Date;

import ycbase.runchinaup.util.common.DateTimeUtils;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class EditServiceTimeActivity extends TitleActivity{

    @BindView(R.id.service_start_date_tv)
    TextView serviceStartDateTv;

    @BindView(R.id.service_end_date_tv)
    TextView serviceEndDateTv;

    private Calendar startDateCalendar = Calendar.getInstance();
    private Calendar endDateCalendar = Calendar.getInstance();

    /**
     * Both dates are in seconds, not milliseconds, and default to now until initView overwrites
     * them from the extras.
     */
    long startDate = System.currentTimeMillis() / 1000;
    long endDate = System.currentTimeMillis() / 1000;

    private String mId = "";

    @Override
    public int loadLayout() {
        return R.layout.activity_edit_service_time_layout;
    }

    @Override
    public void initView(){
        super.initView();

        titleBar.setTitle(R.string.service_time_title);
        titleBar.setRightText(R.string.sure_text);

        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                updateServiceDate();
            }
        });

        mId = getIntent().getStringExtra("mId");
        // The extras must be decimal strings; a missing or non-numeric value makes Long.valueOf
        // throw NumberFormatException.
        startDate = Long.valueOf(getIntent().getStringExtra("startDate"));
        endDate = Long.valueOf(getIntent().getStringExtra("endDate"));

        // Seconds are multiplied by 1000 to get the milliseconds Date expects, so 1600000000
        // becomes 1600000000000.
        startDateCalendar.setTime(new Date(startDate*1000));
        endDateCalendar.setTime(new Date(endDate*1000));

        serviceStartDateTv.setText(DateTimeUtils.getDateBySecond(startDate, "yyyy.MM.dd"));
        serviceEndDateTv.setText(DateTimeUtils.getDateBySecond(endDate, "yyyy.MM.dd"));
    }

    @OnClick({R.id.service_end_date_item, R.id.service_start_date_item})
    void click(View view){
        switch (view.getId()){
            case R.id.service_start_date_item:
                // The picker opens on the current startDateCalendar, so it shows the date chosen
                // last rather than today.
                PickerBuilderUtils.getDatePickerView(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startDateCalendar.setTime(date);
                        // Dividing the picked time by 1000 truncates it to whole seconds, the same
                        // unit as the extras and the request.
                        startDate = startDateCalendar.getTimeInMillis()/1000;
                        serviceStartDateTv.setText(DateTimeUtils.getDateByMillisecond(date.getTime(), "yyyy.MM.dd"));
                    }
                }, startDateCalendar)
                        .show();
                break;
            case R.id.service_end_date_item:
                PickerBuilderUtils.getDatePickerView(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        endDateCalendar.setTime(date);
                        endDate = endDateCalendar.getTimeInMillis()/1000;
                        serviceEndDateTv.setText(DateTimeUtils.getDateByMillisecond(date.getTime(), "yyyy.MM.dd"));
                    }
                }, endDateCalendar)
                        .show();
                break;
        }
    }

    private void updateServiceDate(){
        // Equal dates pass this check; only a start later than the end is rejected, and then no
        // request is sent.
        if(startDate > endDate){
            showToast(R.string.start_date_cant_lg_end_date);
            return;
        }
        showLoadingDialog("");
        NetManager2.getNetManager().updateServiceDate(mId, startDate, endDate, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData ycRespData) {
                // The success callback is not assumed to run on the main thread, so dismissing the
                // dialog and finishing are posted through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // The result is set before finish so the calling screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
