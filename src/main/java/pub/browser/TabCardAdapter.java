/*
 * RecyclerView adapter that shows each ImageInfo item in a ThumbnailView card. The framework's
 * create and bind calls delegate to createHolder and bindHolder. bindHolder can cast to
 * CardViewHolder because createHolder only ever returns that type.
 */
package pub.browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TabCardAdapter extends BaseRecyclerAdapter<ImageInfo, RecyclerView.ViewHolder> {
    private Context context2;

    public TabCardAdapter(Context context, List list) {
        super(context, list);
        context2 = context;
    }

    public CardViewHolder createHolder(ViewGroup parent, int viewType) {
        ThumbnailView view = new ThumbnailView(context2);
        return new CardViewHolder(view);
    }

    public void bindHolder(CardViewHolder holder, int position) {
        // The base bind runs first, and then the holder receives the item at this position from
        // the inherited items list.
        super.onBindViewHolder(holder, position);
        holder.setItem(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast to ThumbnailView holds because createHolder always wraps a ThumbnailView.
         */
        public void setItem(ImageInfo item) {
            ((ThumbnailView) itemView).setInfo(item);
        }
    }
}
