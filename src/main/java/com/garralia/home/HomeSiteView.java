/*
 * Shows one home-page shortcut tile: bindSite fills in a name, an optional numeric badge and a
 * logo from a HomeSite, and a tap either starts a drag edit, opens a URL in a tab or posts a
 * history event. A logo not given as a picture address is read from a disk cache on an IO thread,
 * downloaded on a miss, then set on the main thread. Every click reads the bound site, and the
 * add-tile click and every long click also use the views from setAnchors and the helper from
 * setEditLogoDelegate, so all three must be set first.
 */
package com.garralia.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.AppContext;
import com.bl.browser.vc.bean.db.HomeSite;
import com.bl.browser.vc.bean.events.BottomMenuNotifyBrowserEvent;
import com.dialog.widget.HomeContainer;
import com.raltator.ScrollContainer;

import pub.browser.Analytics;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import pub.browser.AndroidSchedulers;
import pub.browser.AppTagManager;
import pub.browser.BitmapDownloader;
import pub.browser.DiskCache;
import pub.browser.EncryptedStrings2;
import org.greenrobot.eventbus.EventBus;
import pub.browser.FileNameUtils2;
import pub.browser.FileUtils2;
import pub.browser.ImageLoader;
import pub.browser.LogoDragHelper;
import pub.browser.SettingsStore;
import pub.browser.StatsUrl;
import pub.browser.TabManager;
import pub.browser.UrlUtils;
import pub.browser.UrlUtils;

