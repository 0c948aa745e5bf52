/*
 * Two static helpers: one turns a size string into an android.graphics.Point, giving null when it
 * cannot, and one reports whether the com.facebook.ads AdListener class can be loaded.
 */
package pub.browser;

import android.graphics.Point;
import android.text.TextUtils;

import com.facebook.ads.AdListener;

public class AdUtils
{
  // parses "<width>x<height>" with an optional "_" suffix after the height
  public static Point parseSize(String paramString)
  {
    Point localPoint = null;
    if (!TextUtils.isEmpty(paramString)) {
      try
      {
        // Example: "320.7x50_a" splits into "320.7" and "50_a", the "_" split leaves "50", and the
        // float casts truncate to Point(320, 50). A string with no "x" throws on index 1, and the
        // catch turns that into null.
        String[] arrayOfString = paramString.split("x");
        localPoint = new Point((int)Float.parseFloat(arrayOfString[0]), (int)Float.parseFloat(arrayOfString[1].split("_")[0]));
      }
      catch (Exception localException)
      {
        localPoint = null;
      }
    }
    return localPoint;
  }
  
  public static boolean isAdSdkPresent()
  {
    boolean bool = true;
    try
    {
      // Resolving the class literal loads the class. A missing class raises NoClassDefFoundError,
      // which is an Error, so Throwable is caught rather than Exception.
      AdListener.class.getSimpleName();
    }
    catch (Throwable localThrowable)
    {
      bool = false;
    }
    return bool;
  }
}
