// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude:easyrecyclerview, served by no
// registry): a list adapter whose subclass makes the holders; item clicks go to a listener. The
// footer (no-more / error views) is kept as settings only.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items sit in a plain list with no header or footer rows, so getItemCount equals getCount in this
 * stub, unlike EasyRecyclerView, which counts its header and footer views as well.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected final Context context;
    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private int noMoreLayout;
    private int errorLayout;
    private OnErrorListener errorListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder<T> OnCreateViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) itemClickListener.onItemClick(at);
        });
        holder.setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /** The number of data items. */
    public int getCount() {
        return objects.size();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) objects.addAll(collection);
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the layout is stored here, while the library shows it as a footer once loading more
     * stops.
     */
    public void setNoMore(int layoutRes) {
        this.noMoreLayout = layoutRes;
    }

    public void setError(int layoutRes, OnErrorListener listener) {
        this.errorLayout = layoutRes;
        this.errorListener = listener;
    }

    /** Loading more starts again after an error. */
    public void resumeMore() {
    }
}
