/*
 * Holds an emergency message text and a contact list stored as a single JSON array string.
 * getContactList parses that string into ContactBean objects with fastjson.
 */
package com.norraFen.yjsh.netModule.entity.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SosContactBean implements Serializable {
    private String contact;
    private String msgContent;

    public String getContact() {
        return contact;
    }

    public List<ContactBean> getContactList() {
        List<ContactBean> result = new ArrayList<>();
        // A null or empty contact string yields an empty list, not null. A new list is built on
        // each call, so edits to the returned list never change contact.
        if (!TextUtils.isEmpty(contact)) {
            result.addAll(JSONArray.parseArray(contact, ContactBean.class));
        }
        return result;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
