/*
 * A plain holder with getters only; neither dataList nor any Engine field has a setter here, so
 * they stay null unless filled from outside, for example by a JSON parser.
 */
package com.bl.browser.vc.bean;

import java.util.List;

/**
 * The search engines offered, as read from their JSON.
 */
public class SearchEngineList {

    /**
     * getDataList returns this list itself, not a copy, so changes made through it change this
     * object.
     */
    private List<Engine> dataList;

    public List<Engine> getDataList() {
        return dataList;
    }

    public static class Engine {
        private String engineName;
        private String enginePic;
        private String engineUrl;

        public String getEngineName() {
            return engineName;
        }

        public String getEnginePic() {
            return enginePic;
        }

        /** The address that the encoded query is appended to. */
        public String getEngineUrl() {
            return engineUrl;
        }
    }
}
