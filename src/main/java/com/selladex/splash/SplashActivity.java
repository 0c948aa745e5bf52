/*
 * Runs the launch sequence. On create it asks for phone-state and storage permissions, then
 * chooses a path from the stored first-launch flag. On a first launch it shows an inline ad and, a
 * second later, opens a privacy page and a blocking layout whose start button records the choice,
 * clears the flag and hands over to ScanNotifier. Later launches show an ad and go straight to
 * AboutActivity. ScanNotifier carries the privacy flag and performs the ad and launch calls. The
 * handler posts to the main looper and is emptied in onDestroy, so the delayed step cannot run
 * after the activity is gone.
 */
package com.selladex.splash;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ui.AboutActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import pub.browser.ActionCallback;
import pub.browser.ActivityContainer;
import pub.browser.AppConfig3;
import pub.browser.AppTagManager;
import pub.browser.BaseActivity2;
import pub.browser.Constants;
import pub.browser.ExitConfirmDialog;
import pub.browser.LoadListener;
import pub.browser.OrientationUtils;
import pub.browser.PermissionUtil;
import pub.browser.PrefsStore;
import pub.browser.ScanNotifier;
import pub.browser.ThreadUtil;

public class SplashActivity extends BaseActivity2 implements ActivityContainer {

    private ScanNotifier controller;    //控制器
    /**
     * Accumulates every list passed to onGranted and is compared against requiredPermissions to
     * decide when to move on.
     */
    private List<String> grantedPermissions;//通过的权限
    /**
     * Filled from AppConfig3 in onCreate before permissions are requested, because both permission
     * callbacks compare against it.
     */
    private List<String> requiredPermissions;//所需的权限
    private ExitConfirmDialog permissionDialog; //dialog

    private boolean isFirstLaunch = false;//第一次启动
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**------------ <第一次启动> ----------------------------------------------------------*/
    private RelativeLayout blockingLayout; //阻塞布局
    private TextView startButton; //开始按钮
    private TextView agreementText; //协议textView
    /**
     * agreeChecked gates the start button, while otherChecked decides the privacy flag passed to
     * ScanNotifier when start is pressed. Both begin true.
     */
    private boolean agreeChecked = true; //赞同隐私检查
    private boolean otherChecked = true;
    /**------------ <第一次启动> ----------------------------------------------------------*/