public class HomeSiteView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set by bindSite; every click branch reads it, so a click before a non-null bind fails.
     */
    private HomeSite site;
    private ImageView logoImage;
    private TextView nameText;
    private TextView badgeText;

    /**
     * Drag helper plus the two views whose screen positions give the drag offsets; all stay null
     * until setEditLogoDelegate and setAnchors run.
     */
    private LogoDragHelper editLogoDelegate;
    private ScrollContainer anchorView;
    private HomeContainer dragContainer;


    public HomeSiteView(Context context) {
        this(context, null);
    }

    public HomeSiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Finds the logo, name and badge views in the inflated layout and makes the tile its own click
     * and long-click listener.
     */
    private void initView() {
        inflate(getContext(), R.layout.ek, this);

        logoImage = (ImageView) findViewById(R.id.a0f);
        nameText = (TextView) findViewById(R.id.a0g);
        badgeText = (TextView) findViewById(R.id.a0l);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * The cache key is the domain, or the host when no domain is found, followed by a file name
     * made from the site name; on a cache miss the bitmap is downloaded from the site address and
     * stored before it is emitted.
     */
    private void loadLogo(final String siteName, final String siteAddr) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                String fileName = FileNameUtils2.getFileName(siteName);
                String domain = UrlUtils.extractDomain(siteAddr);
                String path;
                if (TextUtils.isEmpty(domain)) {
                    path = UrlUtils.getHost(siteAddr) + fileName;
                } else {
                    path = domain + fileName;
                }
                Bitmap bitmap = FileUtils2.loadBitmap(DiskCache.getPath(path));
                if (bitmap == null) {
                    bitmap = BitmapDownloader.download(siteAddr);
                    DiskCache.put("logo_dir", siteAddr, fileName, bitmap);
                }
                e.onNext(bitmap);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    // Runs on the main thread; a null bitmap falls back to the bundled default
                    // image.
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            logoImage.setImageBitmap(bitmap);
                        } else {
                            ImageLoader.loadResImage(HomeSiteView.this.getContext(), R.mipmap.a, logoImage, R.drawable.wg, R.drawable.we, R.mipmap.a);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava 2 carries no null value: a logo neither cached nor downloaded
                        // arrives here and shows the bundled default image.
                        ImageLoader.loadResImage(HomeSiteView.this.getContext(), R.mipmap.a, logoImage, R.drawable.wg, R.drawable.we, R.mipmap.a);
                    }
                });
    }

    public void bindSite(HomeSite site) {
        this.site = site;
        // A null site is stored, but the previous name, badge and logo stay on screen.
        if (this.site == null) {
            return;
        }
        //判断是否为facebook网址
        if (!TextUtils.isEmpty(site.getSiteAddr()) && site.getSiteAddr().contains("facebook.com")) {
            int count = SettingsStore.getInstance().getBadgeCount();
            // A count of zero or below hides the badge; above nine it is capped, so 12 shows "9+"
            // while 3 shows "3".
            if (count == 0 || count < 0) {
                badgeText.setVisibility(GONE);
            } else {
                if (count > 9) {
                    badgeText.setText("9+");
                } else {
                    badgeText.setText(String.valueOf(count));
                }
                badgeText.setVisibility(VISIBLE);
            }
        } else {
            badgeText.setVisibility(GONE);
        }


        String name = this.site.getSiteName();
        if (!TextUtils.isEmpty(name)) {
            // The more tile shows a localized label instead of its stored name, but only when that
            // name is non-empty.
            if ("SiteIdMore".equals(site.getSiteId())) {
                nameText.setText(AppContext.getContext().getString(R.string.h0));
            } else {
                nameText.setText(name);
            }
        } else {
            nameText.setText("");
        }
        String logo = this.site.getSitePic();
        // A logo stored under the app's files/icon folder is treated like a missing logo and goes
        // through the cache-or-download path; any other value is loaded as an image address with a
        // mask.
        String defLogoPath = String.format("%s/%s", AppContext.getContext().getFilesDir().toString(), "icon");
        if (TextUtils.isEmpty(logo)) {
            //加载本地缓存logo
            loadLogo(name, this.site.getSiteAddr());
        } else if (logo.contains(defLogoPath)) {
            loadLogo(name, this.site.getSiteAddr());
        } else {
            ImageLoader.loadMaskedImage(getContext(), logo, logoImage, R.drawable.wg, R.drawable.we, R.mipmap.a);

        }
    }

    public void setAnchors(ScrollContainer anchor, HomeContainer container) {
        this.anchorView = anchor;
        this.dragContainer = container;
    }

    @Override
    public void onClick(View v) {
        // The ad call runs before every branch, whichever tile was tapped.
        AppTagManager.getInstance().showThirdAd();
        if (TextUtils.equals("SiteIdAdd", site.getSiteId())) {
            Analytics.logEvent(EncryptedStrings2.homeLogoAdd);
            // One array is reused, first for the container's screen Y, then for the anchor's; with
            // the container at 300 and the anchor at 120, the drag starts with offset 180 and
            // anchor Y 120.
            int[] pos = new int[2];
            dragContainer.getLocationOnScreen(pos); //获取绝对坐标
            int rawY = pos[1];
            anchorView.getLocationOnScreen(pos);
            StatsUrl.logEvent("常用网址","点击首页LOGO添加");
            editLogoDelegate.startDrag(rawY - pos[1], pos[1], anchorView, true);
        } else if (TextUtils.equals("SiteIdMore", site.getSiteId())) {
            String url = StatsUrl.buildUrl();
            TabManager.getInstance().loadUrl(url, 12);
        } else if (TextUtils.equals("###History", site.getSiteAddr())) {
            Analytics.logEvent(EncryptedStrings2.homeLogoClick, site.getSiteName());
            //历史记录
            EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(2));
        } else {
            Analytics.logEvent(EncryptedStrings2.homeLogoClick, site.getSiteName());
            TabManager.getInstance().loadUrl(site.getSiteAddr(), 11);
            StatsUrl.recordValue("打开网页","打开首页LOGO",site.getSiteName());
        }
        //用户点击后，图标消失
        if (!TextUtils.isEmpty(site.getSiteAddr()) && site.getSiteAddr().contains("facebook.com")) {
            badgeText.setVisibility(GONE);
            SettingsStore.getInstance().setBadgeCount(0);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Unlike the add click, this passes the container's raw screen Y rather than the offset;
        // with 300 and 120 it calls startDrag(300, 120, ...).
        int[] pos = new int[2];
        dragContainer.getLocationOnScreen(pos);
        int rawY = pos[1];
        anchorView.getLocationOnScreen(pos);
        editLogoDelegate.startDrag(rawY, pos[1], anchorView, false);
        dragContainer.setIsLogoLongClick(true);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Must be set before any add-tile click or long click, since both call startDrag on it.
     */
    public void setEditLogoDelegate(LogoDragHelper editLogoDelegate) {
        this.editLogoDelegate = editLogoDelegate;
    }

}
