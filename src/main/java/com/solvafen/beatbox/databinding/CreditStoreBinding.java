/*
 * Resolves the credit store screen's views by id in the private constructor and exposes them as
 * final fields. These are the action buttons, an error panel with its own buttons, a balance row,
 * a title, a progress bar, and four coin-pack cards, each paired with a price label. The one
 * mutable value, selectedProductId, is read and written through its getter and setter without
 * touching any view. Instances come from inflate, which inflates activity_coin_store without a
 * parent, or from bind on an existing root.
 */
package com.solvafen.beatbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvafen.beatbox.R;

/**
 * View binding for the activity_coin_store layout (billing/CreditStoreActivity), written by hand in
 * the form the view-binding compiler gives: no generated class exists for it. Public fields are the
 * views the screen names; selectedProductId is only stored.
 */
public final class CreditStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final TextView supportButton;
  @NonNull
  public final TextView buyButton;
  @NonNull
  public final TextView restoreButton;
  @NonNull
  public final TextView closeButton;
  @NonNull
  public final TextView retryButton;
  @NonNull
  public final LinearLayout errorView;
  @NonNull
  public final TextView supportView;
  @NonNull
  public final TextView dismissView;
  @NonNull
  public final TextView nextView;
  @NonNull
  public final LinearLayout balanceRow;
  @NonNull
  public final TextView balanceText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final LinearLayout coins100Card;
  @NonNull
  public final LinearLayout coins300Card;
  @NonNull
  public final LinearLayout coins600Card;
  @NonNull
  public final LinearLayout coins1500Card;
  @NonNull
  public final TextView price100;
  @NonNull
  public final TextView price300;
  @NonNull
  public final TextView price600;
  @NonNull
  public final TextView price1500;

  /**
   * Starts as null, and null is also accepted by the setter.
   */
  @Nullable
  private String selectedProductId;

  /**
   * Each lookup searches the whole tree under rootView; an id absent from the layout leaves its
   * field null despite the NonNull annotation.
   */
  private CreditStoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    backButton = rootView.findViewById(R.id.back_button);
    supportButton = rootView.findViewById(R.id.support_button);
    buyButton = rootView.findViewById(R.id.buy_button);
    restoreButton = rootView.findViewById(R.id.restore_button);
    closeButton = rootView.findViewById(R.id.close_button);
    retryButton = rootView.findViewById(R.id.retry_button);
    errorView = rootView.findViewById(R.id.error_view);
    supportView = rootView.findViewById(R.id.support_view);
    dismissView = rootView.findViewById(R.id.dismiss_view);
    nextView = rootView.findViewById(R.id.next_view);
    balanceRow = rootView.findViewById(R.id.balance_row);
    balanceText = rootView.findViewById(R.id.balance_text);
    titleText = rootView.findViewById(R.id.title_text);
    progressBar = rootView.findViewById(R.id.progress_bar);
    // Cards and price labels come in pairs by pack size; for example, coins100Card goes with
    // price100 and coins1500Card with price1500.
    coins100Card = rootView.findViewById(R.id.coins_100_card);
    coins300Card = rootView.findViewById(R.id.coins_300_card);
    coins600Card = rootView.findViewById(R.id.coins_600_card);
    coins1500Card = rootView.findViewById(R.id.coins_1500_card);
    price100 = rootView.findViewById(R.id.price_100);
    price300 = rootView.findViewById(R.id.price_300);
    price600 = rootView.findViewById(R.id.price_600);
    price1500 = rootView.findViewById(R.id.price_1500);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public String getSelectedProductId() {
    return selectedProductId;
  }

  /**
   * No check is made; any string, or null, is stored as given.
   */
  public void setSelectedProductId(@Nullable String selectedProductId) {
    this.selectedProductId = selectedProductId;
  }

  @NonNull
  public static CreditStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the inflated root itself, which
    // bind then wraps.
    return bind(inflater.inflate(R.layout.activity_coin_store, null, false));
  }

  @NonNull
  public static CreditStoreBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a LinearLayout, so the root of
    // activity_coin_store fits.
    return new CreditStoreBinding((LinearLayout) rootView);
  }
}
