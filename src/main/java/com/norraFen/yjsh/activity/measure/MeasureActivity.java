/*
 * Runs one weight measurement with a scale through BleManager and shows the result in the weight
 * unit the user chose. initView builds the SDK user profile from the current member, falling back
 * to the logged-in user, then starts the scan and shows a loading view. The WeightMeasureCallback
 * methods move onto the UI thread: live readings update the number, and the final reading is
 * uploaded. A successful upload saves the record locally, notifies observers and closes the
 * screen. Closing always goes through releaseAndFinish so the BLE manager is released.
 */
package com.norraFen.yjsh.activity.measure;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.member.MemberBeanUtils;
import com.norraFen.yjsh.base.BaseActivity;
import com.norraFen.yjsh.bleMoudle.BleManager;
import com.norraFen.yjsh.bleMoudle.SdkUserBean;
import com.norraFen.yjsh.bleMoudle.WeightMeasureCallback;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.netModule.NetManager2;
import com.norraFen.yjsh.observers.BodyFatChangeObserver;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import ycbase.runchinaup.util.common.DateTimeUtils;
import ycbase.runchinaup.util.log.LogUtil;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

public class MeasureActivity extends BaseActivity implements WeightMeasureCallback {

    @BindView(R.id.measure_user_weight_tv)
    TextView userMeasureWeightTv;
    @BindView(R.id.measure_user_weight_unit_tv)
    TextView userMeasureWeightUnitTv;
    @BindView(R.id.measure_loading_view)
    View measureLoadingView;
    @BindView(R.id.measure_result_view)
    View measureResultView;

    private ImageButton closeBtn;
    private QMUILoadingView qmuiLoadingView;

    /**
     * Set in initView; the measurement callbacks read it with no null check, so it must be set
     * before any reading arrives.
     */
    private WeightUnitBean weightUnitBean = null;

    /**
     * The shared singleton; the same instance is reached again through getInstance in initView.
     */
    private BleManager bleManager = BleManager.getInstance();

    @Override
    public int loadLayout() {
        return R.layout.activity_measure_layout;
    }

