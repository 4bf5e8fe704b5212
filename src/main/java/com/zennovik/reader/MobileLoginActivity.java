/*
 * Lets a user sign in with a phone number and SMS code, switch to account login, open the
 * agreement or privacy page, or sign in through the WEIXIN platform via UMShareAPI.
 * MobileLoginActivity_ViewBinding wires the fields, text watchers and click handlers, and the
 * watchers enable the code and login buttons once input reaches a length threshold. Requests go
 * through the presenter created in initData. Each observer shows a loading dialog holding its
 * Disposable on subscribe and hides it on completion, and outcomes come back through the
 * Verifying.View2 callbacks. WEIXIN login first fetches profile data, maps it to id, name, gender
 * code and icon URL, then hands it to the presenter; onDestroy releases the UMShareAPI instance.
 */
package com.zennovik.reader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import io.reactivex.disposables.Disposable;

import com.module.selectors.RadiusTextView;
import com.obvara.base.BaseActivity;
import com.obvara.contract.Verifying;
import com.obvara.presenter.MobileLoginPresenter;
import com.obvara.widgets.CommonTitleBar;
import com.obvara.widgets.Toaster;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.CollectionUtils;
import com.zennovik.reader.util.KeyboardUtils;

import java.util.Map;

public class MobileLoginActivity extends BaseActivity<MobileLoginPresenter<Verifying.View2>> implements Verifying.View2 {
  @BindView(R.id.phone)
  EditText mPhone;
  @BindView(R.id.get_auth_code)
  RadiusTextView mGetAuthCode;
  @BindView(R.id.auth_code)
  EditText mAuthCode;
  @BindView(R.id.login)
  RadiusTextView mLogin;

  public static Intent newIntent(@NonNull Context context) {
    return new Intent(context, MobileLoginActivity.class);
  }

