/*
 * One body-fat record for a user, stored by LiteOrm and Serializable so it can be passed whole.
 * dataId is the primary key and is assigned by the code, not generated by the database.
 * BodyFatDataBaseUtil.save sets it from uid and date just before writing.
 */
package com.norraFen.yjsh.database.bodyFat;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class BodyFatEntity implements Serializable {


    /**
     * No key is generated, so dataId must be set before LiteOrm saves the row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    /**
     * A separate identifier from dataId; deleteData removes rows by this field.
     */
    private String bodyfatId;

    /**
     * Formatted as seconds when chart labels are built.
     */
    private long date;

    private String detailData;

    /**
     * BodyFatDataBaseUtil.save always sets this to true.
     */
    private boolean isSync;//当前数据是否同步

    private String uid;

    public String getBodyfatId() {
        return bodyfatId;
    }

    public void setBodyfatId(String bodyfatId) {
        this.bodyfatId = bodyfatId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDetailData() {
        return detailData;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    @Override
    public String toString() {
        return "BodyFatEntity{" +
                "dataId='" + dataId + '\'' +
                ", bodyfatId='" + bodyfatId + '\'' +
                ", date=" + date +
                ", detailData='" + detailData + '\'' +
                ", isSync=" + isSync +
                ", uid='" + uid + '\'' +
                '}';
    }
}
