package ssp.api.ad.entity;

import java.util.List;

/**
 * The ad sizes per ad type (/rsize, decrypted), parsed by Gson: each entry is a size for a dpi
 * range.
 */
public class AdSizeResult {

    private List<BannerBean> banner;
    private List<InsertBean> insert;
    private List<FullBean> full;
    private List<VideoBean> video;
    private List<TvFullBean> tv_full;
    private List<TvVideoBean> tv_video;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<InsertBean> getInsert() {
        return insert;
    }

    public List<FullBean> getFull() {
        return full;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<TvFullBean> getTv_full() {
        return tv_full;
    }

    public List<TvVideoBean> getTv_video() {
        return tv_video;
    }

    public static class SizeEntry {
        private DpiBean dpi;
        private SizeBean size;

        public DpiBean getDpi() {
            return dpi;
        }

        public SizeBean getSize() {
            return size;
        }
    }

    public static class DpiBean {
        private int min;
        private int max;

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    public static class SizeBean {
        private int w;
        private int h;

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }

    public static class BannerBean extends SizeEntry {
    }

    public static class InsertBean extends SizeEntry {
    }

    public static class FullBean extends SizeEntry {
    }

    public static class VideoBean extends SizeEntry {
    }

    public static class TvFullBean extends SizeEntry {
    }

    public static class TvVideoBean extends SizeEntry {
    }
}
