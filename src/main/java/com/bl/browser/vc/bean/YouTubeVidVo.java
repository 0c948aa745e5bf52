/*
 * A plain holder with nested types: VideoInfo gives the video's page address, and each
 * DownloadInfo gives one file's address, title, type, size and quality. There are no setters, so
 * the values come from outside, for example from a parser.
 */
package com.bl.browser.vc.bean;

/**
 * A video found on a page, and one file of it that can be downloaded.
 */
public class YouTubeVidVo {
    private VideoInfo videoInfo;
    private java.util.List<DownloadInfo> downloads;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /** The files of the video, one per format. */
    public java.util.List<DownloadInfo> getDownloads() {
        // Returns the list itself, or null if it was never filled.
        return downloads;
    }


    public static class VideoInfo {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class DownloadInfo {
        private String url;
        private String title;
        private String type;
        /**
         * Size and quality are kept as text and shown as given; they are not numbers.
         */
        private String size;
        private String quality;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getSize() {
            return size;
        }

        public String getQuality() {
            return quality;
        }
    }
}