    @Override
    public void initView() {
        qmuiLoadingView = findViewById(R.id.measure_qmuiloading_view);
        qmuiLoadingView.setColor(getResources().getColor(R.color.white));
        closeBtn = findViewById(R.id.measure_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseAndFinish();
            }
        });
        SdkUserBean sdkUserBean = new SdkUserBean();
        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
        // No stored current member means the measurement is taken for the logged-in user.
        if (homeMemberSimpleInfoBean == null) {
            homeMemberSimpleInfoBean = MemberBeanUtils.createLoginUserItem();
        }
        LogUtil.e("homeMemberSimpleInfoBean:" + homeMemberSimpleInfoBean.toString());
        // Birthday is a string of epoch milliseconds and height an integer string; a non-numeric
        // value throws NumberFormatException and initView stops here.
        sdkUserBean.setAge(DateTimeUtils.getAgeFromBirthdayTime(Long.valueOf(homeMemberSimpleInfoBean.getBirthday())));
        sdkUserBean.setHeight(Integer.valueOf(homeMemberSimpleInfoBean.getHeight()));
        // Sex "1" maps to SDK gender 0; any other value maps to 1.
        if (homeMemberSimpleInfoBean.getSex().equals("1")) {
            sdkUserBean.setGender(0);
        } else {
            sdkUserBean.setGender(1);
        }

        // The profile is handed over before the scan starts, so the first reading is computed for
        // this user.
        bleManager.init(MeasureActivity.this, sdkUserBean);
        BleManager.getInstance().startScan(MeasureActivity.this);
        // Loading stays visible until the first live reading swaps it for the result view.
        measureLoadingView.setVisibility(View.VISIBLE);
        measureResultView.setVisibility(View.INVISIBLE);

        weightUnitBean = SharedPrefereceCurrentUnit.read();
        // With no saved unit, kg is the default.
        if (weightUnitBean == null) {
            weightUnitBean = new WeightUnitBean();
            weightUnitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }
        // Every unit other than UNIT_JIN is shown as kg.
        if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
            userMeasureWeightUnitTv.setText(R.string.weight_unit_kg);
        } else {
            userMeasureWeightUnitTv.setText(R.string.weight_unit_jin);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the screen cannot close without releasing the BLE manager;
        // the close button takes that path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMeasureIng(final double weightKg) {
        // The callbacks may arrive off the main thread, so all view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
                    // One decimal place: 62.34 kg shows "62.3" in kg and, after doubling, 124.68
                    // shows "124.7" in jin; the default locale may use a comma.
                    userMeasureWeightTv.setText(String.format("%.1f", weightKg));
                } else {
                    userMeasureWeightTv.setText(String.format("%.1f", weightKg * 2));
                }
                measureLoadingView.setVisibility(View.INVISIBLE);
                measureResultView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onFinishMeasure(final TVBodyFat tvBodyFat, final String jsonData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The final weight overwrites the last live reading using the same unit rule.
                if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
                    userMeasureWeightTv.setText(String.format("%.1f", tvBodyFat.getWeight()));
                } else {
                    userMeasureWeightTv.setText(String.format("%.1f", tvBodyFat.getWeight() * 2));
                }
                // Runs on the UI thread, so the loading dialog it opens is safe to show.
                uploadWeight(tvBodyFat, jsonData);
            }
        });
    }

    @Override
    public void onFailure(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw code is shown first, then a mapped message; codes without a case, such
                // as 4008 or 4009, get the generic measurement error.
                showToast("状态码:" + code);
                switch (code) {
                    case 4001:
                        showToast(R.string.code_error_4001);
                        break;
                    case 4002:
                        showToast(R.string.code_error_4002);
                        break;
                    case 4003:
                        showToast(R.string.code_error_4003);
                        break;
                    case 4004:
                        showToast(R.string.code_error_4004);
                        break;
                    case 4005:
                        showToast(R.string.code_error_4005);
                        break;
                    case 4006:
                        showToast(R.string.code_error_4006);
                        break;
                    case 4007:
                        showToast(R.string.code_error_4007);
                        break;
                    case 4010:
                        showToast(R.string.code_error_4010);
                        break;
                    case 4011:
                        showToast(R.string.code_error_4011);
                        break;
                    default:
                        showToast(R.string.measure_error);
                        break;
                }
            }
        });
    }

    /**
     * The member is read again with the same fallback; uid is captured as final so the network
     * callback can use it.
     */
    private void uploadWeight(TVBodyFat tvBodyFat, String jsonData) {
        showLoadingDialog(getResources().getString(R.string.upload_data));
        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
        if (homeMemberSimpleInfoBean == null) {
            homeMemberSimpleInfoBean = MemberBeanUtils.createLoginUserItem();
        }
        final String uid = homeMemberSimpleInfoBean.getId();
        NetManager2.getNetManager().uploadBodyFatData(homeMemberSimpleInfoBean, tvBodyFat, jsonData, new YCResponseListener<YCRespData<BodyFatEntity>>() {
            @Override
            public void onSuccess(YCRespData<BodyFatEntity> ycRespData) {
                dismissLoadingDialog();
                // Only onSuccess is handled; a response without data dismisses the dialog but
                // leaves the screen open for another attempt.
                if (ycRespData != null && ycRespData.getData() != null) {
                    // Saving before notifying means observers that reload from the database see
                    // the new record.
                    BodyFatDataBaseUtil.getInstance().save(ycRespData.getData());
                    BodyFatChangeObserver.getInstance().notifyDataChange(uid,"新上传了一条测量数据");
                    releaseAndFinish();
                }
            }
        });
    }

    @Override
    public void releaseAndFinish() {
        bleManager.releaseBleManager();
        super.releaseAndFinish();
    }
}
