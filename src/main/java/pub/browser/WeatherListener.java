/*
 * Receives a LastWeatherInfo object when weather data is delivered.
 */
package pub.browser;

import com.bl.browser.vc.bean.LastWeatherInfo;

public interface WeatherListener {
    void onWeatherLoaded(LastWeatherInfo obj);
}
