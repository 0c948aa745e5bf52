/*
 * Explains missing permissions in a dialog. It shows a storage row, a location row or both,
 * depending on which permission strings are in the list, plus one button that opens the app
 * settings and one that dismisses. When storage is listed, the dialog cannot be cancelled and the
 * dismiss button also finishes the activity.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aidou.sber.bror.R;

import java.util.ArrayList;

import pub.vk.PermissionHelper;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {
	private View contentView;
	private Context context;
	private ArrayList<String> permissions;
	private View storageView;
	private View locationView;
	private boolean storageRequired;

	public PermissionDialog(Context context, int theme, ArrayList<String> permissions) {
		super(context, theme);
		this.context = context;
		this.permissions = permissions;
		initViews();
	}

	private void initViews() {
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.dt, null);
		addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		storageView = contentView.findViewById(R.id.xt);
		locationView = contentView.findViewById(R.id.xu);
		// Other permission strings are ignored, and duplicates only repeat the same setting. An
		// empty list leaves both rows as the layout defines them.
		for (String permission : permissions) {
			if (TextUtils.equals(permission, "android.permission.WRITE_EXTERNAL_STORAGE")) {
				storageView.setVisibility(View.VISIBLE);
				storageRequired = true;
			} else if (TextUtils.equals(permission, "android.permission.ACCESS_COARSE_LOCATION")) {
				locationView.setVisibility(View.VISIBLE);
			}
		}
		// The dialog can find these ids because contentView was added just above.
		findViewById(R.id.tw).setOnClickListener(this);
		findViewById(R.id.u1).setOnClickListener(this);

		if (storageRequired) {
			setCancelable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tw:
			PermissionHelper.openAppSettings(context);
			dismiss();
			break;
		case R.id.u1:
			dismiss();
			// Finishing requires the context to be an Activity; without storage, the dismiss
			// button only closes the dialog.
			if (storageRequired) {
				((Activity) context).finish();
			}
			break;
		}
	}
}
