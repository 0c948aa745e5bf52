/*
 * Shows a popup menu for a long-pressed link with five actions: open it in a background tab, open
 * it in a new tab, save the page, copy the link text, or copy the URL. The constructor passes the
 * given bitmap to BitmapUtils.recycle. Each action dismisses the popup, runs, calls
 * BitmapUtils.release and records a stats value. The link text is supplied separately through
 * setCopyText and stays null if that is never called.
 */
package pub.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aidou.sber.bror.R;
import com.AppContext;
import com.tq.FileHelper;

public class LinkLongPressMenu extends PopupWindow implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private String linkUrl;
	private String copyText;
	private String title;
	private String source;

	public LinkLongPressMenu(Context context, String linkUrl, String title, String source, Bitmap window, DismissCallback callback) {
		this.context = context;
		this.linkUrl = linkUrl;
		this.title = title;
		this.source = source;
		BitmapUtils.recycle(window);
		initView(context);
	}
	
	/**
	 * 把内容复制到剪切板
	 */
	private void copyToClipboard(String content) {
		// Null or empty content leaves the clipboard unchanged; the clip is given a null label.
		if (content != null && content.length() > 0) {
			ClipboardManager cmb = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			if (!TextUtils.isEmpty(content)) {
				cmb.setPrimaryClip(ClipData.newPlainText(null, content));
			}
		}
	}

	private void disableFeature() {
		// Only the background-open action calls this to clear the overlay setting.
		SettingsStore.getInstance().setOverlayShown(false);
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.f1, null);

		contentView.findViewById(R.id.a21).setOnClickListener(this);
		contentView.findViewById(R.id.a23).setOnClickListener(this);
		contentView.findViewById(R.id.a25).setOnClickListener(this);
		contentView.findViewById(R.id.a27).setOnClickListener(this);
		contentView.findViewById(R.id.a29).setOnClickListener(this);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setContentView(contentView);
	}

	public void setCopyText(String linkText) {
		this.copyText = linkText;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a21:
			dismiss();
			TabManager.getInstance().addTabView(linkUrl, false, false, false);
			BitmapUtils.release();
			StatsUrl.recordValue("长按菜单", "长按链接", "后台打开");
			disableFeature();
			break;
		case R.id.a23:
			dismiss();
			TabManager.getInstance().addTabView(linkUrl, false, true, false);
			BitmapUtils.release();
			StatsUrl.recordValue("长按菜单", "长按链接", "新标签打开");
			break;
		case R.id.a25:
			dismiss();
			// Saves using the source and title passed to the constructor.
			FileHelper.saveWebPage(context, source, title);
			BitmapUtils.release();
			StatsUrl.recordValue("长按菜单", "长按链接", "保存网页");
			break;
		case R.id.a27:
			dismiss();
			// The toast appears before the copy, so it shows even when copyText is null and
			// nothing is copied.
			ToastHelper.getInstance().show(R.string.ob);
			copyToClipboard(copyText);
			BitmapUtils.release();
			StatsUrl.recordValue("长按菜单", "长按链接", "复制链接文字");
			break;
		case R.id.a29:
			dismiss();
			ToastHelper.getInstance().show(R.string.oa);
			copyToClipboard(linkUrl);
			BitmapUtils.release();
			StatsUrl.recordValue("长按菜单", "长按链接", "复制链接");
			break;
		}
	}
}
