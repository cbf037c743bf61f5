/*
 * Members-injection method that fills a MainActivity's injected fields.
 */
package base;

import dk.zalroza.rema1000.app.activity.MainActivity;

public interface MainComponent {
  void inject(MainActivity activity);
}
