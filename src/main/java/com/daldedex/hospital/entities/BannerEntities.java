/*
 * Maps the banner reply: a list of DataBean rows, each with a picture, a content type, a title,
 * and both a url and inline content, of which the type picks one.
 */
package com.daldedex.hospital.entities;

import java.util.List;

/**
 * Banner list: each row's carouselpic is shown in the header; contenttype "1" opens url, any other
 * value opens content.
 */
public class BannerEntities extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String carouselpic;
        /**
         * A string, so the check is against the text "1", not a number.
         */
        private String contenttype;
        private String url;
        private String content;
        /**
         * Title text; the choice between url and content does not depend on it.
         */
        private String adverttitle;

        public String getCarouselpic() {
            return carouselpic;
        }

        public String getContenttype() {
            return contenttype;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getAdverttitle() {
            return adverttitle;
        }
    }
}
