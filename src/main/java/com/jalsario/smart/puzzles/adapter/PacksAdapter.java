/*
 * Lists puzzle packs in a RecyclerView, showing each pack's art, name, level count, gem count and
 * progress, and shows lock views on packs the current user has not unlocked. Unlock state is read
 * from the GameManager user's per-group map when the adapter is built and again in setGroup. The
 * pack list comes from the caller and is swapped with setPacks. Taps on an unlocked pack's
 * background and on a lock go to different PackClickListener callbacks.
 */
package com.jalsario.smart.puzzles.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.model.Pack;

import java.util.List;
import java.util.Locale;

public class PacksAdapter extends RecyclerView.Adapter<PacksAdapter.ViewHolder> {

    private final PackClickListener clickListener;
    private List<Pack> packs;
    /**
     * Ids of the packs unlocked in the shown group; bind calls contains on it, so the user's map
     * needs an entry for the group being shown.
     */
    private List<Integer> unlockedPacks;
    /**
     * Set only in the constructor; setGroup reloads the unlock list without changing this value.
     */
    private final int groupId;

    public PacksAdapter(int groupId, List<Pack> packs, PackClickListener clickListener) {
        this.groupId = groupId;
        this.packs = packs;
        this.clickListener = clickListener;
        unlockedPacks = GameManager.getInstance().getUser().getUnlockedPacks().get(groupId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pack_list_item, parent, false);

        final ViewHolder holder = new ViewHolder(v);

        holder.background.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at click time, not at creation, so recycled holders report
                // the pack they currently show; -1 means the item is no longer in the adapter, so
                // the click is dropped.
                if (holder.getAdapterPosition() >= 0) {
                    clickListener.onPackClick(packs.get(holder.getAdapterPosition()));
                }
            }
        });

        holder.lockedForeground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() >= 0) {
                    // Same position check as above; a tap on the visible lock reports the pack
                    // through onPackLockClick instead of onPackClick.
                    clickListener.onPackLockClick(packs.get(holder.getAdapterPosition()));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row reads the same shared unlock list, so a change to it shows only after a rebind
        // such as the one setGroup triggers.
        holder.bind(packs.get(position), unlockedPacks);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    public interface PackClickListener {

        void onPackClick(Pack pack);

        void onPackLockClick(Pack pack);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.packBackground)
        ImageView background;

        @BindView(R.id.packName)
        TextView packName;

        @BindView(R.id.packTotalLevels)
        TextView totalLevels;

        @BindView(R.id.packcurrentStars)
        TextView currentStars;

        @BindView(R.id.packProgress)
        ProgressBar currentProgress;

        @BindView(R.id.lockedForeground)
        View lockedForeground;

        @BindView(R.id.packLock)
        View gameLock;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Pack pack, List<Integer> unlockedPacks) {
            background.setImageResource(pack.getBackground());
            packName.setText(pack.getName());
            totalLevels.setText(String.format(Locale.getDefault(), itemView.getContext().getString(R.string.pack_total_levels_pattern), pack.getTotalLevels()));
            currentStars.setText(String.format(Locale.getDefault(), "%d/%d", pack.getCurrentGems(), pack.getTotalGems()));

            // Each pack brings its own progress drawable resource, which is replaced on every bind
            // so a recycled row does not keep another pack's look.
            currentProgress.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), pack.getProgressDrawable()));
            currentProgress.setProgress(pack.getLevelsProgress());
            // Both lock views are set in each branch, so a recycled row never keeps the lock state
            // of the pack it showed before.
            if (unlockedPacks.contains(pack.getId())) {
                lockedForeground.setVisibility(View.INVISIBLE);
                gameLock.setVisibility(View.INVISIBLE);
            } else {
                lockedForeground.setVisibility(View.VISIBLE);
                gameLock.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the unlock list changes here; the packs of the new group must be passed through
     * setPacks, and each of the two calls redraws all rows.
     */
    public void setGroup(int group) {
        unlockedPacks = GameManager.getInstance().getUser().getUnlockedPacks().get(group);
        notifyDataSetChanged();
    }

    public void setPacks(List<Pack> packs) {
        this.packs = packs;
        notifyDataSetChanged();
    }
}
