/*
 * Renders the account tab: the current user's avatar, name, ID, balance and vouchers, plus an
 * account panel and a tool panel. The static User is drawn into the header by refreshUserInfo at
 * setup, after logout and on certain event-bus messages. Taps on the avatar or name go one of
 * three ways: a logged-out user goes to mobile login, a visitor goes to account binding, and
 * anyone else gets an edit dialog. Changing the avatar is a chain of activity results: camera
 * (100) or gallery (101) leads to crop (102), whose file is uploaded and then saved through the
 * presenter. Logout uploads reading data first and wipes local data only when the server answers
 * "SUCCESS".
 */
package com.zennovik.reader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.module.selectors.RadiusTextView;
import com.obvara.base.BaseFragment;
import com.obvara.contract.Configuring;
import com.obvara.database.SearchHistoryDao;
import com.obvara.database.ProgressDao;
import com.obvara.database.ShelfDao;
import com.obvara.dialogs.BottomSheetDialog;
import com.obvara.dialogs.UpdateAvatarDialog;
import com.obvara.dialogs.UpdateNicknameDialog;
import com.obvara.dialogs.UpgradeVersionDialog;
import com.obvara.model.User;
import com.obvara.presenter.SettingsPresenter;
import com.obvara.presenter.UserDataSync;
import com.obvara.widgets.Toaster;
import com.obvara.widgets.me.Panel;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zennovik.reader.book.ChapterCache;
import com.zennovik.reader.common.Analytics;
import com.zennovik.reader.net.EmptyObserver;
import com.zennovik.reader.util.AppCacheDirs;
import com.zennovik.reader.util.GlideLoader;
import com.zennovik.reader.util.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself as the Configuring.View2 to the SettingsPresenter built in initViews, which calls
 * back into onUpdateChecked and onAvatarUpdated.
 */
public class MainMeFragment extends BaseFragment<SettingsPresenter<Configuring.View2>> implements Configuring.View2 {

