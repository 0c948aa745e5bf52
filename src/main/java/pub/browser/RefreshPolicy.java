/*
 * Decides whether a Config is due for a refresh. shouldRefresh is true only when
 * TimeUtils.isWithinInterval puts lastCheckMillis outside the interval and the config reports
 * isLoaded.
 */
package pub.browser;

public class RefreshPolicy
{
  public Config config;
  public long lastCheckMillis;
  /**
   * The default of 1800000 ms is 30 minutes.
   */
  public long refreshIntervalMs = 1800000L;
  
  public RefreshPolicy(Config paramConfig)
  {
    this.config = paramConfig;
    this.lastCheckMillis = System.currentTimeMillis();
  }
  
  public boolean shouldRefresh()
  {
    boolean bool = false;
    if (this.config != null)
    {
      // the interval is never shorter than five minutes
      if (this.refreshIntervalMs < 300000L) {
        this.refreshIntervalMs = 300000L;
      }
      // shouldRefresh never writes lastCheckMillis; the constructor is the only code here that
      // sets it.
      if (!TimeUtils.isWithinInterval(this.refreshIntervalMs, this.lastCheckMillis)) {
        if (this.config.isLoaded()) {
          bool = true;
        }
      }
    }
    return bool;
  }
}