    private ImageView agreeToggleIcon; //赞同切换图标打开
    private ImageView otherToggleIcon; //其他切换图标打开
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 初始化视图
     */
    private void initViews() {
        blockingLayout = findViewById(R.id.a7l);
        startButton = findViewById(R.id.a7t);
        agreementText = findViewById(R.id.a7p);
        agreeToggleIcon = findViewById(R.id.a7o);
        otherToggleIcon = findViewById(R.id.a7r);

        //设置阻塞布局可见
        blockingLayout.setVisibility(View.VISIBLE);
        // The flag stays false while the consent screen is up; only the start button sets it from
        // otherChecked.
        controller.setPrivacyFlag(false);//根据按钮的切换选择来改变值
        setListeners();
        /*将隐私政策提示文本解释为一个带下划线和颜色的超链接,且可点击*/
        agreementText.setText(
                controller.createPrivacyLink(getString(R.string.se), R.color.fh, this));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 跳转到下个界面
     */
    private void navigateNext() {
        // Defaults to true, so a device with no stored value takes the first-launch path.
        isFirstLaunch = PrefsStore.getBoolean(this, Constants.Keys.FIRST_LAUNCH, true);
        if (isFirstLaunch) {
    /**------------ <第一次启动> ----------------------------------------------------------*/
            handler.postDelayed(delayedStart, 1000); //延迟启动

            //执行广告显示
            controller.showAdInline(new LoadListener() {
                @Override
                public void onStart(Object o) {

                }

                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(Object o, int i) {

                }

                @Override
                public void onFinish(Object o) {

                }

                @Override
                public void onProgress(Object o) {

                }

                @Override
                public void onLoaded(Object o) {

                }

                @Override
                public void onStop(Object o) {

                }

                @Override
                public void onCancel(Object o) {

                }
            });
        } else {
    /**------------ <非第一次启动> ----------------------------------------------------------*/
            controller.showAd();//显示广告
            Intent it = new Intent(SplashActivity.this, AboutActivity.class);
            //设置跳转页面的第一次参数为false，修改跳转页面的第一次状态值
            it.putExtra(Constants.Keys.FIRST_LAUNCH, false);
            startActivity(it);
            // Finishing here means back from AboutActivity does not return to the splash.
            finish();
        }
    }

    /**
     * 加载请求的权限
     */
    private void loadRequiredPermissions() {
        requiredPermissions = new ArrayList<>();
        requiredPermissions.addAll(Arrays.asList(AppConfig3.Permissions.REQUIRED));
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // If all three permissions are already held, no request is made and the flow moves on
        // directly.
        if (!PermissionUtil.hasPermissions(getApplicationContext(), Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            grantedPermissions = new ArrayList<>();
            PermissionUtil.with(SplashActivity.this)
                    .runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new ActionCallback<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                            grantedPermissions.addAll(data);

                            // Moves on only once the permissions granted so far cover every
                            // required one; a partial grant keeps waiting here.
                            if (grantedPermissions.containsAll(requiredPermissions)) {
                                //初始化广告信息，跳转到下一个界面
                                navigateNext();
                            }
                        }
                    })
                    .onDenied(new ActionCallback<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // If every required permission is denied, an exit dialog is shown
                            // instead of moving on. A denial that leaves some required permission
                            // out still proceeds.
                            if (data.containsAll(requiredPermissions)) {
                                permissionDialog = new ExitConfirmDialog(SplashActivity.this);
                                permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        //屏蔽返回键
                                        return keyCode == KeyEvent.KEYCODE_BACK
                                                && event.getRepeatCount() == 0;
                                    }
                                });
                                permissionDialog.show();

                            } else {
                                //初始化广告信息，跳转到下一个界面
                                navigateNext();
                            }
                        }

                    }).start();
        } else {
            //初始化广告信息，跳转到下一个界面
            navigateNext();
        }
    }




    /**
     * 第一次延迟启动
     */
    Runnable delayedStart = new Runnable() {
        @Override
        public void run() {
            //隐私政策打开
            controller.openPage(SplashActivity.this, dateFormat.format(new Date()));
            initViews();
        }
    };

    /**
     * 设置阻塞条件
     */
    private void setListeners() {
        blockingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch means views under the blocking layout receive none.
                return true; //阻塞互动
            }
        });

        //开始，确定按钮
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherChecked) {
                    controller.setPrivacyFlag(true);
                } else {
                    controller.setPrivacyFlag(false);
                }
                //点击过后，修改标志是否第一时间，为false
                PrefsStore.putBoolean(SplashActivity.this, Constants.Keys.FIRST_LAUNCH, false);
                controller.launchNow();//启动主界面
                controller.showAd();//显示广告界面
            }
        });
        //赞同眼睛
        agreeToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the icon and button background and then agreeChecked, and the
                // button is clickable only while it is true. For example, from the starting true,
                // one tap sets the qw icon and fg background and disables start; a second tap
                // restores qx and gx and enables it.
                if (agreeChecked) {
                    agreeToggleIcon.setImageResource(R.drawable.qw);
                    startButton.setBackgroundResource(R.drawable.fg);
                } else {
                    agreeToggleIcon.setImageResource(R.drawable.qx);
                    startButton.setBackgroundResource(R.drawable.gx);
                }
                agreeChecked = !agreeChecked;
                startButton.setClickable(agreeChecked);
            }
        });

        //其他眼睛
        otherToggleIcon.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherChecked) {
                    otherToggleIcon.setImageResource(R.drawable.qw);
                } else {
                    otherToggleIcon.setImageResource(R.drawable.qx);
                }
                otherChecked = !otherChecked;
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created first, because every later step, including the permission callbacks, calls it.
        controller = new ScanNotifier(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gq);
        loadRequiredPermissions();
        requestPermissions();//权限请求
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayedStart so it never touches the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppTagManager.getInstance().onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is reapplied on every resume.
        OrientationUtils.setFullScreen(this, true);
    }
}
