/*
 * Feeds a RecyclerView with GrabItMedia items, inflating one data-bound item layout per holder and
 * binding each item together with the hosting media view. The adapter holds the list by reference
 * and shares it with callers through setMediaList and getMediaList, so changes made on either side
 * show up here. Removing an item only edits that list.
 */
package com.dorsavo.grabit.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.databinding.MediaItemBinding;
import com.dorsavo.grabit.mvp.media.MediaActivity;
import com.dorsavo.grabit.mvp.media.MediaContract;
import com.dorsavo.grabit.pojo.GrabItMedia;

import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaViewHolder> {

    /**
     * Must be a MediaActivity, since onBindViewHolder casts it to that type.
     */
    private MediaContract.MediaView mediaActivity;
    private List<GrabItMedia> mediaList;

    public MediaListAdapter(MediaContract.MediaView mediaActivity, List<GrabItMedia> mediaList) {
        this.mediaActivity = mediaActivity;
        this.mediaList = mediaList;
    }

    /**
     * Replaces the list reference only; the RecyclerView is not notified here.
     */
    public void setMediaList(List<GrabItMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is not read, so every holder gets the same item layout.
        MediaItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_grabit_item, parent, false);

        return new MediaViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // executePendingBindings applies the new item immediately instead of on the next frame, so
        // a recycled holder does not briefly show the previous item's data.
        holder.binding.setItem(mediaList.get(position));
        holder.binding.setMedia((MediaActivity) mediaActivity);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public void removeItem(int position) {
        // No notify call is made here, so the caller has to tell the RecyclerView about the
        // removal; an out-of-range position throws from List.remove.
        mediaList.remove(position);
    }

    public GrabItMedia getItem(int position) {
        // Out-of-range positions, such as RecyclerView.NO_POSITION (-1), return null instead of
        // throwing.
        if (position > -1 && position < mediaList.size()) {
            return mediaList.get(position);
        }

        return null;
    }

    public List<GrabItMedia> getMediaList() {
        return this.mediaList;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {

        private MediaItemBinding binding;

        MediaViewHolder(MediaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
