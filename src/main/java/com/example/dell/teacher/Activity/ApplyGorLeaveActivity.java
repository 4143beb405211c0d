/*
 * Shows pending requests for the class id stored in preferences, and lets the user open one and
 * act on it. loadRequests posts the token and class id, then rebuilds the ListView from the
 * returned info list and makes a row click call loadRequest. loadRequest fetches that record's
 * details and passes them to customForm, whose two buttons call handleRequest with type "1" or
 * "2". handleRequest dismisses the dialog once a reply arrives, and the dialog's dismiss listener
 * calls loadRequests, so the list is fetched again after every action. Access_token and Class_id
 * are read once in initView and used by all three requests.
 */
package com.example.dell.teacher.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.GorLeaveAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.GorLeaveBean;
import com.example.dell.teacher.Bean.ShowDiaologBean;
import com.example.dell.teacher.Bean.ShowDiaologsBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyGorLeaveActivity extends BaseActivity {


	private RelativeLayout setting;
	private ListView lv;
	private Gson gson;
	/**
	 * type is set by a dialog button just before handleRequest reads it.
	 */
	private String Access_token,sid,userId,type;
	/**
	 * cateList is the list parsed from the reply, and footlist is the copy given to the adapter.
	 * loadRequests replaces both with new lists on every call.
	 */
	private List<GorLeaveBean.InfoBean> cateList;
	private ArrayList<GorLeaveBean.InfoBean> footlist;
	private SharedPreferencesUtil perferncesUtils;
	private GorLeaveAdapter adapter;
	private String Class_id ;
	private String classid;

	@Override
	public int bindLayout() {
		return R.layout.activity_show_lists1;
	}

	@Override
	protected void initView(View mContextView, Bundle savedInstanceState) {
		gson = new Gson();
		perferncesUtils=new SharedPreferencesUtil(this);
		// A key that was never stored yields empty text, and that text is still posted as the
		// parameter.
		Access_token = perferncesUtils.getValue("Access_token","");
		sid = perferncesUtils.getValue("School_id","");
		Class_id = perferncesUtils.getValue("Class_id","");

		setting= (RelativeLayout) findViewById(R.id.setting);
		lv= (ListView) findViewById(R.id.lv);

		loadRequests();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetches again each time the screen comes back to the foreground, so records handled
		// elsewhere drop out of the list.
		loadRequests();
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	protected void HuaWeiVirtualButton() {

	}

	@Override
	public void setListener() {
		// The setting view is the only registered click target, and widgetClick closes the screen
		// for it.
		setting.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.setting:
				finish();
				break;
		}
	}

	@Override
	public void doBusiness(Context mContext) {

	}

	@Override
	public View bindView() {
		return null;
	}



	//查询列表
	private void loadRequests() {
		// New lists are made per call, so a reply never changes the list held by the adapter that
		// is already shown.
		cateList=new ArrayList<>();
		footlist=new ArrayList<>();
		HashMap<String, String> params = new HashMap<>();
		params.put("token", Access_token);
		params.put("class_id", Class_id);
		// tag(this) marks the request with this activity so OkGo can cancel it by tag. isMultipart
		// sends the parameters as multipart form fields.
		OkGo.<String>post("https://api.school.example/api/qingjiadsh")
				.tag(this)
				.params(params)
				.isMultipart(true)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						GorLeaveBean meet = gson.fromJson(s, GorLeaveBean.class);
						// Status is compared as text. Only "0" rebuilds the list. "2009" clears
						// stored preferences and opens LogingActivity. Any other status leaves the
						// current rows untouched.
						if (TextUtils.equals("0",meet.getStatus())){
							// An empty info list is rebound too, so handled requests leave the
							// screen.
							if (meet.getInfo()!=null) {
								cateList.clear();
								footlist.clear();
								cateList = meet.getInfo();
								// Copies each item into footlist, so the adapter gets its own
								// ArrayList rather than the list inside the parsed bean.
								for(int j=0;j<cateList.size();j++){
									footlist.add(cateList.get(j));
								}
								adapter = new GorLeaveAdapter(ApplyGorLeaveActivity.this, footlist);
								lv.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
							// The handler is re-set on every successful load. It reads the row
							// from the adapter shown, since footlist is replaced at each reload.
							lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// The row's id is turned into text by string concatenation,
									// then sent as the id of the detail request.
									loadRequest(""+((GorLeaveBean.InfoBean) parent.getItemAtPosition(position)).getId());

								}
							});
						} else if (TextUtils.equals("2009",""+meet.getStatus())) {
							Toast.makeText(ApplyGorLeaveActivity.this, "登陆过期!", Toast.LENGTH_SHORT).show();
							perferncesUtils.clearData();
							// finish is not called, so this screen stays under LogingActivity in
							// the back stack.
							startActivity(new Intent(ApplyGorLeaveActivity.this, LogingActivity.class));
						}

					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// On a network failure only a toast is shown, and the list keeps whatever
						// adapter it had.
						Toast.makeText(ApplyGorLeaveActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

					}
				});
	}


	//点击后查询对话框
	private void loadRequest(final String id) {
		// The id is final because customForm's buttons use it after this reply arrives. Only
		// status "0" opens the dialog; any other reply is dropped without a message.
		HashMap<String, String> params = new HashMap<>();
		params.put("token", Access_token);
		params.put("id", id);
		OkGo.<String>post("https://api.school.example/api/qingjiaxq")
				.tag(this)
				.params(params)
				.isMultipart(true)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						ShowDiaologBean meet = gson.fromJson(s, ShowDiaologBean.class);
						if (TextUtils.equals("0",meet.getStatus())){
							String reason = meet.getInfo().getReason();
							String getCtime = meet.getInfo().getCtime();
							String Sta_time = meet.getInfo().getBegin_time();
							String Stop_time = meet.getInfo().getStop_time();
							String getStu_name = meet.getInfo().getStu_name();
							// The arguments follow customForm's order: creation time, begin time,
							// stop time, student name, reason, then the record id.
							customForm(getCtime,Sta_time,Stop_time,getStu_name,reason,id);
						}

					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						Toast.makeText(ApplyGorLeaveActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

					}
				});
	}


	//同意删除操作
	private void handleRequest(String id,String type,final AlertDialog dialog) {
		// Posts the chosen type for one record. Status is read here as a number. Any value above 0
		// shows msg. Otherwise an info of "success" gives a fixed toast, and any other info text
		// is shown as it is.
		HashMap<String, String> params = new HashMap<>();
		params.put("token", Access_token);
		params.put("id", id);
		params.put("type", type);
		OkGo.<String>post("https://api.school.example/api/qingjiacz")
				.tag(this)
				.params(params)
				.isMultipart(true)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						ShowDiaologsBean meet = gson.fromJson(s, ShowDiaologsBean.class);
						if (meet.getStatus()>0){
							Toast.makeText(ApplyGorLeaveActivity.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
						}else if (meet.getInfo().equals("success")){
							Toast.makeText(ApplyGorLeaveActivity.this,"操作成功！", Toast.LENGTH_SHORT).show();
						}
						else {
							Toast.makeText(ApplyGorLeaveActivity.this, ""+meet.getInfo(), Toast.LENGTH_SHORT).show();
						}
						// Dismissing triggers the listener set in customForm, which reloads the
						// list. On error the dialog stays open, so the user can press a button
						// again.
						dialog.dismiss();
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						Toast.makeText(ApplyGorLeaveActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

					}
				});
	}

	//自定义审批对话框
	public void customForm(String getCtime,String sta_time,String stop_time,String getStu_name,String reason,final String id) {
		// The layout is R.layout.login2. Its start_time view receives the student name and its
		// name view receives the creation time.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View student = View.inflate(this, R.layout.login2, null);
		TextView all_name = (TextView) student.findViewById(R.id.start_time);
		TextView name = (TextView) student.findViewById(R.id.name);
		TextView starttime = (TextView) student.findViewById(R.id.starttime);
		TextView Endtime = (TextView) student.findViewById(R.id.Endtime);
		TextView state = (TextView) student.findViewById(R.id.state);
		TextView no = (TextView) student.findViewById(R.id.no);
		TextView yes = (TextView) student.findViewById(R.id.yes);

		all_name.setText(getStu_name);
		name.setText(getCtime);
		starttime.setText(sta_time);
		Endtime.setText(stop_time);
		state.setText("请假事由:"+reason);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tming)));

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "no" posts type "2" and "yes" posts type "1". The dialog stays open until
				// handleRequest's reply dismisses it.
				type="2";
				handleRequest(id,type,dialog);

			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type="1";
				handleRequest(id,type,dialog);
			}
		});

		dialog.setView(student);
		dialog.show();

		// The dismiss listener is attached after show. It fires on every close, including the back
		// key, so each close fetches the list again.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				loadRequests();
			}
		});
	}
}
