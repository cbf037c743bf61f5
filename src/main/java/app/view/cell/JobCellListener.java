/*
 * Callback that receives the JobCell that was clicked.
 */
package app.view.cell;

import dk.zalroza.rema1000.app.cell.JobCell;

public interface JobCellListener {
  void onJobClicked(JobCell jobCell);
}
