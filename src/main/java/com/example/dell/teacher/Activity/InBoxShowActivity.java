/*
 * Loads one message by the id passed in the intent extras and shows its title, creation time and
 * HTML content. BaseActivity calls initParms before initView and doBusiness, so orderId is already
 * set when doBusiness posts it. The post goes to the URL from showUrl(), so a subclass can read a
 * different mailbox while reusing this layout and parsing.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.SchoolShowBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.URL.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收件箱消息详情
 */
public class InBoxShowActivity extends BaseActivity {
    private TextView title, time, content;
    private RelativeLayout setting;
    private String orderId;

    /** 取一条消息的地址 */
    protected String showUrl() {
        // Subclasses override only this; InBoxShowSendActivity returns the sent-message endpoint
        // and inherits everything else.
        return Url.FRAGMENT__PARENT_GET;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_inbox_show;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // With no extras at all, orderId becomes "". With extras that lack the key,
        // Bundle.getString returns null, and that null is what goes into the "id" param.
        orderId = parms == null ? "" : parms.getString("orderId");
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        setting = (RelativeLayout) findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", orderId);
        OkGo.<String>post(showUrl())
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SchoolShowBean meet = new Gson().fromJson(s, SchoolShowBean.class);
                        // The views are filled only when status is "0"; any other status leaves
                        // the layout text and shows no toast.
                        if (TextUtils.equals("0", meet.getStatus())) {
                            title.setText(meet.getInfo().getTitle());
                            time.setText(meet.getInfo().getCreated_at());
                            // Html.fromHtml renders the tags in the content as styled text. The ""
                            // prefix always passes a non-null string, e.g. null becomes "null".
                            content.setText(Html.fromHtml("" + meet.getInfo().getContent()));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(InBoxShowActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.setting) {
            finish();
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
