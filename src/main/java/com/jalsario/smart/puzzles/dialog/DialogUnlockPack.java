/*
 * Offers to unlock a pack with gems. It shows the game's preview and name and the pack's gem
 * price. On confirm, it unlocks through GameManager if the user has enough gems. Success notifies
 * the caller's click listener and closes the dialog, while a shortfall shows a toast and keeps the
 * dialog open.
 */
package com.jalsario.smart.puzzles.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.model.Game;
import com.jalsario.smart.puzzles.model.Pack;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.squareup.picasso.Picasso;

public class DialogUnlockPack extends DialogBase {

  @BindView(R.id.unlockGameName)
  TextView gameName;
  @BindView(R.id.unlockGameDescription)
  TextView gameDescription;
  @BindView(R.id.unlockGamePreview)
  ImageView preview;
  @BindView(R.id.unlockPrice)
  TextView gameUnlockPrice;

  private final Game game;
  private final Pack pack;
  private final View.OnClickListener unlockListener;

  public DialogUnlockPack(Context context, Game game, Pack pack, View.OnClickListener listener) {
    super(context);
    this.game = game;
    this.pack = pack;
    this.unlockListener = listener;
    // Picasso loads the game's preview image into the bound image view.
    Picasso.with(context)
        .load(game.getPreview())
        .into(preview);
    gameName.setText(game.getName());
    gameDescription.setText(R.string.unlock_pack_description);
    gameUnlockPrice.setText(String.valueOf(pack.getUnlockPrice()));
  }

  @OnClick(R.id.unlockGameBtn)
  void onUnlockClick() {
    // A user with exactly the price can unlock. With 40 gems and a price of 50, the toast shows
    // and the attempt is logged with the pack's difficulty name.
    if (GameManager.getInstance().getUser().getGems() < pack.getUnlockPrice()) {
      Toast.makeText(getContext(), getContext().getString(R.string.not_enough_gems_to_unlock_pack), Toast.LENGTH_SHORT).show();
      Analytics.logEvent("PackScreen", "Try to unlock pack " + Analytics.getDifficultyName(pack.getId()));
    } else {
      GameManager.getInstance().unlockPack(game, pack, true);
      // The listener receives null instead of a view, so it must not rely on its argument.
      unlockListener.onClick(null);
      dismiss();
    }
  }

  @OnClick(R.id.close)
  void onCloseClick() {
    // Closing without unlocking is logged with the pack's difficulty name.
    Analytics.logEvent("PackScreen", "Unlock pack dialog closed " + Analytics.getDifficultyName(pack.getId()));
    dismiss();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_unlock_pack;
  }
}
