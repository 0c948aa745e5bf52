/*
 * Shows one recent-history entry as a row with a title and a logo. A tap opens the entry's
 * address, and a long press opens a popup menu. setRecord fills in the title and starts loadLogo,
 * which reads the logo from the disk cache or downloads it on an IO thread, then sets it on the
 * main thread. bind supplies the list adapter and the entry's position. The menu handlers use both
 * to remove the entry from the shared recent-history list, delete it from the database and refresh
 * the adapter. The popup is built on the first long press and reused after that.
 */
package com.lorbelix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.Site;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.AppContext;
import com.raltator.ScrollContainer;
import com.xw.history.HistoryMenuView;

import java.sql.SQLException;

import pub.browser.DatabaseFactory;
import pub.browser.HistoryDao;
import pub.browser.ImageLoader;
import pub.browser.BitmapDownloader;
import pub.browser.DiskCache;
import pub.browser.SiteDataManager;
import pub.browser.SiteSaveException;
import pub.browser.InvalidSiteException;
import pub.browser.UrlUtils;
import pub.browser.TabManager;
import pub.browser.StatsUrl;
import pub.browser.ToastHelper;
import pub.browser.DimenUtil;
import pub.browser.FileUtils2;
import pub.browser.FileNameUtils2;
import pub.browser.UrlUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import pub.browser.AndroidSchedulers;

public class HistoryItemView extends RelativeLayout implements View.OnClickListener,View.OnLongClickListener {
	private TextView titleView;
	private ImageView logoView;
	private ScrollContainer owner;
	private HistoryMenuView adapter;
	/**
	 * Index of this entry in the shared recent-history list; the menu actions remove exactly this
	 * index, so it must match the list the adapter shows.
	 */
	private int position;
	
	private HistoryRecord record;
	/**
	 * Built lazily on the first showMenu call and kept for later long presses; its handlers read
	 * record and position at click time, so they act on the current binding.
	 */
	private PopupWindow menuPopup;
	
	
	public HistoryItemView(Context context) {
		// Delegates with no attributes so that both constructors run initView exactly once.
		this(context,null);
	}
	
