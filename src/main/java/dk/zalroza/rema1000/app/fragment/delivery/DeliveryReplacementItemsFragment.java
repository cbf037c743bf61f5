/*
 * Lists the possible replacements for one job item and returns the delivery person's choice to the
 * target fragment. The item comes from the "job_item" argument. Its replacement ids are loaded
 * through replacementRepository, and the result is shown in a list with a header row and a
 * subheader row before the products. There are three exits, and each sends the original item back
 * in "result_item" through onActivityResult with its own result code: picking a product returns
 * RESULT_OK plus "result_replacement_id", the no-replacement button returns 401, and an empty
 * lookup returns 404. The first two then pop back to the section, while the empty lookup pops to
 * the navigator's root.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.adapter.BaseViewHolder;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import resources.StringIds;

import app.hilt.fragments.ImageZoomFragment;
import payment.PaymentCallbacks;
import app.ui.ViewBindingInflater;
import app.garvevik.GarveVikItemDetailsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.cell.JobItemCell;
import dk.zalroza.rema1000.databinding.CellSubheaderBinding;
import dk.zalroza.rema1000.databinding.FragmentDeliveryReplacementItemsBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import decoration.DividerItemDecoration;

import app.holder.SimpleViewHolder;

import kotlin.Unit;

import services.PushService;

import clicks.ViewClicks;

import strings.StringProvider;

import logging.Logger;

import io.reactivex.disposables.CompositeDisposable;

import app.images.ImageZoomParams;

import java.util.List;

public class DeliveryReplacementItemsFragment extends HiltFragmentBase2 implements PaymentCallbacks {

  StringProvider strings;

  PushService replacementRepository;

  private ReplacementItemsAdapter adapter;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    addContentMarginBottomPadding(binding.replacementItemsRecyclerView);
    Context context = view.getContext();
    // Without the argument there is nothing to show, so the error is logged and the screen closes
    // before any views or subscriptions are set up.
    Job.Item item = (Job.Item) getSafeArguments().getSerializable("job_item");
    if (item == null) {
      Logger.e("item was null");
      popToSection();
      return;
    }
    binding.replacementItemsRecyclerView.setHasFixedSize(true);
    binding.replacementItemsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    binding.replacementItemsRecyclerView.addItemDecoration(new DividerItemDecoration(context, false));
    binding.replacementItemsRecyclerView.setAdapter(adapter = new ReplacementItemsAdapter());
    // Load errors go to reportError, and the list stays empty because the adapter's items remain
    // null.
    disposables.add(replacementRepository.getItemsByIds(item.getReplacements())
        .subscribe(this::onReplacementsLoaded, this::reportError));
    disposables.add(ViewClicks.clicks(binding.replacementItemsBtnNoReplacement)
        .subscribe(this::onNoReplacementClicked));
  }

  @Override
  protected Class getBindingClass() {
    return FragmentDeliveryReplacementItemsBinding.class;
  }

  /**
   * An empty result closes the screen right away, and nothing is shown.
   */
  private void onReplacementsLoaded(List<GarveVikItem> items) {
    if (!items.isEmpty()) {
      // The null check covers results that arrive when the adapter has not been set.
      if (adapter != null) {
        adapter.setItems(items);
      }
    } else {
      finishWithoutReplacements();
    }
  }

  private void onNoReplacementClicked(Unit event) {
    finishKeepingItem();
  }

  /**
   * The original item is read again from the arguments, so every exit path returns the same item.
   */
  private Intent createResultIntent() {
    Intent intent = new Intent();
    intent.putExtra("result_item", getSafeArguments().getSerializable("job_item"));
    return intent;
  }

  private void finishKeepingItem() {
    Fragment target = getTargetFragment();
    if (target != null) {
      Intent intent = createResultIntent();
      target.onActivityResult(getTargetRequestCode(), 401, intent);
    }
    popToSection();
  }

  /**
   * Unlike the other exits, this one pops to the navigator's root instead of popping to the
   * section.
   */
  private void finishWithoutReplacements() {
    Fragment target = getTargetFragment();
    if (target != null) {
      Intent intent = createResultIntent();
      target.onActivityResult(getTargetRequestCode(), 404, intent);
    }
    if (host != null)
      host.getNavigator2().popToRoot();
  }

  @Override
  public Analytics.Screen getScreen() {
    return Analytics.Screen.DELIVERY_ACCEPTED_JOB_REPLACEMENT_ITEMS;
  }

  @Override
  public VigoTheme.Type getComponentThemeType() {
    return VigoTheme.Type.DELIVERY;
  }

  @Override
  public boolean isDarkTheme() {
    return false;
  }

  @Override
  public boolean isLightTheme() {
    return false;
  }

  /**
   * Does nothing while the fragment has no host.
   */
  public void showFavouriteItem(ImageZoomParams item) {
    if (host != null) {
      host.getNavigator2()
          .navigateTo(ImageZoomFragment.class)
          .setArguments(ImageZoomFragment.createArguments(item));
    }
  }

  /**
   * Opens the product detail read-only: the controls and the favourite action are turned off
   * through the navigation flags.
   */
  public void showProductDetail(int productId) {
    if (host != null) {
      host.getNavigator2()
          .navigateTo(GarveVikItemDetailsFragment.class)
          .withInt("item_id", productId)
          .withBoolean("enable_controls", false)
          .withBoolean("enable_favourite", false);
    }
  }

  class ReplacementItemsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<GarveVikItem> items;

    // Two leading rows (header and subheader) come before the items.
    @Override public int getItemCount() {
      // Returns 0 until setItems is called. Example: three products give five rows, namely the
      // header, the subheader and the three items.
      return items != null ? items.size() + 2 : 0;
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      switch (viewType) {
        case 0: return new SimpleViewHolder(inflater.inflate(LayoutIds.delivery_replacement_items_header, parent, false));
        case 1: return new SubheaderHolder(ViewBindingInflater
                         .inflate(parent, CellSubheaderBinding.class, getComponentThemeStyleResource()));
        case 2: return new ReplacementItemHolder(new JobItemCell(parent.getContext()));
      }
      throw new IllegalArgumentException(String.format("Unknown view type: %d", viewType));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
      holder.bind(position);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
      holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
      holder.onDetached();
    }

    /**
     * Row 0 is the header and row 1 is the subheader; every later row is a product.
     */
    @Override public int getItemViewType(int position) {
      if (position == 0) return 0;
      if (position == 1) return 1;
      return 2;
    }

    public void setItems(List<GarveVikItem> items) {
      this.items = items;
      notifyDataSetChanged();
    }

    class SubheaderHolder extends BaseViewHolder {
      private final CellSubheaderBinding binding;

      SubheaderHolder(CellSubheaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }

      @Override public void bind(int position) {
        binding.cellHeader.setText(strings.getString(StringIds.delivery_product_not_available_scan,
            StringIds.delivery_product_not_available_items));
      }
    }

    class ReplacementItemHolder extends BaseViewHolder implements View.OnClickListener {
      private final CompositeDisposable loadDisposables = new CompositeDisposable();
      private final JobItemCell cell;

      ReplacementItemHolder(JobItemCell view) {
        super(view);
        // Registering the holder's composite with the fragment's disposables means that clearing
        // the fragment also ends any load still in progress.
        DeliveryReplacementItemsFragment.this.disposables.add(loadDisposables);
        cell = view;
        cell.setBackgroundColor(getColor(ColorRes.job_item_background));
        cell.setOnClickListener(this);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
      }

      @Override public void onAttached() {
        super.onAttached();
        subscriptions.add(cell.infoClicks().subscribe(DeliveryReplacementItemsFragment.this::showProductDetail));
        subscriptions.add(cell.imageZoomClicks().subscribe(DeliveryReplacementItemsFragment.this::showFavouriteItem));
      }

      @Override public void bind(int position) {
        // Disposes the previous item's load, so a recycled cell cannot be overwritten by a stale
        // result.
        loadDisposables.clear();
        // Subtracts the two leading rows. Example: position 2 shows items[0].
        GarveVikItem item = items.get(position - 2);
        if (item == null) return;
        loadDisposables.add(cell.bindStoreItem(item).subscribe());
      }

      @Override public void onClick(View v) {
        // Returns whatever item the cell currently holds, which is the product from the most
        // recent bind.
        returnReplacement(cell.getStoreItem());
      }
    }
  }

  /**
   * Sends the chosen product's id together with the original item under RESULT_OK, then pops back
   * to the section.
   */
  public void returnReplacement(GarveVikItem item) {
    Fragment target = getTargetFragment();
    if (target != null) {
      Intent intent = createResultIntent();
      intent.putExtra("result_replacement_id", item.getId());
      target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
    popToSection();
  }
}
