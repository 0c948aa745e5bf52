/*
 * Shows a popup menu for a long-pressed image with three actions: open the image URL in the
 * current tab, download it, or share it. The constructor passes the given bitmap to
 * BitmapUtils.recycle without keeping it. Each action dismisses the popup first, then runs, then
 * calls BitmapUtils.release and records a stats value.
 */
package pub.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.aidou.sber.bror.R;

public class ImageLongPressMenu extends PopupWindow implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private String imageUrl;

	public ImageLongPressMenu(Context context, String imageUrl, String imgTitle, String imgData, Bitmap window) {
		this.context = context;
		this.imageUrl = imageUrl;

		BitmapUtils.recycle(window);

		initView(context);
	}

	private void showShareDialog() {
		// The cast requires the context passed to the constructor to be an Activity.
		ShareContentDialog shareDialog = new ShareContentDialog((Activity) context, imageUrl, 2);
		shareDialog.show();
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.f0, null);

		contentView.findViewById(R.id.a1v).setOnClickListener(this);
		contentView.findViewById(R.id.a1x).setOnClickListener(this);
		contentView.findViewById(R.id.a1z).setOnClickListener(this);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup receives key events such as Back, so it can be dismissed without
		// touching an item.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a1v:
			dismiss();
			TabManager.getInstance().getCurrentTabView().loadUrlWithFlags(imageUrl, 0);
			BitmapUtils.release();
			StatsUrl.recordValue("长按菜单", "长按图片", "查看图片");
			break;
		case R.id.a1x:
			dismiss();
			// The download is given the current page URL as well as the image URL.
			DownloadManager.download(TabManager.getInstance().getCurrentUrl(), imageUrl, false);
			BitmapUtils.release();
			StatsUrl.recordValue("长按菜单", "长按图片", "保存图片");
			break;
		case R.id.a1z:
			dismiss();
			showShareDialog();
			BitmapUtils.release();
			StatsUrl.recordValue("长按菜单", "长按图片", "分享图片");
			break;
		}
	} 
}
