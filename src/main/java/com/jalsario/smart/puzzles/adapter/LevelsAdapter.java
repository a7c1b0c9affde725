/*
 * Shows a game's levels as a RecyclerView list sorted by level number and reports taps to a
 * LevelClickListener. The constructor fixes a single current level, the lowest-numbered level with
 * no stars, and tells the scroll listener to move to it. Each bound row then picks its look from
 * that number. Rows at or below the current level are enabled and rows above it are not.
 */
package com.jalsario.smart.puzzles.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.activity.LevelsActivity;
import com.jalsario.smart.puzzles.model.LevelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.ViewHolder> {

    private LevelClickListener clickListener;
    private List<LevelItem> levelItems;
    /**
     * Six entries read by position: indices 0, 1 and 2 are background resources for zero-star,
     * starred and current levels, and 3, 4 and 5 are the matching text colors, so bind needs all
     * six.
     */
    private int[] levelStyles;
    /**
     * Stays above every level when every level has at least one star, so no level is then current
     * and all are enabled.
     */
    private int currentLevel = Integer.MAX_VALUE;
    private LevelsActivity.OnLevelScrollListener listener;

    public LevelsAdapter(Map<Integer, LevelItem> levelsMap, int[] levelStyles, LevelClickListener clickListener, LevelsActivity.OnLevelScrollListener listener) {
        this.levelStyles = levelStyles;
        this.clickListener = clickListener;
        this.listener = listener;

        ArrayList<LevelItem> list = new ArrayList<>(levelsMap.values());

        // Sorts ascending by level number so list position matches play order; the search for the
        // current level below relies on this order.
        Collections.sort(list, new Comparator<LevelItem>() {

            @Override
            public int compare(LevelItem lhs, LevelItem rhs) {
                return compareLevels(lhs, rhs);
            }

            public int compareLevels(LevelItem lhs, LevelItem rhs) {
                return lhs.getLevelNumber() - rhs.getLevelNumber();
            }
        });

        levelItems = list;

        // Takes the first zero-star level after sorting: with stars 3, 2, 0, 0 on levels 1 to 4,
        // currentLevel becomes 3, and the listener is asked to scroll there once, during
        // construction.
        for (LevelItem levelItem : levelItems) {
            if (levelItem.getStars() == 0) {
                currentLevel = levelItem.getLevelNumber();
                listener.scrollTo(currentLevel);
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(v);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getAdapterPosition is -1 once the row has left the adapter, and such clicks are
                // ignored.
                if (holder.getAdapterPosition() >= 0) {
                    clickListener.onLevelClick(levelItems.get(holder.getAdapterPosition()));
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(levelItems.get(position), levelStyles, currentLevel);
    }

    @Override
    public int getItemCount() {
        return levelItems.size();
    }

    public interface LevelClickListener {
        void onLevelClick(LevelItem levelItem);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        CardView root;

        @BindView(R.id.levelNumber)
        TextView levelNumber;

        @BindView(R.id.playLevelBtn)
        ImageView playBtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(LevelItem levelItem, int[] levelStyles, int currentLevel) {
            levelNumber.setText(String.valueOf(levelItem.getLevelNumber()));
            // The current level hides its number and shows the play button in its place; every
            // other row does the reverse.
            levelNumber.setVisibility(levelItem.getLevelNumber() == currentLevel ? View.INVISIBLE : View.VISIBLE);
            playBtn.setVisibility(levelItem.getLevelNumber() == currentLevel ? View.VISIBLE : View.INVISIBLE);

            if (levelItem.getLevelNumber() == currentLevel) {
                root.setBackgroundResource(levelStyles[2]);
                levelNumber.setTextColor(levelStyles[5]);
            } else {
                if (levelItem.getStars() > 0) {
                    root.setBackgroundResource(levelStyles[1]);
                    levelNumber.setTextColor(levelStyles[4]);
                } else {
                    root.setBackgroundResource(levelStyles[0]);
                    levelNumber.setTextColor(levelStyles[3]);
                }
            }
            // With currentLevel 3, levels 1 to 3 get an enabled card and level 4 onward a disabled
            // one.
            root.setEnabled(levelItem.getLevelNumber() <= currentLevel);
        }
    }

}
