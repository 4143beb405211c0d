/*
 * Reuses the whole message detail screen, changing only the endpoint the message id is posted to.
 */
package com.example.dell.teacher.Activity;

import com.example.dell.teacher.URL.Url;

/**
 * 发件箱消息详情
 */
public class InBoxShowSendActivity extends InBoxShowActivity {

    @Override
    protected String showUrl() {
        return Url.FRAGMENT__PARENT_SEND_SHOW;
    }
}
