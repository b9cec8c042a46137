package ssp.api.ad.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad server's answer to an ad request (/rview), parsed by Gson: field names are the JSON keys.
 */
public class AdAcquireResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** display time in seconds */
        private int time;
        private String viewurl;
        private String clickurl;
        private String html_snippet;
        private String img;
        private String video;
        private List<String> thirdview;
        private NativeDataBean nativeData;
        @SerializedName("native")
        private NativeBean nativeX;

        public int getTime() {
            return time;
        }

        public String getViewurl() {
            return viewurl;
        }

        public String getClickurl() {
            return clickurl;
        }

        public String getHtml_snippet() {
            return html_snippet;
        }

        public String getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }

        public List<String> getThirdview() {
            return thirdview;
        }

        public NativeDataBean getNativeData() {
            return nativeData;
        }

        public NativeBean getNativeX() {
            return nativeX;
        }

        /**
         * A native ad's data, handed to the app as it is.
         */
        public static class NativeDataBean {
            private String title;
            private String desc;
            private String img;
            private String clickurl;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                return img;
            }

            public String getClickurl() {
                return clickurl;
            }
        }

        /**
         * A native ad shown through the SDK's templates; it carries the same fields.
         */
        public static class NativeBean extends NativeDataBean {
        }
    }
}
