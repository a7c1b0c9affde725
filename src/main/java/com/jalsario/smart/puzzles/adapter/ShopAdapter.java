/*
 * Shows shop offers in a RecyclerView, each with an icon loaded through Picasso, an item count, a
 * price and optional stickers. A row whose sku is REWARDED_VIDEO shows a watch-video button in
 * place of the price. Taps on either button pass the row's sku to ShopClickListener.onSkuClick, so
 * the listener tells purchases from the video offer by sku alone.
 */
package com.jalsario.smart.puzzles.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.model.ShopItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private List<ShopItem> items;
    private ShopClickListener clickListener;

    public ShopAdapter(List<ShopItem> items, ShopClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public ShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false);

        final ViewHolder holder = new ViewHolder(v);
        holder.price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so a recycled holder reports the item it now
                // shows.
                clickListener.onSkuClick(items.get(holder.getAdapterPosition()).getSku());
            }
        });

        holder.watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the same callback as the price tap; bind shows only one of the two
                // buttons for a given row.
                clickListener.onSkuClick(items.get(holder.getAdapterPosition()).getSku());
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ShopAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ShopClickListener {
        void onSkuClick(String sku);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tipIcon)
        ImageView tipIcon;

        @BindView(R.id.hintsText)
        TextView hintsText;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.sticker)
        TextView sticker;

        @BindView(R.id.sticker2)
        TextView sticker2;

        @BindView(R.id.watchVideo)
        ViewGroup watchVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ShopItem item) {
            Picasso.with(itemView.getContext())
                    .load(item.getIcon())
                    .into(tipIcon);
            hintsText.setText(String.valueOf(item.getItemCount()));
            price.setText(String.valueOf(item.getPrice()));

            // A positive sticker value picks the badge: the R.drawable.sticker resource shows
            // sticker, any other positive value shows sticker2, and zero or less hides both.
            if (item.getSticker() > 0) {
                if (item.getSticker() == R.drawable.sticker) {
                    sticker.setVisibility(View.VISIBLE);
                } else {
                    sticker2.setVisibility(View.VISIBLE);
                }
            } else {
                sticker.setVisibility(View.GONE);
                sticker2.setVisibility(View.GONE);
            }

            // Only the exact sku REWARDED_VIDEO counts as a video offer; for it the price is
            // hidden and the video group shown, and for every other sku the reverse.
            boolean isRewardedVideo = item.getSku().equals("REWARDED_VIDEO");
            watchVideo.setVisibility(isRewardedVideo ? View.VISIBLE : View.GONE);
            price.setVisibility(isRewardedVideo ? View.GONE : View.VISIBLE);
        }
    }

}
