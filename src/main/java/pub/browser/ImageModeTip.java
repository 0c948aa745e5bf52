/*
 * Controls a tip for an image-viewing mode. show() either displays the tip container once, when
 * the stored shouldShowTip flag allows it, and hides it after four seconds, or it schedules the
 * small tip icon to appear two seconds later. Both paths need a current tab with a valid URL and
 * the tip setting enabled. canAutoShow, tipShown and clicked record whether the container may
 * still auto-show, is showing now, or was closed by its button.
 */
package pub.browser;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;

public class ImageModeTip implements View.OnClickListener, SwipeListener {
	private Activity activity;
	private ImageView tipView;
	private View tipContainer;
	private boolean canAutoShow = true;
	private boolean tipShown = false;
	private boolean clicked = false;

	private Runnable showTipRunnable = new Runnable() {
		@Override
		public void run() {
			// The conditions are checked again here because the tab or its URL may have changed
			// during the two-second delay.
			if (tipView != null
							&& TabManager.getInstance() != null
							&& TabManager.getInstance().getCurrentTabView() != null
							&& UrlUtils.isValidUrl(TabManager.getInstance().getCurrentTabView().getCurrentUrl())
							&& SettingsStore.getInstance().isImageModeTipEnabled()) {
				tipView.setVisibility(View.VISIBLE);
			}
		}
	};

	public ImageModeTip(Activity activity, ImageView tipView, View tipContainer) {
		this.activity = activity;
		this.tipView = tipView;
		this.tipContainer = tipContainer;
		setup();
		bindClicks();
	}

	private void hideTipAnimated() {
		// Skipped once the button was clicked, since the click already ran this exit animation and
		// the scheduled hide would otherwise repeat it. Afterwards canAutoShow is false, so this
		// instance only ever shows the icon.
		if (!clicked) {
			Animation a = AnimationUtils.loadAnimation(activity, R.anim.ap);
			tipContainer.startAnimation(a);
			tipView.setVisibility(View.VISIBLE);
			Animation b = AnimationUtils.loadAnimation(activity, R.anim.ao);
			tipView.startAnimation(b);
			canAutoShow = false;
			tipShown = false;
		}
	}

	private void bindClicks() {
		activity.findViewById(R.id.adp).setOnClickListener(this);
		tipView.setOnClickListener(this);
	}

	private void setup() {
	}

	private void scheduleHide() {
		ThreadUtil.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideTipAnimated();
			}
		}, 4000L);
	}

	@Override
	public void dismiss() {
		// Removes any pending delayed show so the icon cannot appear after it has been dismissed.
		ThreadUtil.getMainHandler().removeCallbacks(showTipRunnable);
		if (tipView.isShown()) {
			tipView.setVisibility(View.GONE);
		}
	}

	public boolean isVisible() {
		// tipShown covers the time the container is showing; isShown covers the icon.
		return tipShown || tipView.isShown();
	}

	@Override
	public void show() {
		if (!isVisible()
						&& TabManager.getInstance() != null
						&& TabManager.getInstance().getCurrentTabView() != null
						&& UrlUtils.isValidUrl(TabManager.getInstance().getCurrentTabView().getCurrentUrl())
						&& SettingsStore.getInstance().isImageModeTipEnabled()) {
			if (canAutoShow && SettingsStore.getInstance().shouldShowTip()) {
				// The stored flag is cleared before showing, so later show() calls take the icon
				// path.
				SettingsStore.getInstance().setShouldShowTip(false);
				tipShown = true;
				tipContainer.setVisibility(View.VISIBLE);
				scheduleHide();
			} else if (!tipShown) {
				// Removing before posting keeps at most one pending show, so repeated calls
				// restart the two-second wait instead of queuing several.
				ThreadUtil.getMainHandler().removeCallbacks(showTipRunnable);
				ThreadUtil.postDelayed(showTipRunnable, 2000L);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gv:
				StatsUrl.logEvent("网页操作", "看图模式浮标");
				ScriptInjector.injectRulesType2(TabManager.getInstance().getCurrentTabView().getContentHolder().getWebView());
				break;
			case R.id.adp:
				((TextView) activity.findViewById(R.id.adp)).setClickable(false);
				StatsUrl.logEvent("网页操作", "看图模式开启按钮");
				hideTipAnimated();
				clicked = true;
				break;
		}
	}
}
