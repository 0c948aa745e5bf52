/*
 * Full-screen image browser: the launching Intent supplies an ImageList under "image_list" and a
 * start index under "position", and each pager page shows one entry's URL in a zoomable PhotoView.
 * Each page selection also updates a caption and a separate ImageView from the selected entry. The
 * adapter records the page ViewPager marks as primary, and the share and save buttons read that
 * entry's URL to open a share dialog or download the image into the configured save folder.
 * Tapping an image finishes the screen with a custom exit animation.
 */
package com.galleren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;
import com.aidou.sber.bror.R;
import com.widget3.SafeViewPager;

import java.util.List;

import pub.browser.ImageLoader2;
import pub.browser.BaseActivity;
import pub.browser.ResultCallback;
import pub.browser.AppConfig2;
import pub.browser.StatsUrl;
import pub.browser.ToastHelper;
import pub.browser.FileUtils2;
import pub.browser.ImageHelper;
import pub.browser.ShareContentDialog;
import pub.browser.ImageInfo;
import pub.browser.ImageList;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerActivity extends BaseActivity implements View.OnClickListener {
    private SafeViewPager viewPager;
    private ImageView imageView;
    private TextView captionView;
    private ImagePagerAdapter adapter;
    private List<ImageInfo> imageList;
    /**
     * -1 means no position yet; setupPager then takes the Intent's index, and afterwards this
     * keeps the last page seen so a resume returns to it.
     */
    private int currentPosition = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        bindViews();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new Intent lets the following onResume rebuild the pager from its list;
        // currentPosition is not reset, so the old index carries over.
        setIntent(intent);
    }

    @Override protected void onResume() {
        super.onResume();
        // The pager is rebuilt on every resume, not once in onCreate: each return creates a new
        // adapter and registers one more PageChangeListener.
        setupPager();
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override public void onPageScrolled(int position, float offset, int pixel) {
            // Called repeatedly during a drag with the leftmost visible page, so currentPosition
            // follows the user's scrolling for the next setupPager.
            currentPosition = position;
        }

        @Override public void onPageSelected(int position) {
            showPage(position);
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    }

    private void showPage(int position) {
        // The caption shows the entry's thumbnail path and the separate imageView loads its path,
        // while the pager pages themselves load its URL.
        if (adapter.getCount() != 0) {
            captionView.setText(imageList.get(position).getThumbnailPath());
            ImageHelper.loadImage(this, imageList.get(position).getPath(), imageView);
        }
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        findViewById(R.id.ii).setOnClickListener(this);
        findViewById(R.id.kh).setOnClickListener(this);
        viewPager = (SafeViewPager)findViewById(R.id.ke);
        imageView = (ImageView)findViewById(R.id.kf);
        captionView = (TextView) findViewById(R.id.kg);
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        if (adapter.getCount() != 0) {
            StatsUrl.logEvent("网页操作", "保存图片");
            try {
                // The page comes from the last setPrimaryItem call; if none has happened yet, the
                // null dereference is caught below and shown as the failure toast.
                ImagePagerAdapter.PageInfo page = adapter.getCurrentItem();
                String imageUrl = adapter.getImageUrl(page.position);

                // When the URL yields no file name, "images_" followed by the current millisecond
                // count is used instead.
                String fileName = FileUtils2.getFileName(imageUrl);
                if (fileName == null) {
                    fileName = "images_" + System.currentTimeMillis();
                }

                // The save folder is joined straight to the file name, so its path must already
                // end with a separator.
                String savePath = AppConfig2.getInstance().getImageSavePath()
                        + fileName;
                ImageHelper.downloadImage(getApplicationContext(), imageUrl, 0L, savePath,
                        new ResultCallback() {
                            public void onSaved(String path) {
                                ToastHelper.getInstance()
                                        .show(R.string.jv);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                // The result is cast to String and passed to onSaved, which
                                // ignores the path and only shows the saved toast.
                                onSaved((String) result);
                            }

                            @Override
                            public void onError(Exception error) {
                                ToastHelper.getInstance()
                                        .show(R.string.e3);
                            }
                        });
            } catch (Exception e) {
                // Exceptions thrown while preparing the download, before the callback is involved,
                // show the same failure toast as onError.
                ToastHelper.getInstance()
                        .show(R.string.e3);
            }
        }
    }

    /**
     * 分享图片
     */
    private void shareImage() {
        if (adapter.getCount() != 0) {
            StatsUrl.logEvent("网页操作", "分享图片");
            try {
                ImagePagerAdapter.PageInfo page = adapter.getCurrentItem();
                String imageUrl = adapter.getImageUrl(page.position);

                ShareContentDialog dlg = new ShareContentDialog(this, imageUrl, 3);
                dlg.show();
            } catch (Exception e) {
                // Failures finding the page or building the dialog show a different message from
                // the save failure.
                ToastHelper.getInstance().show(R.string.ms);
            }
        }
    }

    @Override public void finish() {
        super.finish();
        // Every exit through finish, including a tap on a page, plays R.anim.q as the closing
        // animation.
        overridePendingTransition(0, R.anim.q);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ii:
                shareImage();
                break;
            case R.id.kh:
                saveImage();
                break;
        }
    }

    /**
     * 设置图片展示适配器
     */
    public void setupPager() {
        Intent target = getIntent();
        if (target != null) {
            int position = target.getIntExtra("position", 0);
            // The Intent's index is used only on the first setup. Example: open at position 4,
            // swipe to 6, leave and resume, and the pager reopens at 6.
            if (currentPosition == -1) {
                currentPosition = position;
            }
            // The list is read from the Intent again on each setup; with no Intent, the previous
            // imageList is reused.
            imageList = ((ImageList)target.getSerializableExtra("image_list")).images;
        }

        adapter = new ImagePagerAdapter(getApplicationContext(), imageList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // -1 is clamped to 0; showPage is called directly so the caption and image are filled even
        // when no selection change is reported.
        viewPager.setCurrentItem(currentPosition < 0 ? 0 : currentPosition);
        showPage(viewPager.getCurrentItem());
    }

    class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private List<ImageInfo> images;
        private LayoutInflater inflater;
        private PageInfo currentItem;

        ImagePagerAdapter(Context context, List<ImageInfo> images) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.images = images;
        }

        private void setCurrentItem(PageInfo page) {
            currentItem = page;
        }

        PageInfo getCurrentItem() {
            return currentItem;
        }

        String getImageUrl(int position) {
            // Returns null for a null or empty list; the index itself is not range-checked.
            return images != null && !images.isEmpty() ? images.get(position).getUrl() : null;
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The page is inflated unattached and added to the container here; the view itself is
            // the page key, matched by equality in isViewFromObject.
            View item = inflater.inflate(R.layout.ea, view, false);
            PhotoView photoView = (PhotoView) item.findViewById(R.id.ec);
            // A tap anywhere on a page closes the viewer.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    ImageViewerActivity.this.finish();
                }
            });

            ImageLoader2.with(context).load(images.get(position).getUrl())
                    .defaultOptions().into(photoView);

            view.addView(item, 0);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged,
            // so all pages are recreated.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // ViewPager calls this for the page now in front; a new PageInfo is stored each time,
            // and save and share read its position.
            setCurrentItem(new PageInfo((View) object, position));
        }

        class PageInfo {
            View view;
            int position;

            PageInfo(View view, int position) {
                this.view = view;
                this.position = position;
            }
        }
    }
}
