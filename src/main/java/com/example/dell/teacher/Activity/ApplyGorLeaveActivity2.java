/*
 * Lists a class's requests from a different endpoint than ApplyGorLeaveActivity, filtered by a
 * student name typed into the input field. loadRequests posts token, class_id and stuname, where
 * the literal text "null" stands for "no filter". afterTextChanged queries again with the trimmed
 * text whenever it is not empty. onResume and onPause both reset the name to "null" and reload.
 * customForm shows a record in a dialog, and handleRequest posts an action for it. After
 * handleRequest's reply the list is reloaded and the dialog dismissed, and the dismiss listener
 * reloads it once more.
 */
package com.example.dell.teacher.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.GorLeaveAdapter2;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.GorLeaveBean2;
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

public class ApplyGorLeaveActivity2 extends BaseActivity implements TextWatcher {


	private RelativeLayout setting;
	private ListView lv;
	private Gson gson;
	private String Access_token,sid,userId,type;
	private List<GorLeaveBean2.InfoBean> cateList;
	private ArrayList<GorLeaveBean2.InfoBean> footlist;
	private SharedPreferencesUtil perferncesUtils;
	private GorLeaveAdapter2 adapter;
	private String Class_id ;
	private String classid;
	private EditText input;
	/**
	 * This is the current search term. "null" is the text sent as stuname when no filter applies,
	 * and the lifecycle callbacks reset the term to it.
	 */
	private String name="null";

	@Override
	public int bindLayout() {
		return R.layout.activity_show_lists;
	}

	@Override
	protected void initView(View mContextView, Bundle savedInstanceState) {
		gson = new Gson();
		perferncesUtils=new SharedPreferencesUtil(this);
		Access_token = perferncesUtils.getValue("Access_token","");
		sid = perferncesUtils.getValue("School_id","");
		Class_id = perferncesUtils.getValue("Class_id","");

		setting= (RelativeLayout) findViewById(R.id.setting);
		lv= (ListView) findViewById(R.id.lv);
		input= (EditText) findViewById(R.id.input);

		loadRequests(name);
	}

	@Override
	protected void onPause() {
		super.onPause();
		name="null";
		// Reloading on pause as well as on resume clears any name filter from the rows. The text
		// left in input is not cleared, so the field and the list can disagree until the user
		// types again.
		loadRequests(name);
	}

	@Override
	protected void onResume() {
		super.onResume();
		name="null";
		loadRequests(name);
		}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	protected void HuaWeiVirtualButton() {

	}

