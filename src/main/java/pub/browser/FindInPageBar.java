/*
 * Runs a find-in-page bar whose views are looked up from the host activity. Typed text and the
 * Enter key both send the current query to a SearchCallback, and match positions come back through
 * updateCount. One click handler routes the close, clear, previous and next buttons. onPanelShow
 * pushes the content container below the bar by setting its top margin, and onPanelHide sets that
 * margin back to zero. Deactivating or closing the bar clears the query, count and hint through
 * reset().
 */
package pub.browser;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

public class FindInPageBar implements View.OnClickListener, SearchPanel, PageFinder.FindListener {
	private BaseActivity host;
	private View barRoot;
	private SearchCallback findController;
	private ViewGroup container;
	private EditText searchInput;
	private View clearButton;
	private View prevButton;
	private ImageView prevIcon;
	private View nextButton;
	private View nextIcon;
	private ImageButton closeButton;
	private TextView countText;
	private View resultPanel;
	private boolean active = false;

	/**
	 * Each edit sets the count back to the normal colour and blank text before sending the new
	 * query, so an old "n/m" never sits next to new text. The count and clear button hide while
	 * the field is empty.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			countText.setTextColor(host.getResources().getColor(R.color.ad));
			countText.setText("");
			findController.onSearchText(s.toString());
			countText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
			clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	/**
	 * initViews finds its views through the host activity, so the activity's layout must already
	 * contain the bar when this runs.
	 */
	public FindInPageBar(BaseActivity host, SearchCallback findController, ViewGroup container) {
		this.host = host;
		this.findController = findController;
		this.container = container;

		initViews();
	}

	/**
	 * Does nothing when no view has focus, because there is then no window token to hide the
	 * keyboard from.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && host.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(host.getCurrentFocus().getWindowToken(), 0);
		}
	}

	private void reset() {
		countText.setText("");
		// Clearing the field fires textWatcher, which sends an empty query to findController and
		// hides the count and clear button.
		searchInput.setText("");
		searchInput.setHint(host.getString(R.string.l2));
		clearButton.setVisibility(View.GONE);
		countText.setVisibility(View.GONE);
		resultPanel.setBackgroundColor(Color.WHITE);
	}

	private void bindListeners() {
		closeButton.setOnClickListener(this);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					hideKeyboard();
					findController.onSearchText(searchInput.getText().toString());
					searchInput.clearFocus();
					countText.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? View.GONE : View.VISIBLE);
					clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? View.GONE : View.VISIBLE);
					StatsUrl.logEvent("页面内查找", "提交关键词（页面内查找");
				}
				// Returning false leaves the key event unconsumed, so the EditText still handles
				// Enter itself.
				return false;
			}
		});
		clearButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private View findView(int i) {
		return host.findViewById(i);
	}

	private void showKeyboard(EditText v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, 0);
	}

	// Moves the container down so it starts below the find bar
	private void alignToBar() {
		// The container's parent must be a RelativeLayout for this cast. The margin is set only
		// while it is zero or negative, so repeated calls don't stack offsets. Example: a bar
		// height of 120 px, with 4 dp equal to 8 px, gives 120 - 8 - 1 = 111. If the bar has not
		// been laid out, its height of 0 gives a margin of -9, and the next call computes it
		// again.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		if (params.topMargin <= 0) {
			int topMargin = barRoot.getHeight() - DimenUtil.dpToPx(host, 4.0F) - 1;
			params.setMargins(0, topMargin, 0, 0);
			container.setLayoutParams(params);
		}
	}

	private void initViews() {
		barRoot = findView(R.id.gy);
		// Runs before the other views are looked up because it only touches barRoot and container,
		// so the bar starts hidden with no container offset.
		onPanelHide();

		searchInput = (EditText) findView(R.id.a4e);
		clearButton = findView(R.id.a4h);
		prevButton = findView(R.id.a4i);
		prevIcon = (ImageView) findView(R.id.a4j);
		nextButton = findView(R.id.a4k);
		nextIcon = findView(R.id.a4l);
		closeButton = (ImageButton) findView(R.id.a4c);
		countText = (TextView) findView(R.id.a4g);

		resultPanel = findView(R.id.a4d);

		bindListeners();
	}

	@Override
	public boolean isPanelShown() {
		return barRoot.getVisibility() == View.VISIBLE;
	}

	@Override
	public void collapsePanel() {
		if (isPanelShown()) {
			setActive(false);
			onPanelHide();
		}
	}

	@Override
	public void expandPanel() {
		barRoot.setVisibility(View.VISIBLE);
		// Shows the bar and keyboard but does not call alignToBar; the container offset comes only
		// from onPanelShow.
		searchInput.requestFocus();
		showKeyboard(searchInput);
	}

	public void release() {
	}

	@Override
	public void onPanelShow() {
		barRoot.setVisibility(View.VISIBLE);
		alignToBar();
	}

	/**
	 * A result of 0 and 0 uses the R.color.hx colour. Previous is disabled on the first match and
	 * next on the last. Example: 3 and 3 shows "3/3" with previous enabled and next disabled; 1
	 * and 1 disables both.
	 */
	public void updateCount(int index, int count) {
		if (index == 0 && count == 0) {
			countText.setTextColor(host.getResources().getColor(R.color.hx));
		} else {
			countText.setTextColor(host.getResources().getColor(R.color.ad));
		}
		countText.setText(index + "/" + count);
		prevButton.setEnabled(count != 0 && index != 1);
		nextButton.setEnabled(count != 0 && index != count);
		prevIcon.setEnabled(count != 0 && index != 1);
		nextIcon.setEnabled(count != 0 && index != count);
	}

	public void setActive(boolean active) {
		this.active = active;
		if (!active) {
			reset();
		}
	}

	/**
	 * Tells the controller the search is done before hiding the bar and keyboard.
	 */
	public void close() {
		setActive(false);
		findController.onSearchDone();
		reset();
		barRoot.setVisibility(View.GONE);
		hideKeyboard();
	}

	@Override
	public void onClick(View v) {
		// These are the ids of the close, clear, previous and next buttons bound in bindListeners.
		switch (v.getId()) {
		case R.id.a4c:
			close();
			break;
		case R.id.a4h:
			reset();
			break;
		case R.id.a4i:
			findController.onSearchFocus();
			StatsUrl.logEvent("页面内查找", "切换上一个（页面内查找)");
			break;
		case R.id.a4k:
			StatsUrl.logEvent("页面内查找", "切换下一个（页面内查找)");
			findController.onSearchClear();
			break;
		}
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void onPanelHide() {
		hideKeyboard();
		barRoot.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		container.setLayoutParams(params);
	}
}
