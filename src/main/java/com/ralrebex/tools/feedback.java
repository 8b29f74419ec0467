package com.ralrebex.tools;

import cn.bmob.v3.BmobObject;

/**
 * The back end's feedback table: a user's request and an optional phone number.
 */
public class feedback extends BmobObject {

    private String content;
    private String phone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
