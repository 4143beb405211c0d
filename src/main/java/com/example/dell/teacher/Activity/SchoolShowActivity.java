/*
 * Shows one notice or column entry that the server picks by id. initView reads orderId and type
 * from the launching intent, chooses an endpoint from type, and loadPage posts the id with the
 * stored access token. When the reply's status is "0", the callback fills the time and title views
 * and renders the returned HTML body in a WebView. setHtml, wrapHtml, toHtmlColor, toHtmlPx and
 * getIdRes turn theme attributes and dimension resources into hex colours and CSS pixel sizes.
 * Those values are put into the R.string.html template before it is loaded.
 */
package com.example.dell.teacher.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.SchoolShowBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SchoolShowActivity extends BaseActivity {
    private TextView times;
    private RelativeLayout setting;
    private TextView contitle;
    private WebView textView;
    private TextView tv;
    private String contents="";
    private String time="";
    private String title="";
    private ImageLoader imageLoader;
    private String orderId;
    private String ordertype;
    private String type="";
    /**
     * Endpoint chosen in initView from type; loadPage posts to whatever this holds, so it has to
     * be set before loadPage is called.
     */
    private String loginurl="";
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String jumpid;
    private WebView webView;
    private WebView web_view;
    private WebView wv;
    private String id="";
    private String sends="";

    @Override
    public void widgetClick(View v) {
    switch (v.getId()){
        case R.id.setting:
            finish();
            break;
    }

    }@Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_school_show;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson=new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        // Falls back to an empty string when no token is stored, and that empty value is still
        // sent as "token".
        App_token = perferncesUtils.getValue("Access_token","");
        tv = (TextView) findViewById(R.id.tv);
        contitle = (TextView) findViewById(R.id.con);
        times = (TextView) findViewById(R.id.times);
        setting = (RelativeLayout) findViewById(R.id.setting);
        web_view = (WebView) findViewById(R.id.web_view);
        // Scrollbars and zoom buttons are hidden here; setHtml later turns on built-in zoom, so
        // pinch zoom still works without the on-screen buttons.
        web_view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        web_view.setVerticalScrollBarEnabled(false);
        web_view.setHorizontalScrollBarEnabled(false);
        web_view.getSettings().setDisplayZoomControls(false);
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        type = bundle.getString("type");
        // Types "1" and "2" use the same notice endpoint and differ only in the local id label;
        // "3" uses the column endpoint. Any other non-empty value sends no request and leaves the
        // screen blank.
        if(!type.equals("")) {
            if (type.equals("1")) {
                id="topggid";
                sends=orderId;
                loginurl = "https://api.campus.example/api/getnotice";
                loadPage( id,sends,type);
            } else if (type.equals("2")) {
                id="topdtid";
                sends=orderId;
                loginurl = "https://api.campus.example/api/getnotice";
                loadPage(id,sends,type);
            } else if (type.equals("3")) {
                id="fcid";
                sends=orderId;
                loginurl = "https://api.campus.example/api/getcolumn";
                loadPage(id,sends,type);
            }
        }

    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {

    }
    private void loadPage(String id, String sends, String type) {
        HashMap<String,String> params=new HashMap<>();
        // The server key is always "id", whatever label initView chose, and its value is the
        // orderId passed in as sends.
        params.put("id",sends);
        params.put("token",App_token);
        // The request is tagged with this activity so OkGo can cancel it by tag, and it is sent as
        // multipart form data.
        OkGo.post(loginurl).tag(this)
                .params(params)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("HomePageBean", s);
                SchoolShowBean meet = gson.fromJson(s, SchoolShowBean.class);
                // Only status "0" updates the screen; any other status leaves the views as the
                // layout left them.
                if (TextUtils.equals("0", meet.getStatus())) {
                    contents=meet.getInfo().getContent();
                    time = meet.getInfo().getCreated_at();
                    title = meet.getInfo().getTitle();
                    // The server may send the literal text "null". A real null time leaves times
                    // untouched, while the text "null" clears it.
                    if (time != null) {
                        if(!time.equals("null")) {
                            times.setText(time);
                        }else {
                            times.setText("");
                        }
                    }
                    if (title!= null&&!title.equals("null")) {
                        tv.setText(title);
                    }
                    // The body is rendered, and the title copied into contitle, only when content
                    // is present and not the text "null". So tv may be set twice with the same
                    // title.
                    if (contents!= null&&!contents.equals("null")) {
                        // Passes the theme's background, tertiary text and link colour attributes,
                        // plus the text size and horizontal margin dimensions, all in raw pixels.
                        setHtml(web_view,contents, android.R.attr.colorBackground,android.R.attr.textColorTertiary,android.R.attr.textColorLink,getResources().getDimension(R.dimen.text_size),getResources().getDimension(R.dimen.activity_horizontal_margin));
                        title = meet.getInfo().getTitle();
                        tv.setText(title);
                        contitle.setText(title);
                    }

                }


            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(SchoolShowActivity.this,"无法连接",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Prints the low 24 bits as six upper-case hex digits. For example, 0xFF336699 masked to
     * 0x336699 becomes "336699".
     */
    private static final String FORMAT_HTML_COLOR = "%06X";
    @SuppressLint("ResourceType") private void setHtml(WebView webView, String html, @AttrRes int backgroundColor,@AttrRes int textColor,@AttrRes int linkColor,float textSize,float margin) {
        // A null or empty body leaves the WebView untouched, including its background.
        if (!TextUtils.isEmpty(html)) {
            webView.setBackgroundColor(ContextCompat.getColor(webView.getContext(), getIdRes(webView.getContext(), backgroundColor)));
            webView.getSettings().setBuiltInZoomControls(true);
            // The fixed base URL is what relative references in the body resolve against.
            webView.loadDataWithBaseURL("http://www.teacher.example", wrapHtml(webView.getContext(),html,textColor,linkColor,textSize,margin), "text/html", "UTF-8", null);
        }
    }
    private String wrapHtml(Context context, String html, @AttrRes int textColor,@AttrRes int linkColor,float textSize,float margin) {
        // Fills the template's format arguments in this order: body, text colour, link colour,
        // text size, margin. The placeholders in R.string.html have to match this order and these
        // types.
        return context.getString(R.string.html,html,toHtmlColor(context, textColor),toHtmlColor(context, linkColor),toHtmlPx(context,textSize),toHtmlPx(context,margin));
    }
    @SuppressLint("ResourceType") private String toHtmlColor(Context context,@AttrRes int colorAttr) {
        // Masking with 0xFFFFFF drops the alpha byte, so only RGB reaches the six-digit format.
        return String.format(FORMAT_HTML_COLOR, 0xFFFFFF & ContextCompat.getColor(context, getIdRes(context, colorAttr)));
    }

    private float toHtmlPx(Context context, float dimen) {
        // Divides pixels by screen density to get CSS pixels. For example, a 48px dimension on a
        // density 3.0 screen gives 16.0.
        return dimen / context.getResources().getDisplayMetrics().density;
    }
    @IdRes
    private int getIdRes(Context context, @AttrRes int attrRes) {
        // Resolves a theme attribute to the resource id it references. getResourceId returns 0
        // when the attribute is not a resource reference.
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attrRes});
        int resId = ta.getResourceId(0, 0);
        // The TypedArray has to be recycled after obtainStyledAttributes; the id is read first
        // because the array is unusable afterwards.
        ta.recycle();
        return resId;
    }

}
