/*
 * Non-cancelable full-screen dialog that downloads a new APK and launches the package installer.
 * onCreate binds the views and immediately starts a FileDownloader that writes latest.apk into the
 * app's downloads directory, with the dialog itself as listener. The callbacks drive the progress
 * bar. On success they reveal the install button and open the installer; on failure they show an
 * error toast and close. The install button opens the installer again on the same file path.
 */
package com.obvara.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.module.selectors.RadiusTextView;
import com.obvara.widgets.Toaster;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zennovik.reader.R;
import com.zennovik.reader.util.AppCacheDirs;
import com.zennovik.reader.util.FileDownloader;

import java.io.File;

public class UpgradeVersionDialog extends Dialog implements FileDownloader.DownloadListener {

  @BindView(R.id.number_progress_bar)
  NumberProgressBar mNumberProgressBar;
  @BindView(R.id.install)
  RadiusTextView mInstall;

  private String apkUrl;

  /**
   * Kept for starting the installer and building the content URI.
   */
  private Context context;

  public UpgradeVersionDialog(@NonNull Context context, String apkUrl) {
    super(context, R.style.FullScreenDialog);

    // The back key cannot close it; only the dismiss calls below end it.
    setCancelable(false);

    this.context = context;
    this.apkUrl = apkUrl;
  }

  @Override
  public void onProgress(long current) {
    mNumberProgressBar.setProgress((int) current);
  }

  @Override
  public void onTotalLength(long total) {
    if (mNumberProgressBar.getMax() != total) {
      // The bar's range is the byte count, so with a total of 4,000,000 and a current of 1,000,000
      // the bar shows a quarter.
      mNumberProgressBar.setMax((int) total);
    }
  }

  @OnClick(R.id.install)
  public void install() {
    File filesDir = AppCacheDirs.getDownloadsDir(context);
    File file = new File(filesDir, "latest.apk");
    // Uses the same path as the download target, so this installs only once the file exists; a
    // missing file dismisses the dialog.
    installApk(file);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_upgrade_version);
    ButterKnife.bind(this, this);

    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(params);
    window.setDimAmount(0.5f);
    QMUIStatusBarHelper.translucent(window, Color.TRANSPARENT);

    File filesDir = AppCacheDirs.getDownloadsDir(context);
    File file = new File(filesDir, "latest.apk");
    FileDownloader downloader = new FileDownloader();
    // The download starts after binding, so the callbacks find mNumberProgressBar and mInstall
    // set.
    downloader.download(apkUrl, file, this);
  }

  @Override
  public void onSuccess(@NonNull File file) {
    mInstall.setVisibility(View.VISIBLE);
    installApk(file);
  }

  // Opens the system package installer; newer systems need a content URI
  private void installApk(File file) {
    if (file == null || !file.exists()) {
      dismiss();
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Required when starting an activity from a context that may not be an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // From API 24 on, file URIs passed to another app are refused, so a FileProvider URI with a
      // read grant is used. The authority must match the provider declared in the manifest.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri contentUri = FileProvider.getUriForFile(context, "com.zennovik.reader.FileProviderX", file);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
      } else {
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
      }
      context.startActivity(intent);
    }
  }

  @Override
  public void onFailure() {
    Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, "新版本下载失败");
    dismiss();
  }
}
