/*
 * Callback that receives the JobItemCell that was clicked.
 */
package app.view.cell;

import dk.zalroza.rema1000.app.cell.JobItemCell;

public interface JobItemCellListener {
  void onJobItemClicked(JobItemCell jobItemCell);
}
