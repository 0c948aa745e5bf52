/*
 * Feeds the home screen's drag-sortable grid of site tiles from a shared, caller-owned list of
 * HomeSite. moveSite and removeSite edit that list in place and refresh the grid, and removeSite
 * also asks the DragSortGridView to animate after layout. getView gives each tile one of three
 * looks: the SiteIdAdd tile when it is last, a placeholder for the tile just moved while the
 * reordered flag is set, or the normal icon with a remove button. Icons that are missing, or
 * stored under the app's files/icon folder, are read from the disk cache off the main thread; any
 * other picture goes to ImageLoader.
 */
package pub.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.HomeSite;
import com.AppContext;
import com.ixlavia.DragSortGridView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomeSiteAdapter extends BaseAdapter {
    /**
     * Set by moveSite and cleared only by clearReordered; while true, getView draws the tile at
     * movedTo as the placeholder.
     */
    private boolean reordered;
    /**
     * Index the latest move went to; -1 until the first move.
     */
    private int movedTo;
    private boolean editMode;
    /**
     * Grid told to animate after a removal; removeSite calls it unconditionally, so it must be
     * non-null by then.
     */
    private DragSortGridView removeListener;


    private Context context;
    public List<HomeSite> sites;

    public HomeSiteAdapter(Context context, List<HomeSite> sites, DragSortGridView listener) {
        this.reordered = false;
        this.movedTo = -1;
        this.editMode = false;
        this.context = context;
        this.sites = sites;
        this.removeListener = listener;
    }

    private void loadIcon(final ImageView iconView, final String siteName, final String siteAddr) {

        Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                String iconName = FileNameUtils2.getFileName(siteName);

                // Falls back to getHost when extractDomain gives an empty result.
                String domain = UrlUtils.extractDomain(siteAddr);
                if (TextUtils.isEmpty(domain)) {
                    domain = UrlUtils.getHost(siteAddr);
                }
                // the cached icon file is keyed by domain plus icon name

                String fileName = domain + iconName;
                String filePath = DiskCache.getPath(fileName);

                Bitmap bitmap = FileUtils2.loadBitmap(filePath);
                e.onNext(bitmap);


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    ImageLoader.loadResImage(context, R.mipmap.a, iconView, R.drawable.wg, R.drawable.we, R.mipmap.a);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // RxJava 2 carries no null value: no cached icon arrives here and shows the
                // bundled default image.
                ImageLoader.loadResImage(context, R.mipmap.a, iconView, R.drawable.wg, R.drawable.we, R.mipmap.a);
            }
        });


    }

    /**
     * Synchronized on the adapter; the list removal and refresh come before the animation call, so
     * the grid lays out the shortened list first. position must be a valid index or List.remove
     * throws.
     */
    public synchronized void removeSite(int position) {
        sites.remove(position);
        notifyDataSetChanged();
        removeListener.animateAfterLayout(position);
    }

    /**
     * Null for a null or empty list; otherwise position must be in range.
     */
    public HomeSite getSite(int position) {
        return sites != null && sites.size() != 0 ? sites.get(position) : null;
    }

    /**
     * Until this is called after a drag, getView keeps drawing the tile at movedTo as the
     * placeholder.
     */
    public void clearReordered() {
        reordered = false;
    }

    /**
     * Inserts a second reference at the target first, then removes the original, offsetting the
     * index to match. Example with [A,B,C,D], 0 to 2: adding at 3 gives [A,B,C,A,D], removing
     * index 0 gives [B,C,A,D]; 3 to 1: adding at 1 gives [A,D,B,C,D], removing index 4 gives
     * [A,D,B,C]. Equal positions change nothing and leave the flag as it was.
     */
    public void moveSite(int fromPosition, int toPosition) {

        if (fromPosition != toPosition) {
            movedTo = toPosition;
            HomeSite site = getSite(fromPosition);
            if (fromPosition < toPosition) {
                sites.add(toPosition + 1, site);
                sites.remove(fromPosition);
            } else {
                sites.add(toPosition, site);
                sites.remove(fromPosition + 1);
            }
            reordered = true;
            notifyDataSetChanged();
        }

    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return sites == null ? 0 : sites.size();
    }

    @Override
    public Object getItem(int position) {
        return getSite(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so visibility, text
        // and listeners start from the layout's defaults each time.
        View item = LayoutInflater.from(context).inflate(R.layout.eh, null);

        ImageView iconView = item.findViewById(R.id.a0f);
        TextView titleView = item.findViewById(R.id.a0g);
        ImageView removeIco = item.findViewById(R.id.a0h);

        HomeSite site = getSite(position);

        // site must be non-null here, so position must index a non-empty list.
        final String siteId = site.getSiteId();
        final String siteName = site.getSiteName();
        final String siteAddr =  site.getSiteAddr();
        String sitePic = site.getSitePic();

        if (!TextUtils.isEmpty(siteName)) {
            titleView.setText(site.getSiteName());
        }
        //在新增site按钮状态时，更新titleView,sitePic

        if (position == sites.size() - 1 && TextUtils.equals("SiteIdAdd", siteId)) {
            // The SiteIdAdd tile is recognised only in the last slot; there it has no title, no
            // remove button and no click listener of its own, and shows its stored picture.
            titleView.setText("");
            item.setOnClickListener(null);
            removeIco.setVisibility(View.GONE);
            String addIco = site.getSitePic();
            ImageLoader.loadMaskedImage(context, addIco, iconView, R.drawable.wg, R.drawable.wd, R.drawable.wd);
        } else {
            // While a move is unsettled the moved tile shows R.drawable.wl with no title or remove
            // button; it still gets the remove click listener below, though the button is hidden.
            if (reordered && position == movedTo) {
                ImageLoader.loadResImage(context, R.drawable.wl, iconView, R.drawable.wg, R.drawable.we, R.mipmap.a);
                removeIco.setVisibility(View.GONE);
                titleView.setText("");
            } else {
                // The SiteIdMore tile cannot be removed from here: its remove icon is hidden.
                if (TextUtils.equals("SiteIdMore", siteId)) {
                    removeIco.setVisibility(View.GONE);
                } else {
                    removeIco.setImageResource(R.drawable.ta);
                    removeIco.setVisibility(View.VISIBLE);
                }
                //取出site对象的信息进行渲染
                titleView.setTextColor(context.getResources().getColor(R.color.af));
                // A sitePic containing this files/icon path, or an empty one, is set aside in
                // favour of the disk-cache file that loadIcon derives from the name and address.
                String iconDir = String.format("%s/%s", AppContext.getContext().getFilesDir().toString(), "icon");
                if (TextUtils.isEmpty(sitePic)) {
                    loadIcon(iconView, siteName, siteAddr);
                } else if (sitePic.contains(iconDir)) {
                    loadIcon(iconView, siteName, siteAddr);
                } else {
                    // Any other sitePic is handed to ImageLoader as given, with the listed
                    // fallback resources.
                    ImageLoader.loadMaskedImage(context, sitePic, iconView, R.drawable.wg, R.drawable.we, R.mipmap.a);
                }
            }


            //remove homesite
            removeIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the row is built; removeSite's refresh rebuilds the
                    // rows, so later clicks use current indexes.
                    removeSite(position);
                    // Flags the home-site set as changed after the in-memory removal; nothing here
                    // writes the database.
                    SettingsStore.getInstance().setHomeSitesChanged(true);
                }
            });
        }
        return item;
    }
}