  public static Intent newTaskIntent(@NonNull Context context) {
    return new Intent(context, MobileLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  @OnTextChanged(value = R.id.phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterPhoneTextChanged(Editable editable) {
    // The button is enabled only once at least 11 characters are present; a 10-character entry
    // keeps it disabled. The raw length is used, so spaces count too.
    mGetAuthCode.setEnabled(CollectionUtils.isNotNull(editable) && editable.length() >= 11);
  }

  @OnTextChanged(value = R.id.auth_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterAuthCodeTextChanged(Editable editable) {
    // Six or more characters enable login, and deleting below six disables it again.
    mLogin.setEnabled(CollectionUtils.isNotNull(editable) && editable.length() >= 6);
  }

  @Override
  public void onLoginSuccess() {
    Toaster.showWithType(context, Toaster.TYPE_SUCCESS,"登陆成功！");
    // Finishing closes the screen, so whatever started it resumes after a successful login.
    finish();
  }

  @Override
  public void onSmsCodeSent() {
    // Shows the code field and removes the request button from the layout; the phone watcher only
    // toggles its enabled state, so the button stays hidden from then on.
    mAuthCode.setVisibility(View.VISIBLE);
    mGetAuthCode.setVisibility(View.GONE);
    mAuthCode.requestFocus();
    KeyboardUtils.showKeyboard(context);
  }

  @Override
  public void onLoginFailed(String msg) {
    Toaster.showWithType(context, Toaster.TYPE_ERROR,msg);
  }

  @Override
  public void onSmsCodeFailed(String msg) {
    Toaster.showWithType(context, Toaster.TYPE_ERROR,msg);
  }

  @Override
  public void initData() {
    // Every request handler below dereferences presenter, so it has to exist before those handlers
    // can be triggered.
    presenter = new MobileLoginPresenter<>(this);
  }

  @Override
  public void initView() {
    CommonTitleBar commonTitleBar = new CommonTitleBar(context);
    commonTitleBar.getTitle().setText("用户登录");
    commonTitleBar.getLeftImageView().setOnClickListener(v -> finish());
    layout.setTitleBarInnerView(commonTitleBar);
  }

  @Override
  public void initListener() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_mobile_login;
  }

  @OnClick({R.id.get_auth_code})
  public void getAuthCode() {
    Editable editable = mPhone.getText();
    // Blank or whitespace-only input stops here with a prompt; the presenter receives the trimmed
    // number.
    if (CollectionUtils.isNull(editable) || editable.toString().trim().length() == 0) {
      Toaster.showWithType(context, Toaster.TYPE_INFO,"请输入手机号");
      return;
    }
    presenter.requestSmsCode(editable.toString().trim(), new EmptyObserver<Void>() {
      @Override
      public void onSubscribe(Disposable d) {
        KeyboardUtils.hideKeyboard(context, mPhone);
        // The loading dialog receives the Disposable along with the message, and onComplete hides
        // it again.
        showLoadingDialog("正在发送验证码", d);
      }

      @Override
      public void onComplete() {
        hideLoadingDialog(null);
      }
    });
  }

  @OnClick({R.id.login})
  public void login() {
    Editable editable = mAuthCode.getText();
    if (CollectionUtils.isNull(editable) || editable.toString().trim().length() == 0) {
      Toaster.showWithType(context, Toaster.TYPE_INFO,"请输入验证码");
      return;
    }
    // The phone number is read straight from its field at this point, and both values are trimmed
    // before sending.
    presenter.loginWithSmsCode(mPhone.getText().toString().trim(), editable.toString().trim(), new EmptyObserver<Void>() {
      @Override
      public void onSubscribe(Disposable d) {
        KeyboardUtils.hideKeyboard(context, mAuthCode);
        showLoadingDialog("正在登陆", d);
      }

      @Override
      public void onComplete() {
        hideLoadingDialog(null);
      }
    });
  }

  @OnClick(R.id.account)
  public void account() {
    startActivity(AccountLoginActivity.createIntent(context));
    // Because this screen finishes, going back from the account screen does not return here.
    finish();
  }

  @OnClick(R.id.wx)
  public void wx() {
    UMShareAPI umShareAPI = UMShareAPI.get(context);
    // If the WEIXIN client is not installed, a prompt is shown and no authorization starts.
    if(umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)){
      loginWithWeixin();
    }else{
      Toaster.showWithType(context, Toaster.TYPE_INFO,"未安装微信客户端！");
    }
  }

  @OnClick(R.id.app_service)
  public void onAppServiceClick() {
    String url = "http://static.books.example/upload/appinstall/html5/agreement_app.html";
    startActivity(SimpleWebViewActivity.newIntent(context, url));
  }

  @OnClick(R.id.app_private)
  public void onAppPrivateClick() {
    String url = "http://static.books.example/upload/appinstall/html5/privacy_app.html";
    startActivity(SimpleWebViewActivity.newIntent(context, url));
  }

  /**
   * 微信授权获取用户信息后登录
   */
  private void loginWithWeixin() {
    UMShareAPI umShareAPI = UMShareAPI.get(this.context);
    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
        showLoadingDialog("打开微信",null);
      }

      @Override
      public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        hideLoadingDialog(null);
        // A null or empty profile map counts as failure; otherwise unionid is required, while
        // name, gender and icon URL are passed on as found, possibly null.
        if(map != null && map.size() != 0){
          String id = map.get("unionid");
          if(CollectionUtils.isEmpty(id)){
            Toaster.showWithType(context, Toaster.TYPE_ERROR,"微信unionid获取失败！");
          }else{
            String name = map.get("name");
            String sex = map.get("gender");
            // Gender becomes a code: the female label maps to "2", and anything else, including a
            // missing value, maps to "1".
            sex = "女".equals(sex) ? "2" : "1";
            String headImg = map.get("iconurl");
            loginWithWeixinInfo(id,name,sex,headImg);
          }
        }else{
          Toaster.showWithType(context, Toaster.TYPE_ERROR,"获取用户微信信息失败！");
        }
      }

      @Override
      public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // The error and cancel paths show their toast only after the dialog is dismissed; the
        // error toast appends the integer code the callback received.
        hideLoadingDialog(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            Toaster.showWithType(context, Toaster.TYPE_ERROR,"微信登录错误：" + i);
          }
        });
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media, int i) {
        hideLoadingDialog(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            Toaster.showWithType(context, Toaster.TYPE_INFO,"微信登录取消！");
          }
        });
      }
    });
  }

  private void loginWithWeixinInfo(String id,String name,String sex,String headImg){
    presenter.loginWithWechat(id, name, sex, headImg, new EmptyObserver<Void>() {
      @Override
      public void onSubscribe(Disposable d) {
        showLoadingDialog("微信登录中",d);
      }

      @Override
      public void onComplete() {
        hideLoadingDialog(null);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the UMShareAPI instance used by wx and loginWithWeixin.
    UMShareAPI.get(context).release();
  }
}
