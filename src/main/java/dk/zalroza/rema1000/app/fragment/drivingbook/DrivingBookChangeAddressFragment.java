/*
 * Shows the user's saved addresses as a list of selectable cells and keeps the id of the chosen
 * one. On Save it hands that id back to the target fragment and then pops the section.
 * onViewCreated reads the starting id from the arguments, wires the Save button and subscribes to
 * the user's addresses. showAddresses builds the rows and marks the matching one, and
 * selectAddressCell moves the selection as the user taps. currentAddressId and selectedAddressCell
 * are the state these paths share, and every subscription and cell is added to disposables.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.CellOrderAddressBinding;
import dk.zalroza.rema1000.databinding.ContextDrivingBookChangeAddressBinding;
import dk.zalroza.rema1000.databinding.FragmentContextBinding;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserAddress;

import app.ui.ViewBindingInflater;

import app.order.cell.AddressCell;
import app.order.cell.SelectableCell;

import app.util2.Task;

import kotlin.Unit;

import java.util.List;

import services.SessionManager;
import com.jakewharton.rxbinding3.view.RxView;

/**
 * Changing the address
 */
public class DrivingBookChangeAddressFragment extends DrivingBookRouteSummaryHiltBase {

  /**
   * Set from outside through DrivingBookChangeAddressFragmentInjector; onViewCreated uses it to
   * load the user and map the user to their addresses.
   */
  SessionManager userRepository;

  /**
   * Starts as the "current_address_id" argument, changes on each new selection, and is the value
   * sent back as "address_id"; if the argument is absent, getInt yields 0.
   */
  private int currentAddressId;
  /**
   * The cell currently shown as selected; it stays null when no address in the list matches
   * currentAddressId.
   */
  private AddressCell selectedAddressCell;

  @Override
  public Analytics.Screen getScreen() {
    return Analytics.Screen.DRIVING_BOOK_CHANGE_ADDRESS;
  }

  @Override
  protected boolean hasNoContentPadding() {
    return true;
  }

  @Override
  protected Class getContentClass() {
    return ContextDrivingBookChangeAddressBinding.class;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ContextDrivingBookChangeAddressBinding binding = (ContextDrivingBookChangeAddressBinding) contentBinding;
    applyEndMargin(binding.changeAddressTitle);
    Bundle arguments = getSafeArguments();
    currentAddressId = arguments.getInt("current_address_id");

    // Save
    final Disposable disposableButton = RxView.clicks((binding.changeAddressButtonSave)).subscribe(this::onCloseClicked);
    disposables.add(disposableButton);
    // load the user and their addresses
    final Disposable disposableAddresses = userRepository.getUser().map(User::getAddresses).subscribe(this::showAddresses, this::reportError);
    disposables.add(disposableAddresses);
  }

  /**
   * Adds the list of addresses to the layout
   * @param addresses to add to UI
   */
  private void showAddresses(List<UserAddress> addresses){
    // The user load is asynchronous and may finish after the view is gone, so in that case it
    // returns without touching any views.
    if (!hasBinding()) {
      return;
    }
    final ContextDrivingBookChangeAddressBinding binding = (ContextDrivingBookChangeAddressBinding) contentBinding;
    // Clears the rows from an earlier emission, so a repeated emission replaces the list instead
    // of appending to it.
    binding.changeAddressAddresses.removeAllViews();
    for (int i = 0; i < addresses.size(); i++) {
      // Add each address
      final UserAddress address = addresses.get(i);
      final CellOrderAddressBinding cellBinding = (CellOrderAddressBinding) ViewBindingInflater.inflate(((FragmentContextBinding) this.binding).getRoot().getContext(), CellOrderAddressBinding.class, getComponentThemeStyleResource());
      // Taps on a cell are routed to selectAddressCell, with the cell's data cast to UserAddress.
      final SelectableCell cell = new AddressCell(cellBinding, address, (selectableCell, data, task) -> selectAddressCell(selectableCell, (UserAddress)data, task));
      final ConstraintLayout row =  cellBinding.getRoot();
      // The cell is added to disposables so it is disposed together with the fragment's
      // subscriptions.
      disposables.add(cell);
      binding.changeAddressAddresses.addView(row, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
      // Mark the current one as selected
      cell.setSelected(address.getId() == currentAddressId, false);
      if (address.getId() == currentAddressId) {
        selectedAddressCell = (AddressCell) cell;
      }
    }
  }

  /**
   * Updates the UI when an address has been selected
   * @param selectableCell to select
   * @param task that was used
   */
  private boolean selectAddressCell(SelectableCell selectableCell, UserAddress address, Task task){
    // This is a reference comparison, so tapping the already selected cell changes nothing.
    if (selectedAddressCell == selectableCell){
      // Tapping the same one
      return false;
    }
    if (selectedAddressCell != null) {
      // Deselect the current one
      selectedAddressCell.setSelected(false, false);
    }
    // Select the new one
    selectedAddressCell = (AddressCell) selectableCell;
    // Reads the id from the cell's own data; for example, tapping the row for address 7 sets
    // currentAddressId to 7.
    final UserAddress selectedAddress = (UserAddress) selectedAddressCell.getData();
    currentAddressId = selectedAddress.getId();
    return false;
  }

  private void onCloseClicked(Unit unit) {
    sendResultAndClose();
  }

  private void sendResultAndClose() {
    final Fragment fragment = getTargetFragment();
    // With no target fragment, no result is delivered, but the section is still popped.
    if (fragment != null) {
      final Intent intent = new Intent();
      intent.putExtra("address_id", currentAddressId);
      // Delivered by calling the target's onActivityResult directly, with the target request code
      // and RESULT_OK.
      fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
    popToSection();
  }

}
