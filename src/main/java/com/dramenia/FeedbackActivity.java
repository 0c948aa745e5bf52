/*
 * Shows a feedback form with a message field and a contact field, and enables the submit control
 * only while the message field holds text. Every click passes a shared throttle in onClick, which
 * then goes back, checks connectivity before calling submitFeedback, or opens AboutActivity with a
 * content URL from AppConfig. submitFeedback shows a loading dialog, reads both fields, dismisses
 * the dialog, shows a toast and goes back. onCreate runs initViews before bindTextWatcher because
 * the watcher uses submitButton, which initViews assigns. Device and app details are written into
 * the string fields on a worker thread.
 */
package com.dramenia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.AppContext;
import com.ui.AboutActivity;
import com.aidou.sber.bror.R;
import com.widget.BackImageView;

import pub.browser.BaseActivity;
import pub.browser.AppConfig;
import pub.browser.AppFlags;
import pub.browser.ClickThrottle;
import pub.browser.DeviceUtils;
import pub.browser.LoadingDialog;
import pub.browser.LocaleUtils;
import pub.browser.NetworkUtil;
import pub.browser.OrientationUtils;
import pub.browser.ThreadUtil;
import pub.browser.ToastHelper;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentInput;

    private EditText contactInput;

    private BackImageView settingItem;

    private TextView submitButton;

    private String sessionId;
    
    private String deviceId;

    private String deviceModel;
    
    private String channelId;
    
	private String appVersion;
    
	private String osVersion;


	private void initViews() {
    	contentInput = findViewById(R.id.k6);
    	contactInput = findViewById(R.id.k7);
    	
    	// The header view shows the settings text and doubles as the container of the submit
    	// control.
    	settingItem = findViewById(R.id.fj);
    	settingItem.setSettingTxt(R.string.g5);
    	settingItem.setSettingVisible(true);
    	
		// The header child we gets this activity as its click listener, so taps reach the we case
		// in onClick.
		settingItem.findViewById(R.id.we).setOnClickListener(this); 

    	submitButton = settingItem.findViewById(R.id.we);
    	// Submit starts disabled until the watcher sees at least one character in the message
    	// field.
    	submitButton.setEnabled(false);

    	findViewById(R.id.k9).setOnClickListener(this);
    	
	    // Pans the window so the focused field stays visible above the soft keyboard instead of
	    // resizing the layout.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private void bindTextWatcher() {
    	contentInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // TextUtils.isEmpty checks only for null or zero length, so a message of a single
                // space still enables submit.
                if (TextUtils.isEmpty(content)) {
                	submitButton.setEnabled(false);
                } else {
                	submitButton.setEnabled(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }

    private void submitFeedback() {
    	LoadingDialog loadingDialog=new LoadingDialog(this, R.string.fv, R.drawable.wb);
    	loadingDialog.show();
    	
    	String messageContent = contentInput.getText().toString();
    	String contactMethod = contactInput.getText().toString();
    	
    	loadingDialog.dismiss();
    	
		ToastHelper.getInstance().show(R.string.g4, 2000);
    	onBackPressed();
    }

	@Override
    public void finish() {
        super.finish();

		// Called right after super.finish() so the exit uses these animations instead of the
		// default transition.
		overridePendingTransition( R.anim.ai, R.anim.af);
    }
	
	@Override
	public void onClick(View v) {
		// Repeated taps within the throttle window are dropped before any case runs.
		if (ClickThrottle.isWithinThrottle()) return;
		
		switch (v.getId()) {
			case R.id.jx:
				onBackPressed();
				break;	
				
			case R.id.we:
				// When offline, a toast is shown and the break skips submitFeedback.
				if (!NetworkUtil.isNetworkAvailable(FeedbackActivity.this)) {
					ToastHelper.getInstance().show(getString(R.string.fw));
					break;
				}
				submitFeedback();
				break;
				
			case R.id.k9:
				Intent intent = new Intent(this, AboutActivity.class);
				intent.setAction("ACTION_OPEN_PRODUCT_ABOUT");
				intent.putExtra("system_content_url", AppConfig.X);
				// NEW_TASK lets AboutActivity start as its own task entry.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
				overridePendingTransition( R.anim.aj, R.anim.am);
				break;
				
			default:
				break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        
        initViews();
        bindTextWatcher();
    
        // Gather device details off the main thread
        ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {	
		    	sessionId = OrientationUtils.getOrientation(AppContext.getContext());
				deviceId = DeviceUtils.getDeviceId(AppContext.getContext());
				// Resolution string, e.g. width 1080 and height 1920 give "1080*1920".
				deviceModel = AppFlags.screenWidth + "*" + AppFlags.screenHeight;
				channelId = LocaleUtils.getNetworkType(AppContext.getContext());
				appVersion = DeviceUtils.getVersionName(AppContext.getContext());
				osVersion = DeviceUtils.getOsVersion();
			}
        });
    }
}
