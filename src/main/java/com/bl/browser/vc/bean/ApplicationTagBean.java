package com.bl.browser.vc.bean;

/**
 * The application's tag data, kept by AppTagManager.
 */
public class ApplicationTagBean {
}
