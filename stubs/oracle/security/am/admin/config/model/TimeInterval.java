/*
 * Stand-in for the host's configuration time interval (oracle.security.am.admin.config.model),
 * which no registry serves: an amount of time, read in seconds.
 */
package oracle.security.am.admin.config.model;

import java.util.concurrent.TimeUnit;

public class TimeInterval {

  private final long amount;
  private final TimeUnit unit;

  public TimeInterval(long amount, TimeUnit unit) {
    this.amount = amount;
    this.unit = unit;
  }

  /**
   * The interval in whole seconds.
   */
  public long getInterval() {
    return unit.toSeconds(amount);
  }
}
