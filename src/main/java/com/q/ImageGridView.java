/*
 * Shows a three-column grid of images that it receives as JSON, and asks for more as the user
 * scrolls. setData parses a JSON object with an "imgs" array and appends only the entries past the
 * current count, so each payload is expected to repeat the earlier images in the same order.
 * Scrolling down to the last item sets loading and, after 500 ms, injects a script into the
 * current tab's WebView; setData clears loading again. Tapping an image opens ImageViewerActivity
 * with its position and the whole list, and hideView or the close control hides the grid.
 */
package com.q;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.aidou.sber.bror.R;
import com.galleren.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.browser.BaseRecyclerAdapter;
import pub.browser.GridSpacingDecoration;
import pub.browser.ImageInfo;
import pub.browser.ImageList;
import pub.browser.ScriptInjector;
import pub.browser.StatsUrl;
import pub.browser.TabCardAdapter;
import pub.browser.TabManager;
import pub.browser.ThreadUtil;

public class ImageGridView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView recyclerView;

    private GridLayoutManager layoutManager;

    /**
     * Stays true from the moment a load is triggered until setData runs, so repeated scroll events
     * do not inject the script again while a load is pending.
     */
    private boolean loading;

    /**
     * Shared by reference with TabCardAdapter, and copied into an ImageList when the viewer is
     * opened.
     */
    private List<ImageInfo> imageList = new ArrayList<>();

    private TabCardAdapter adapter;

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void setupScrollListener() {
        findViewById(R.id.kc).setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //判断是否滚动到底部
                if (dy > 0 && !loading && (lastVisibleItem >= adapter.getItemCount() - 1)) {
                    loading = true;
                    //加载跟多
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScriptInjector.injectAlbumInsScript(TabManager.getInstance().getCurrentTabView().getWebController().getWebView());
                        }
                    }, 500);

                }
            }
        });
    }

    private void initView() {
        // initRecycler must come first, because initAdapter sets the adapter on recyclerView and
        // the scroll listener reads both layoutManager and adapter.
        inflate(getContext(), R.layout.hk, this);
        initRecycler();
        initAdapter();
        setupScrollListener();
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.kb);
        // A grid of three columns scrolling vertically; the last false means items are not laid
        // out in reverse.
        layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration());
    }

    private void initAdapter() {
        adapter = new TabCardAdapter(getContext(), imageList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("image_list", new ImageList(imageList));
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.p, 0);
                StatsUrl.logEvent("网页操作", "看图模式内具体图片");
            }
        });
    }

    public void hideView() {
        setVisibility(GONE);
        // Clearing the list makes the next setData append from index 0, so a reopened grid starts
        // with a fresh set.
        imageList.clear();
        adapter.notifyDataSetChanged();
    }

    public void setData(String data) {
        // loading is reset before the empty check, so even an empty reply lets the next scroll to
        // the bottom try again.
        loading = false;
        if (TextUtils.isEmpty(data)) {
            return;
        }
        List<ImageInfo> infos = parseImages(data);
        // New entries are appended from the current size. For example, with 12 shown and 30
        // parsed, indices 12–29 are added. A payload of exactly 12 changes nothing, and one with
        // fewer entries adds nothing but still calls notifyDataSetChanged.
        if (!infos.isEmpty() && infos.size() != imageList.size()) {
            for (int i = imageList.size(); i < infos.size(); i++) {
                imageList.add(infos.get(i));
            }
            adapter.notifyDataSetChanged();
        }
    }

    public TabCardAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns an empty list for null or empty input and for a missing "imgs" key. A JSONException
     * ends parsing and returns the entries read so far. Missing fields default to "" or 0. The
     * local imageList hides the field of the same name.
     */
    private List<ImageInfo> parseImages(String json) {
        List<ImageInfo> imageList = new ArrayList<>();
        if (json == null || json.length() <= 0) {
            return imageList;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            if ((jsonObj == null) || !jsonObj.has("imgs")) {
                return imageList;
            }
            JSONArray jsonArray = jsonObj.optJSONArray("imgs");
            for (int i = 0; (jsonArray != null) && (i < jsonArray.length()); i++) {
                JSONObject jsonSingleObj = jsonArray.getJSONObject(i);
                String url = jsonSingleObj.optString("url", "");
                int width = jsonSingleObj.optInt("width", 0);
                int height = jsonSingleObj.optInt("height", 0);
                String profPic = jsonSingleObj.optString("profPic", "");
                String username = jsonSingleObj.optString("username", "");
                imageList.add(new ImageInfo(url, width, height, profPic, username));
            }
        } catch (JSONException e) {

        }
        return imageList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close control only hides the grid and keeps the list, unlike hideView, which
            // also clears it.
            case R.id.kc:
                setVisibility(GONE);
                break;
        }
    }
}
