/*
 * Shows up to five most-visited history entries as a row of item views, plus an overflow popup for
 * clearing them or turning the section off. setCallback must run first, because it inflates the
 * layout and fills the items list that setRecords binds records into. setRecords keeps a reference
 * to the caller's list. The clear action later resets each record's count in the database on the
 * worker thread and empties that same list. Long-press state is set from outside through
 * setIsLogoLongClick and reset when the touch gesture ends.
 */
package com.xw.history;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.raltator.ScrollContainer;
import com.lorbelix.HistoryItemView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pub.browser.DatabaseFactory;
import pub.browser.HistoryDao;
import pub.browser.ConfirmDialog;
import pub.browser.SiteDataManager;
import pub.browser.LogoDragHelper;
import pub.browser.CollectionUtils;
import pub.browser.SettingsStore;
import pub.browser.ThreadUtil;
import pub.browser.StatsUrl;
import pub.browser.ToastHelper;
import pub.browser.DimenUtil;

public class HistoryMenuView extends LinearLayout {
	/**
	 * Items are in display order, so index i here shows records.get(i) when binding.
	 */
	private List<HistoryItemView> items = new ArrayList<HistoryItemView>();
	private List<HistoryRecord> records;
	private LogoDragHelper touchListener;
	private boolean logoLongClick;
	private ScrollContainer callback;
	private HistoryItemView firstItem;
	private HistoryItemView secondItem;
	private HistoryItemView thirdItem;
	private HistoryItemView fourthItem;
	private HistoryItemView fifthItem;
	private PopupWindow popupWindow;

	public HistoryMenuView(Context context) {
		this(context, null);
	}

	public HistoryMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the popup on first use and reuses it afterwards, so its listeners are attached once;
	 * each call shows it as a drop-down under v.
	 */
	public void showMenu(View v) {
		if (popupWindow == null) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.e_, null);
			TextView item_first = (TextView) view.findViewById(R.id.a01);
			TextView item_last = (TextView) view.findViewById(R.id.a03);
			item_first.setText(R.string.p2);
			item_last.setText(R.string.p3);
			view.findViewById(R.id.a00).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing first keeps the popup from staying above the confirmation dialog.
					popupWindow.dismiss();
					final ConfirmDialog customDialog = new ConfirmDialog(getContext(),
							getContext().getString(R.string.o7),
							getContext().getString(R.string.oz));
					customDialog.setNegativeButton(getContext().getString(R.string.c7), new OnClickListener() {
						@Override
						public void onClick(View v) {
							customDialog.dismiss();
						}
					});
					customDialog.setPositiveButton(getContext().getString(R.string.jj), new OnClickListener() {
						@Override
						public void onClick(View v) {
							customDialog.dismiss();
							// The section is hidden and the toast shown right away, before the
							// background reset below has finished.
							setVisibility(View.GONE);
							ThreadUtil.getWorkHandler().post(new Runnable() {
								@Override
								public void run() {
									try {
										// Each record's count is set to zero and written back one
										// at a time; an SQLException ends the loop, leaving later
										// records unchanged and the list not cleared.
										for (int i = 0; i < records.size(); i++) {
											HistoryRecord historyRecord = records.get(i);
											historyRecord.setCount(0);
											HistoryDao.getInstance(DatabaseFactory.getHelper
													(getContext())).update(historyRecord);
										}
										// This empties the same list object passed to setRecords,
										// since only its reference was stored, and then hands the
										// empty list to the shared manager.
										records.clear();
										SiteDataManager.getInstance().setHistoryRecords(records);
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
							});
							ToastHelper.getInstance().show(R.string.p0);
							StatsUrl.logEvent("最常访问", "清空记录");
						}
					});
					customDialog.show();
				}
			});
			view.findViewById(R.id.a02).setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					popupWindow.dismiss();
					ToastHelper.getInstance().show(R.string.p4);
					setVisibility(View.GONE);
					// Besides hiding the view, stores the disabled flag in the settings store.
					SettingsStore.getInstance().setMostVisitedEnabled(false);
					StatsUrl.logEvent("最常访问", "从菜单关闭");
				}
			});
			int width = DimenUtil.dpToPx(getContext(), 150f);
			// The final true makes the popup focusable while shown; its width is a fixed 150dp
			// converted to pixels and its height wraps the content.
			popupWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT, true);
			this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.popupWindow.setOutsideTouchable(false);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.popupWindow.setAnimationStyle(R.style.kx);
		}
		popupWindow.showAsDropDown(v, 0, 0);
	}

	public void setCallback(ScrollContainer callback) {
		this.callback = callback;
		// Inflates the row layout into this view itself; the five items are added in on-screen
		// order to match record positions.
		inflate(getContext(), R.layout.hj, this);
		findViewById(R.id.aby);
		firstItem = (HistoryItemView) findViewById(R.id.abc);
		items.add(firstItem);
		secondItem = (HistoryItemView) findViewById(R.id.abd);
		items.add(secondItem);
		thirdItem = (HistoryItemView) findViewById(R.id.abe);
		items.add(thirdItem);
		fourthItem = (HistoryItemView) findViewById(R.id.abf);
		items.add(fourthItem);
		fifthItem = (HistoryItemView) findViewById(R.id.abg);
		items.add(fifthItem);
		findViewById(R.id.ac1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(v);
			}
		});
	}

	/**
	 * A null or empty list hides the whole view; otherwise the first min(records.size(),
	 * items.size()) items are bound and shown.
	 */
	public synchronized void setRecords(List<HistoryRecord> records) {
		this.records = records;
		if (CollectionUtils.isEmpty(records)) {
			setVisibility(View.GONE);
			return;
		} else
			setVisibility(View.VISIBLE);
		for (int i = 0; i < records.size() && i < items.size(); i++) {
			items.get(i).setRecord(records.get(i));
			items.get(i).bind(callback, this, i);
			items.get(i).setVisibility(View.VISIBLE);
		}
		// Fill the rest of the last row of five with invisible placeholders, hide everything after it
		int count = records.size();
		// Rounds the count up to a multiple of five: 3 records gives ceil(0.6)*5 = 5, so items 3
		// and 4 become INVISIBLE and keep their space in the row; 7 gives 10, capped by
		// items.size().
		int max = (int) (Math.ceil(count * 1.0 / 5) * 5);
		for (int i = count; i < max && i < items.size(); i++) {
			if (i <= 20) {
				items.get(i).setVisibility(View.INVISIBLE);
			}
		}
		// Items past the rounded row are removed from layout; with five items and at least one
		// record, max is already at least 5, so this loop does nothing.
		for (int i = max; i < items.size(); i++) {
			items.get(i).setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a caller has marked a logo long-press, the end of the gesture (UP or CANCEL)
		// notifies the drag helper, if one is set, and clears the flag.
		if (this.logoLongClick && (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			if (this.touchListener != null) this.touchListener.onTouchEnd();
			this.logoLongClick = false;
		}
		// Always defers to the default, so this view observes the gesture without intercepting it
		// itself.
		return super.onInterceptTouchEvent(ev);
	}

	public void setIsLogoLongClick(boolean logoLongClick) {
		this.logoLongClick = logoLongClick;
	}
}
