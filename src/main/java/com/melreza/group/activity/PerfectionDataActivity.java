/*
 * Collects a unit name, address and contact person, validates them, and submits them with the
 * stored enterprise phone to a create-unit endpoint. Submission runs on a plain thread. post sends
 * JSON synchronously with the login token and returns the body, which is parsed into
 * PerfectionDataBean before result handling moves to the UI thread. Code 1 toasts, opens
 * SlidePageActivity and finishes, code 3 shows the login dialog, and code 0 toasts the server
 * message.
 */
package com.melreza.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melreza.group.R;
import com.melreza.group.entity.PerfectionData;
import com.melreza.group.entity.PerfectionDataBean;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.melreza.group.view.ClearableEditText;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class PerfectionDataActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.perfect_return_image)
	ImageView perfectReturnImage;
	@Bind(R.id.tv_perfect_name)
	TextView  tvPerfectName;
	@Bind(R.id.top_bar)
	RelativeLayout topBar;
	@Bind(R.id.tv_perfect_data)
	 ClearableEditText tvPerfectData;
	@Bind(R.id.tv_address)
	ClearableEditText tvAddress;
	@Bind(R.id.tv_perfect_people)
	ClearableEditText tvPerfectPeople;
	@Bind(R.id.btn_perfect)
	Button btnPerfect;

	/**
	 * Request values captured at submit time and read by the background thread.
	 */
	String phone_number =null;
	String unit_name=null;
	String unit_address=null;
	String contact_person=null;
	String contact_number=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfection_data);
		ButterKnife.bind(this);

	}

	@OnClick({R.id.perfect_return_image, R.id.btn_perfect})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.perfect_return_image:
				finish();
				break;
			case R.id.btn_perfect:
				perfectionDataService();
				break;
		}
	}

	private void perfectionDataService() {


         phone_number = ShareUtils.getEnterprisePhone();
		 // Appending "" turns the Editable into a String before trimming, so input made only of
		 // whitespace counts as empty.
		 unit_name = (tvPerfectData.getText()+"").trim();
		 unit_address = (tvAddress.getText()+"").trim();
		 contact_person = (tvPerfectPeople.getText()+"").trim();
		// Checks run in order and only the first empty field is reported; nothing is sent until
		// all three are filled.
		if (TextUtils.isEmpty(unit_name)) {
			UtilsToast.myToast("企业名不能为空");
		} else if (TextUtils.isEmpty(unit_address)) {
			UtilsToast.myToast("地址不能为空");
		} else if (TextUtils.isEmpty(contact_person)) {
			UtilsToast.myToast("名字不能为空");
		} else {
			new Thread(() ->  {
				try {
					String json = post("https://server.example:5000/api/v2000/create-unit",new Gson().toJson(new PerfectionData(phone_number,unit_name,unit_address,contact_person)));
					PerfectionDataBean perfectionDataBean = new Gson().fromJson(json,PerfectionDataBean.class);
					// Gson returns null for an empty body; throwing IOException routes that case
					// to the same failure toast.
					if (perfectionDataBean == null) throw new IOException("empty create-unit response");
					runOnUiThread(()->{
						if(perfectionDataBean.getCode()==1){
							UtilsToast.myToast(perfectionDataBean.getMessage()+ "您可以登录体验账号，密码为手机号后六位");
							UtilsToActivity.toActiviy(PerfectionDataActivity.this,SlidePageActivity.class);
							finish();
						}
						else if(perfectionDataBean.getCode()==3){
							DialogUtils.showLoginDialog(PerfectionDataActivity.this,json);

						}
						else if(perfectionDataBean.getCode()==0){
							UtilsToast.myToast(perfectionDataBean.getMessage());
						}
					});
				} catch (IOException | JsonParseException e) {
					// Network errors, non-2xx statuses and unparsable JSON all end here with one
					// generic failure message.
					e.printStackTrace();
					UtilsToast.myToast("提交失败");
				}
			}).start();
		}

	}

	/**
	 * Builds a new client per call and blocks until the response arrives, so it must run off the
	 * UI thread. A non-2xx status closes the body and throws IOException describing the response;
	 * otherwise the whole body is returned as a string.
	 */
	public String post(String url,String json) throws IOException {
		OkHttpClient client = new OkHttpClient();
		MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(mediaType,json);
		Request request = new Request.Builder()
				.url(url)
				.addHeader("token",ShareUtils.getLoginDataToken())
				.post(body)
				.build();
		Response response = client.newCall(request).execute();
		if (!response.isSuccessful()) {
			response.body().close();
			throw new IOException("Unexpected code " + response);}
				return response.body().string();
		}
}