	public HistoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView();
	}
	
	private void initView() {
		// Inflates the row layout into this view itself, so the logo and title lookups below only
		// work after this call.
		inflate(getContext(), R.layout.es, this);
		
		logoView = (ImageView) findViewById(R.id.a0f);
		titleView = (TextView) findViewById(R.id.a0g);
		
		setOnClickListener(this);
		setOnLongClickListener(this);
	}
	
	private void loadLogo(final String logoUrl,final String address) {
		// Disk and network work runs on the IO scheduler, and the result is applied to logoView on
		// the main thread, because views may only be touched there.
		Observable.create(new ObservableOnSubscribe<Bitmap>() {
			@Override
			public void subscribe(ObservableEmitter<Bitmap> flowableEmitter) throws Exception {
				final String fileName = FileNameUtils2.getFileName(logoUrl);
				String cacheKey = UrlUtils.extractDomain(address);
				// The cache key is the extracted domain plus the file name, falling back to the
				// host plus the file name when the domain comes back empty.
				final String path = TextUtils.isEmpty(cacheKey) ? UrlUtils.getHost(address) + fileName : cacheKey + fileName;
				Bitmap bitmap = FileUtils2.loadBitmap(DiskCache.getPath(path));
				// A disk hit skips the network; on a miss the bitmap is downloaded from the entry
				// address and stored under the logo directory for the next load.
				if (bitmap == null) {
					bitmap = BitmapDownloader.download(address);
					DiskCache.put("logo_dir",address,fileName, bitmap);
				}
				flowableEmitter.onNext(bitmap);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
			@Override
			public void accept(Bitmap bitmap) throws Exception {
				if (bitmap != null) {
					logoView.setImageBitmap(bitmap);
				} else {
					ImageLoader.loadResImage(getContext(), R.mipmap.a, logoView,
							R.drawable.wg, R.drawable.we, R.mipmap.a);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				// RxJava 2 carries no null value: a logo neither cached nor downloaded arrives
				// here and shows the bundled default logo.
				ImageLoader.loadResImage(getContext(), R.mipmap.a, logoView,
						R.drawable.wg, R.drawable.we, R.mipmap.a);
			}
		});
		
	}
	
	public void showMenu(View anchor) {
		if (menuPopup == null) {
			int popViewWidth = 0;
			final LayoutInflater ila = LayoutInflater.from(getContext());
			View menuView = ila.inflate(R.layout.e_, null);
			TextView textAdd = (TextView) menuView
					.findViewById(R.id.a01);
			TextView textDelete = (TextView) menuView
					.findViewById(R.id.a03);
			textAdd.setText(R.string.oy);
			textDelete.setText(R.string.db);
			menuView.findViewById(R.id.a00).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Dismisses first, so the popup closes whether or not the add
							// succeeds.
							menuPopup.dismiss();
							StatsUrl.logEvent("最常访问", "添加到快速拨号");
							// Builds the icon path as filesDir/icon/<domain of the address>, which
							// is stored with the new site.
							String icon_path = String.format("%s/%s/%s",
									AppContext.getContext().getFilesDir()
											.toString(), "icon",
									UrlUtils.extractDomain(record.getHistoryAddr()));
							try {
								if (SiteDataManager.getInstance().addSite(
										new Site(record.getHistoryTitle(),
												record.getHistoryAddr(),
												icon_path), false)) {
									// Only a successful add moves the entry out of history: its
									// count is reset, it is removed from the shared list at
									// position, deleted from the database, and then the adapter is
									// given the shortened list.
									record.setCount(0);
									SiteDataManager.getInstance()
											.getRecentHistory().remove(position);
									final HistoryDao dao = HistoryDao
											.getInstance(DatabaseFactory
													.getHelper(getContext()));
									dao.delete(record);
									adapter.setRecords(SiteDataManager
											.getInstance().getRecentHistory());
								}
							} catch (SQLException e1) {
								e1.printStackTrace();
							} catch (InvalidSiteException e) {
								// The invalid-site and save failures each show their own toast,
								// and since they are thrown by addSite, the history entry stays
								// untouched.
								e.printStackTrace();
								ToastHelper.getInstance().show(
										R.string.f9);
							} catch (SiteSaveException e) {
								e.printStackTrace();
								ToastHelper.getInstance().show(
										R.string.bq);
							}
						}
					});

			menuView.findViewById(R.id.a02).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							menuPopup.dismiss();
							StatsUrl.logEvent("最常访问", "删除");
							try {
								// Same removal sequence as after a successful add, but no site is
								// created.
								record.setCount(0);
								SiteDataManager.getInstance()
										.getRecentHistory().remove(position);
								final HistoryDao dao = HistoryDao
										.getInstance(DatabaseFactory
												.getHelper(getContext()));
								dao.delete(record);
								adapter.setRecords(SiteDataManager
										.getInstance().getRecentHistory());
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					});

			// Width is fixed at 180dp converted to pixels, while the height wraps the menu
			// content.
			popViewWidth = DimenUtil.dpToPx(getContext(), 180.0F);
			menuPopup = new PopupWindow(menuView, popViewWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			menuPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			menuPopup.setOutsideTouchable(false);
			// A background drawable is set because older PopupWindow versions need one to handle
			// outside touches and the back key for dismissal.
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
		}

		/* 计算偏移位置 */
		int offsetX = 0;
		int offsetY = 0;
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		offsetX = location[0];
		// Raw pixels: an anchor at screen y 500 with height 60 gives 500 + 80 - 120 = 460, placing
		// the popup 40px above the anchor's top edge.
		offsetY = location[1] + 80 - anchor.getHeight() * 2;
		menuPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);
	}
	
	public void setRecord(HistoryRecord record) {
		this.record = record;
		// A null record is stored but leaves the previous title and logo on screen, and taps then
		// do nothing.
		if(this.record != null) {
			titleView.setText(this.record.getHistoryTitle());
			// The title is passed as loadLogo's first argument, from which the cache file name is
			// derived; the address drives the cache key and the download.
			loadLogo(this.record.getHistoryTitle(),this.record.getHistoryAddr());
		}
	}

	/**
	 * Must be called before the menu is used, because both menu handlers read adapter and
	 * position.
	 */
	public void bind(ScrollContainer owner,HistoryMenuView adapter,int position) {
		this.owner = owner;
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Taps with no record or an empty address are ignored.
		if(record != null && ! TextUtils.isEmpty(record.getHistoryAddr())) {
			TabManager.getInstance().loadUrl(record.getHistoryAddr(), 11);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		showMenu(v);
		// Returning true consumes the long press, so no click, and therefore no page load, follows
		// it.
		return true;
	}
}
