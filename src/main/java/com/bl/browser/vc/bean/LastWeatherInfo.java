package com.bl.browser.vc.bean;

/**
 * The last weather info loaded, as WeatherListener receives it. Nothing in the program loads
 * weather, so it holds no fields.
 */
public class LastWeatherInfo {
}