	@Override
	public void setListener() {
		setting.setOnClickListener(this);
		// The activity itself is the TextWatcher. Only afterTextChanged does anything with the
		// changes.
		input.addTextChangedListener(ApplyGorLeaveActivity2.this);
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
	private void loadRequests(String name) {
		// New lists are made per call, so a reply never changes the list held by the adapter
		// already shown.
		cateList=new ArrayList<>();
		footlist=new ArrayList<>();
		HashMap<String, String> params = new HashMap<>();
		params.put("token",Access_token);
		params.put("class_id", Class_id);
		// stuname is either the trimmed search text or the literal text "null".
		params.put("stuname", name);
		OkGo.<String>post("https://api.school.example/api/qingjiaysh")
				.tag(this)
				.params(params)
				.isMultipart(true)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						GorLeaveBean2 meet = gson.fromJson(s, GorLeaveBean2.class);
						// Only status "0" updates the rows. An empty info list empties them, so a
						// search that matches nobody shows no rows.
						if (TextUtils.equals("0",meet.getStatus())){
							if (meet.getInfo()!=null) {
								cateList.clear();
								footlist.clear();
								cateList = meet.getInfo();
								for(int j=0;j<cateList.size();j++){
									footlist.add(cateList.get(j));
								}
								adapter = new GorLeaveAdapter2(ApplyGorLeaveActivity2.this, footlist);
								lv.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
							// Row clicks get an empty listener, so tapping a row here starts no
							// request and opens no dialog.
							lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								}
							});
						} else if (TextUtils.equals("2009",""+meet.getStatus())) {
							// Status "2009" clears stored preferences and opens LogingActivity.
							// This screen is not finished, so it stays in the back stack.
							Toast.makeText(ApplyGorLeaveActivity2.this, "登陆过期!", Toast.LENGTH_SHORT).show();
							perferncesUtils.clearData();
							startActivity(new Intent(ApplyGorLeaveActivity2.this, LogingActivity.class));
						}

					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// On a network failure only a toast is shown, and the previous rows stay
						// on screen.
						Toast.makeText(ApplyGorLeaveActivity2.this, "无法连接", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

					}
				});
	}


	//点击后查询对话框
	private void loadRequest(final String id,final int i) {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", id);
		params.put("class_id", id);
		OkGo.<String>post("https://api.school.example/api/qingjiaysh")
				.tag(this)
				.params(params)
				.isMultipart(true)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						ShowDiaologBean meet = gson.fromJson(s, ShowDiaologBean.class);
						if (!TextUtils.equals("0",meet.getStatus())){
							String reason = meet.getInfo().getReason();
							String getCtime = meet.getInfo().getCtime();
							String Sta_time = meet.getInfo().getBegin_time();
							String Stop_time = meet.getInfo().getStop_time();
							String getStu_name = meet.getInfo().getStu_name();
							customForm(getCtime,Sta_time,Stop_time,getStu_name,reason,id,i);
						}

					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						Toast.makeText(ApplyGorLeaveActivity2.this, "无法连接", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

					}
				});
	}



	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Each edit with non-empty text starts a new request, so typing "Li" sends two requests,
		// "L" then "Li". Clearing the field sends nothing and keeps the last filtered rows. name
		// then stays "" until onPause or onResume sets it back to "null".
		name=input.getText().toString().trim();
		if (!name.equals("")){
			loadRequests(name);
		}

	}


	//自定义审批对话框
	public void customForm(String getCtime, String sta_time, String stop_time, String getStu_name, String reason, final String id,final int i) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		// The layout is R.layout.login. Its start_time view gets the student name and its name
		// view gets the creation time.
		View student = View.inflate(this, R.layout.login, null);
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
				// "no" posts type "shanchu" through handleRequest. "yes" only sets type to
				// "tongguo" and dismisses, so it posts nothing and the dismiss listener simply
				// reloads the list.
				type="shanchu";
				handleRequest(id,type,dialog);

			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type="tongguo";
				dialog.dismiss();
			}
		});

		dialog.setView(student);
		dialog.show();

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Fires on any close and reloads with "null", showing the unfiltered list even if
				// a search term is still typed.
				loadRequests("null");
			}
		});
	}

	//请假操作请求

	private void handleRequest(String id,String type,final AlertDialog dialog) {
		// Posts id and type to a different host than the list requests. Any numeric status above 0
		// shows msg. Otherwise an info of "success" gives a fixed toast, and any other info text
		// is shown.
		HashMap<String, String> params = new HashMap<>();
		params.put("id", id);
		params.put("type", type);
		OkGo.<String>post("https://api.teacher.example/teaperson/qingjiacz")
				.tag(this)
				.params(params)
				.isMultipart(true)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						ShowDiaologsBean meet = gson.fromJson(s, ShowDiaologsBean.class);
						if (meet.getStatus()>0){
							Toast.makeText(ApplyGorLeaveActivity2.this, ""+meet.getMsg(), Toast.LENGTH_SHORT).show();
						}else if (meet.getInfo().equals("success")){
							Toast.makeText(ApplyGorLeaveActivity2.this,"操作成功！", Toast.LENGTH_SHORT).show();
						}
						else {
							Toast.makeText(ApplyGorLeaveActivity2.this, ""+meet.getInfo(), Toast.LENGTH_SHORT).show();
						}
						// The list is reloaded before the dialog is dismissed. Dismissing then
						// runs the dismiss listener, so one action leads to two list requests.
						loadRequests("null");
						dialog.dismiss();
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// On failure the dialog stays open and nothing is reloaded.
						Toast.makeText(ApplyGorLeaveActivity2.this, "无法连接", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

					}
				});
	}

}
