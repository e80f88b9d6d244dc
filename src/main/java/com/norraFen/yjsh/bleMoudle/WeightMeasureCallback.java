/*
 * Callback contract for scale readings: a live weight during measuring, the final body fat with
 * its raw JSON, or a failure code.
 */
package com.norraFen.yjsh.bleMoudle;

import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;

public interface WeightMeasureCallback {
    void onMeasureIng(double weight);

    void onFinishMeasure(TVBodyFat tvBodyFat, String result);

    void onFailure(int code);
}
