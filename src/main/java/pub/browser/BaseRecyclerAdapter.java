/*
 * Base RecyclerView adapter holding a context, an item list and an inflater; subclasses create the
 * view holders, and onBindViewHolder attaches the optional click and long-click listeners to each
 * bound item view with its position.
 */
package pub.browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    public List<T> items = new ArrayList<>();
    public final LayoutInflater inflater;
    /**
     * No setter exists for this listener; callers assign the field directly.
     */
    public OnItemLongClickListener longClickListener;
    public OnItemClickListener clickListener;


    /**
     * The list is stored as passed, not copied, so getItemCount sees later changes the caller
     * makes; items must not be null.
     */
    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(context);

    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Listeners are attached on every bind, each only if its field is set at that moment, and each
     * reports the position given at bind time.
     */
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        if (holder.itemView != null) {
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position);
                    }
                });
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(position);
                        // Returning false leaves the long press unconsumed, so the view may also
                        // deliver a normal click when the finger lifts.
                        return false;
                    }
                });
            }
        }


    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