    /**
     * MainMeFragment_ViewBinding fills these fields from the inflated layout and sets them back to
     * null in unbind, so they are only usable between the two.
     */
    @BindView(R.id.account)
    Panel mAccountPanel;
    @BindView(R.id.tools)
    Panel mToolsPanel;
    @BindView(R.id.avatar)
    QMUIRadiusImageView mAvatar;
    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.userId)
    TextView mUserId;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.voucher)
    TextView mVoucher;
    @BindView(R.id.logout)
    RadiusTextView mLogout;

    /**
     * The camera app writes the full-size photo straight into avatarFile(). Request code 100 lets
     * onActivityResult send that same file on to cropping. This is only reached once CAMERA
     * permission is confirmed in takePhotoWithPermission.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile()));
        startActivityForResult(intent, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public void initViews() {
        // Every click handler, panel action and result callback below uses presenter, so it has to
        // exist before any of them can run.
        presenter = new SettingsPresenter<>(this);
    }

    @Override
    public void initData() {
        layout.setTitleBarVisible(false);
    }

    @OnClick(R.id.username)
    public void username() {
        // Order matters: a visitor also counts as logged in, so the login check runs first and the
        // visitor check second. Only a full account reaches the nickname dialog.
        if (!User.isLoginState()) {
            startActivity(new Intent(context, MobileLoginActivity.class));
        } else if (User.getUser().visitor) {
            startActivity(new Intent(context, UserBindActivity.class));
        } else {
            showNicknameDialog();
        }
    }

    @OnClick(R.id.avatar)
    public void avatar() {
        // Same three-way routing as username(): login, then binding for visitors, then the avatar
        // source picker.
        if (!User.isLoginState()) {
            startActivity(new Intent(context, MobileLoginActivity.class));
        } else if (User.getUser().visitor) {
            startActivity(new Intent(context, UserBindActivity.class));
        } else {
            showAvatarDialog();
        }
    }

    @OnClick(R.id.logout)
    public void logout() {
        // Logout is gated on a server round trip. Reading data is uploaded first, so local
        // progress is only discarded after the server has accepted it.
        UserDataSync.uploadReadingData(new EmptyObserver<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The loading dialog is handed the subscription's Disposable together with its
                // text.
                showLoadingDialog("正在退出···", disposable);
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // TextUtils.equals treats a null reply as unequal, so null or any other reply
                // takes the error branch, and the user stays logged in with local data intact.
                if (TextUtils.equals("SUCCESS", s)) {
                    ChapterCache.clearAllChapters();
                    ShelfDao.clearShelf();
                    ProgressDao.clearProgress();
                    SearchHistoryDao.clearHistory();

                    // The chapter cache, shelf, progress and search history are cleared before the
                    // login state is dropped. refreshUserInfo then draws the logged-out header.
                    User.logout();

                    refreshUserInfo();
                } else {
                    Toaster.showWithType(context, Toaster.TYPE_ERROR, s, new Object[0]);
                }
            }

            @Override
            public void onComplete() {
                // The loading dialog is dismissed only here, on completion of the upload stream.
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a network failure a fixed connection-error toast is shown, and no local data
                // is cleared.
                Toaster.showWithType(context, Toaster.TYPE_ERROR, "网络连接错误，检查网络连接后重试！", new Object[0]);
            }
        });
    }

    @Override
    public void initListeners() {
        // Registers with Analytics and draws the header once from the stored User before the
        // panels are built.
        Analytics.register(this);

        refreshUserInfo();

        // 账户栏
        List<Panel.Item> accountItems = new ArrayList<>();
        // Each of the three account entries checks login at tap time, not at build time, so a user
        // who logs in later reaches the real screen without the panel being rebuilt.
        accountItems.add(new Panel.Item(R.drawable.icon_to_recharge, "去充值", v -> {
            if (User.isLoginState()) {
                startActivity(RechargeActivity.newIntent(context));
            } else {
                startActivity(MobileLoginActivity.newIntent(context));
            }
        }));
        accountItems.add(new Panel.Item(R.drawable.icon_recharge_record, "充值记录", v -> {
            if (User.isLoginState()) {
                startActivity(RechargeRecordActivity.newIntent(context));
            } else {
                startActivity(MobileLoginActivity.newIntent(context));
            }
        }));
        accountItems.add(new Panel.Item(R.drawable.icon_consume_record, "消费记录", v -> {
            if (User.isLoginState()) {
                startActivity(ConsumeRecordActivity.newIntent(context));
            } else {
                startActivity(MobileLoginActivity.newIntent(context));
            }
        }));
        mAccountPanel.setItems(accountItems);

        // 工具栏
        List<Panel.Item> toolItems = new ArrayList<>();
        // Recent reading is gated on login in the same way as the account entries.
        toolItems.add(new Panel.Item(R.drawable.icon_recent_read, "最近阅读", v -> {
            if (User.isLoginState()) {
                startActivity(ReadRecordActivity.newIntent(context));
            } else {
                startActivity(MobileLoginActivity.newIntent(context));
            }
        }));
        toolItems.add(new Panel.Item(R.drawable.icon_clear_cache, "清理缓存", v -> {
            // A confirmation dialog with a checkbox that starts checked. The checkbox state at the
            // moment "清理" is pressed becomes the isDeleted flag for clearCache; "取消" only closes
            // the dialog.
            final QMUIDialog.CheckBoxMessageDialogBuilder builder = new QMUIDialog.CheckBoxMessageDialogBuilder(context);
            builder.setTitle("清理缓存")
                    .setMessage("清理已阅读的书籍缓存")
                    .setChecked(true);
            builder.addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("清理", (dialog, index) -> {
                        dialog.dismiss();
                        clearCache(builder.isChecked());
                    })
                    .create(R.style.QMUI_Dialog).show();
        }));
        // The check runs in the presenter, and its result comes back through onUpdateChecked.
        toolItems.add(new Panel.Item(R.drawable.icon_check_update, "检查更新", v -> presenter.checkUpdate()));
        // Feedback and About open without any login check.
        toolItems.add(new Panel.Item(R.drawable.icon_feedback, "意见反馈", v -> {
            startActivity(FeedbackActivity.newIntent(context));
        }));
        toolItems.add(new Panel.Item(R.drawable.icon_about_us, "关于我们", v -> {
            startActivity(AboutUsActivity.createIntent(context));
        }));
        mToolsPanel.setItems(toolItems);
    }

    /**
     * Passes isDeleted through to the presenter unchanged; the clearing itself happens there. The
     * loading dialog spans from subscription to completion, and each onNext shows the success
     * toast.
     */
    private void clearCache(boolean isDeleted) {
        presenter.clearCacheDirs(isDeleted, new EmptyObserver<Integer>() {
            @Override
            public void onNext(Integer result) {
                super.onNext(result);
                Toaster.showCenteredWithType(context, Toaster.TYPE_SUCCESS, "清理完成！", new Object[0]);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                showLoadingDialog("正在清理", disposable);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // For the camera (100) the Intent data is not read, because the photo was written to
        // avatarFile() through EXTRA_OUTPUT. Any result other than RESULT_CANCELED moves on to
        // cropping.
        if (requestCode == 100 && resultCode != Activity.RESULT_CANCELED) {
            cropImage(Uri.fromFile(avatarFile()));
        } else if (requestCode == 101 && resultCode != Activity.RESULT_CANCELED && data != null) {
            cropImage(data.getData());
        } else if (requestCode == 102 && resultCode != Activity.RESULT_CANCELED) {
            File file = avatarClipFile();
            // No Disposable is given here. The dialog is closed either in onFailure or when
            // updateAvatar completes.
            showLoadingDialog("正在上传图片", null);
            ImageUploader.getInstance(context).upload(file.getAbsolutePath(),
                    buildUploadPath(), new ImageUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String path) {
                            // Example: if getHost() returned "H/" and path were
                            // "upload/logo/3/logo_42_517.jpg", the stored avatar would be
                            // "H/upload/logo/3/logo_42_517.jpg".
                            String avatar = ImageUploader.getHost() + path;
                            presenter.updateAvatar(avatar, new EmptyObserver<String>() {
                                @Override
                                public void onComplete() {
                                    dismissLoadingDialog();
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            dismissLoadingDialog();
                            Toaster.showWithType(context, Toaster.TYPE_ERROR, "图片上传失败！", new Object[0]);
                        }
                    });
        }
    }

    /**
     * Runs on the main thread because it touches views. Only what values 2 and 5 trigger a redraw;
     * every other message is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(@NonNull Message event) {
        int wh = event.what;
        if (wh == 2 || wh == 5) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 刷新用户信息
        UserDataSync.fetchUserInfo(null);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The header is reset to the logged-out look each time: login prompt, ID and logout button
        // hidden. The branches below then overwrite it for logged-in users. Avatar, money and
        // vouchers are drawn from User in every state.
        User user = User.getUser();

        GlideLoader.loadWithPlaceholder(context, user.cover, R.drawable.def_avatar, mAvatar);
        mMoney.setText(String.valueOf(user.money));
        mVoucher.setText(String.valueOf(user.voucher));

        mUsername.setText("立即登录");
        // The ID text is set even while it stays hidden, so the logged-in branches only have to
        // toggle visibility.
        mUserId.setText(String.format(Locale.getDefault(), "用户ID：%s", user.id));

        mUserId.setVisibility(View.GONE);
        mLogout.setVisibility(View.GONE);

        // Visitors must be tested before plain login, since both are logged in. A visitor with id
        // 42 is shown as "游客42", and a full account shows its nickname.
        if (User.isLoginState() && user.visitor) {
            mUsername.setText(String.format(Locale.getDefault(), "游客%s", user.id));

            mUserId.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.VISIBLE);
        } else if (User.isLoginState()) {
            mUsername.setText(user.nickname);

            mUserId.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdateChecked(boolean success, boolean hasNew, String message) {
        // The message is reused for all three outcomes: an error toast on failure, an info toast
        // when there is no update, and the argument to UpgradeVersionDialog when there is one.
        if (!success) {
            Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, message, new Object[0]);
            return;
        }

        if (!hasNew) {
            Toaster.showCenteredWithType(context, Toaster.TYPE_INFO, message, new Object[0]);
            return;
        }

        BottomSheetDialog dialog = new BottomSheetDialog(context, "发现新版本", "立即下载", "取消", (builder, index) -> {
            builder.dismiss();
            // Index 0 is the first action, "立即下载"; any other index only closes the sheet.
            if (index == 0) {
                new UpgradeVersionDialog(context, message).show();
            }
        });
        dialog.show();
    }

    @Override
    public void onAvatarUpdated(boolean success, String message) {
        if (!success) {
            Toaster.showCenteredWithType(context, Toaster.TYPE_ERROR, message, new Object[0]);
        } else {
            // On success the user record is fetched again from the server rather than patched
            // locally.
            UserDataSync.fetchUserInfo(null);
        }
    }

    /**
     * 更新头像
     */
    private void showAvatarDialog() {
        new UpdateAvatarDialog(context, (dialog, which) -> {
            dialog.dismiss();
            // Choice 0 takes a photo; any other choice opens the gallery.
            if (which == 0) {
                takePhotoWithPermission();
            } else {
                openGallery();
            }
        }).show();
    }

    private void takePhotoWithPermission() {
        // If CAMERA is already granted the camera opens at once. Otherwise it opens only when the
        // request comes back with every permission granted, and a denial shows an info toast.
        if (PermissionX.isGranted(context, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            PermissionX.init(this).permissions(Manifest.permission.CAMERA)
                    .request((RequestCallback) (allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            openCamera();
                        } else {
                            Toaster.showWithType(context, Toaster.TYPE_INFO, "您没有授予照相机权限，无法拍照！", new Object[0]);
                        }
                    });
        }
    }

    private void openGallery() {
        // Picks any image type with request code 101; the returned Uri goes to cropImage.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    /**
     * 更新昵称
     */
    private void showNicknameDialog() {
        // The typed nickname goes to the presenter, and a NicknameSaveSubscriber built with this
        // fragment and the dialog builder handles the reply.
        new UpdateNicknameDialog(context, (builder, input) ->
                presenter.updateNickname(input, new NicknameSaveSubscriber(this, builder))).show();
    }

    /**
     * Asks the system crop activity for a square 270×270 JPEG written to avatarClipFile(), not
     * returned in the Intent. The source Uri is either the camera file or the gallery pick.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP"); // 图片裁剪
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true"); // 可裁剪
        intent.putExtra("aspectX", 1); // X方向上的比例
        intent.putExtra("aspectY", 1); // Y方向上的比例
        intent.putExtra("outputX", 270); // 裁剪区的宽
        intent.putExtra("outputY", 270); // 裁剪区的高
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);// 若为true则表示返回数据
        intent.putExtra("circleCrop", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarClipFile())); // 将裁剪好的图输出到所建文件中
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Request code 102 is how onActivityResult finds avatarClipFile() to upload.
        startActivityForResult(intent, 102);
    }

    /**
     * 要上传的服务器路径
     */
    private String buildUploadPath() {
        // A new Random per call draws a folder digit from 0–9 and a suffix from 0–999. For user id
        // 42, with draws 3 and 517, the path is "upload/logo/3/logo_42_517.jpg".
        Random random = new Random();

        return "upload/logo/" +
                random.nextInt(10) +
                "/logo_" +
                User.getUser().id +
                "_" +
                random.nextInt(1000) +
                ".jpg";
    }

    /**
     * A fixed name in the downloads directory, so each new photo overwrites the last one.
     */
    private File avatarFile() {
        File dir = AppCacheDirs.getDownloadsDir(context);

        return new File(dir, "avatar.jpg");
    }

    /**
     * Kept separate from avatarFile() so the crop reads one file and writes another.
     */
    private File avatarClipFile() {
        File dir = AppCacheDirs.getDownloadsDir(context);

        return new File(dir, "avatarClip.jpg");
    }
}
