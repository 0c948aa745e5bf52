package com;

import android.os.Bundle;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.Site;

import java.util.List;

import pub.browser.BaseListActivity;
import pub.browser.HistoryDb;
import pub.browser.ResultCallback;
import pub.browser.ThreadUtil;

public class SiteListActivity extends BaseListActivity {
	/**
	 * The query and both callbacks run on the background thread; onSuccess hands the list to the
	 * main thread. An exception thrown by onSuccess is also passed to onError.
	 */
	private void loadSites(final ResultCallback<List<Site>> callback) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final List<Site> sites = HistoryDb.getInstance()
							.getAllSites();
					callback.onSuccess(sites);
				} catch (Exception e) {
					callback.onError(e);
				}
			}
		});

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.fq);
		loadSites(new ResultCallback<List<Site>>() {
			@Override
			public void onSuccess(final List<Site> result) throws Exception {
				// The list is changed on the main thread only.
				ThreadUtil.post(new Runnable() {
					@Override
					public void run() {
						adapter.setData(result);
					}
				});
			}

			// Failures are dropped and the list keeps its previous data.
			@Override
			public void onError(final Exception e) {

			}
		});
	}
}
