/*
 * Drives a trial-account sign-in in two steps. The user types a phone number, and when it reaches
 * 11 characters the countdown button is enabled; tapping it posts the number to
 * try-set-phone-number. A 4-character code then enables the login button, which posts the number
 * and code to try-validate. Both responses are parsed inside parseNetworkResponse and handed to
 * the UI thread with runOnUiThread. There, code 1 means success, code 3 opens the login dialog
 * with the raw body, and any other code shows the server message.
 */
package com.melreza.group.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melreza.group.DemoContext;
import com.melreza.group.R;
import com.melreza.group.entity.PassWord;
import com.melreza.group.entity.PerfectionDataBean;
import com.melreza.group.entity.UserLoginInfo;
import com.melreza.group.util.DialogUtils;
import com.melreza.group.util.ShareUtils;
import com.melreza.group.util.TimeButton;
import com.melreza.group.util.Util;
import com.melreza.group.util.UtilsToActivity;
import com.melreza.group.util.UtilsToast;
import com.melreza.group.view.ClearableEditText;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;

/**
 * 体验账号
 */
public class ExperienceActivity extends BaseActivity {

  private static final String TAG="ExperienceActivity";
  @Bind(R.id.iv_return_image) ImageView ivReturnImage;
  @Bind(R.id.tv_head_name) TextView tvHeadName;
  @Bind(R.id.top_bar) RelativeLayout topBar;
  @Bind(R.id.lll) LinearLayout lll;
  @Bind(R.id.et_experience_phone) ClearableEditText etExperiencePhone;
  @Bind(R.id.bt_experience_code) ClearableEditText btExperienceCode;
  @Bind(R.id.count_down) TimeButton countDown;
  @Bind(R.id.btn_experience) Button btnExperience;
  @Bind(R.id.tv_message) TextView tvMessage;
  /**
   * Holds the number last sent for a code. ExperienceLogin reads the field again into a local
   * variable with the same name instead of using this value.
   */
  private String phone_number;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_experience);
    ButterKnife.bind(this);
    initData();
  }

  /**
   * Length listeners drive button state. The phone length gates countDown and clears the message,
   * and the code length gates btnExperience.
   */
  private void initData() {
    tvHeadName.setText("体验账号");
    etExperiencePhone.setOnTvClearableChangerListener(lengh -> {
      setEditEnable(lengh, 11, countDown);
      setTextNull(lengh);
    });

    btExperienceCode.setOnTvClearableChangerListener(lengh -> {
      setEditEnable(lengh, 4, btnExperience);
    });
  }

  /**
   * Removes a stale server error once the phone field is emptied; at any other length the message
   * stays.
   */
  private void setTextNull(int len) {
    if (len == 0) {
      tvMessage.setText("");
    }
  }

  /**
   * Only an exact match enables the view. For a limit of 11, 11 characters enables it, while 10 or
   * 12 disables it. Reaching 11 also makes the phone field unfocusable by touch and clears its
   * focus, so typing stops until the field is clicked.
   */
  protected void setEditEnable(int lengh, int limit, View view) {
    if (lengh == limit) {
      view.setEnabled(true);
      if (limit == 11) {
        // 手机号输入完整后停止编辑
        etExperiencePhone.setFocusableInTouchMode(false);
        etExperiencePhone.clearFocus();
      }
    } else {
      view.setEnabled(false);
    }
  }

  @OnClick({
      R.id.iv_return_image, R.id.btn_experience, R.id.et_experience_phone, R.id.count_down
  }) @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_return_image:
        UtilsToActivity.toActiviy(this, SlidePageActivity.class);
        finish();
        break;
      case R.id.btn_experience:
        // Disabled before the request so repeated taps cannot send duplicate logins. Both the
        // response block and onError turn it back on.
        btnExperience.setEnabled(false);
        ExperienceLogin();
        break;
      case R.id.et_experience_phone:
        // Undoes the focus lock that setEditEnable applies when the number is complete, so the
        // user can edit it again.
        etExperiencePhone.setFocusableInTouchMode(true);
        etExperiencePhone.setFocusable(true);
        break;
      case R.id.count_down:
        getExperienceCode();
        break;
    }
  }

  private void getExperienceCode() {
    // Sends whatever text is in the field. The button is only enabled at length 11, but the text
    // itself is not checked here.
    phone_number = etExperiencePhone.getText().toString();
    OkHttpUtils.postString()
        .url("https://service.example:5000/api/v3000/try-set-phone-number")
        .content(new Gson().toJson(new PassWord(phone_number)))
        .mediaType(Util.getMediaTypeFromJson())
        .build()
        .execute(new Callback() {
          @Override public Object parseNetworkResponse(Response response) throws IOException {
            String result = response.body().string();
            PerfectionDataBean bean = new Gson().fromJson(result, PerfectionDataBean.class);
            // Gson yields null for an empty body, so that case becomes an IOException instead of
            // reaching the UI block.
            if (bean == null) throw new IOException("empty try-set-phone-number response");
            runOnUiThread(() -> {
              if (bean.getCode() == 1) {
                // The countdown starts only on code 1, after the server has accepted the number.
                countDown.setStartTime();
                UtilsToast.myToast(bean.getMessage());
              } else if (bean.getCode() == 3) {
                DialogUtils.showLoginDialog(ExperienceActivity.this, result);
              }else{
                tvMessage.setText(bean.getMessage());
              }
            });
            return null;
          }

          @Override public void onError(Request request, Exception e) {
            Log.e(TAG, "getExperienceCode onError "+e.getMessage());
            UtilsToast.myToast("获取验证码失败");
          }

          @Override public void onResponse(Object response) {

          }
        });
  }

  /**
   * Request body for try-validate; Gson uses the public field names phone_number and
   * validate_number as the JSON keys.
   */
  class UserExperience{
    public String phone_number;
    public String validate_number;

    public UserExperience(String phone_number,String validate_number) {
      this.phone_number = phone_number;
      this.validate_number = validate_number;
    }
  }

  private void ExperienceLogin() {
    String phone_number=etExperiencePhone.getText().toString();
    String validate_number=btExperienceCode.getText().toString();
    String url="https://service.example:5000/api/v3000/try-validate";
      OkHttpUtils.postString()
          .url(url)
          .content(new Gson().toJson(new UserExperience(phone_number,validate_number)))
          .mediaType(Util.getMediaTypeFromJson())
          .build()
          .execute(new Callback() {
            @Override public Object parseNetworkResponse(Response response) throws IOException {
              String result = response.body().string();
              UserLoginInfo infos = new Gson().fromJson(result, UserLoginInfo.class);
              if (infos == null) throw new IOException("empty try-validate response");
              runOnUiThread(() -> {
                // Success stores the returned user in DemoContext and refreshes the RongIM cache
                // with the same UserInfo. It then saves the token, login data and nickname through
                // ShareUtils before opening MainHostActivity and finishing.
                if (infos.code == 1) {
                  UtilsToast.myToast("下次登录，密码默认为手机后六位");
                  // 实例化用户信息
                  UserInfo info =
                      new UserInfo(infos.user.phone_number, infos.user.nickname, Uri.parse(infos.user.headpic));

                  /**
                   * 存储用户信息
                   */
                  DemoContext.getInstance().insertOrReplaceUserInfo(info, "0");

                  /**
                   * 刷新用户缓存数据。
                   */
                  RongIM.getInstance().refreshUserInfoCache(info);
                  /**
                   * 保存身份信息
                   */
                  ShareUtils.setRc_tock(infos.user.rc_token);
                  ShareUtils.setLoginData(infos.user.nickname, infos.token,
                      infos.user.phone_number, infos.user.headpic);
                  ShareUtils.setLoginCreate("LOGIN");
                  ShareUtils.setNichen(infos.user.nickname);
                  UtilsToActivity.toActiviy(ExperienceActivity.this, MainHostActivity.class);
                  finish();
                }else if (infos.code == 3) {
                  DialogUtils.showLoginDialog(ExperienceActivity.this, result);
                }else{
                  UtilsToast.myToast(infos.message);
                }
                // Runs for all three outcomes, including success after finish, so the button never
                // stays disabled after a parsed reply.
                btnExperience.setEnabled(true);
              });
              return null;
            }

            @Override public void onError(Request request, Exception e) {
              Log.e(TAG, "ExperienceLogin onError ->"+e.getMessage() );
              UtilsToast.myToast("登录失败");
              // Re-enabling the button is posted to the UI thread, matching the response path.
              runOnUiThread(()-> btnExperience.setEnabled(true));
            }

            @Override public void onResponse(Object response) {
            }
          });
  }

}
