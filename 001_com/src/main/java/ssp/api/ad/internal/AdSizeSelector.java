/*
 * Picks an ad width and height for one ad type from a size table stored as JSON under the key
 * adSize. It does this by matching the value from DeviceInfo2.getDensityDpi against each table
 * entry's dpi min/max range. The constructor parses the table and runs the selection once, so
 * getWidth and getHeight just return what that run left. Both stay 0 when no table is stored, when
 * the type code is unknown, or when reading an entry throws. Type codes map to table lists: 1
 * banner, 2 insert, 4 full, 6 video, 7 tv_full, 8 tv_video. Selection also reads, and may reset,
 * the shared AdProvider.isTV flag.
 */
package ssp.api.ad.internal;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.List;

import ssp.api.ad.entity.AdSizeResult;
import ssp.api.ad.port.AdProvider;
import ssp.api.ad.util.AdUtils;
import ssp.api.ad.util.DeviceInfo2;
import ssp.api.ad.util.LayoutBuilder;

public class AdSizeSelector {
    private Activity activity;
    private AdSizeResult sizeResult;
    private int type;
    /**
     * Holds the density DPI from DeviceInfo2, not a pixel width; every range check compares
     * against it.
     */
    private int screenWidth;

    private int width, height;

    public AdSizeSelector(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
        DeviceInfo2 deviceInfo2 =new DeviceInfo2(activity);
        screenWidth=deviceInfo2.getDensityDpi();
        // When nothing is stored under adSize, selectSize never runs and width and height keep
        // their default 0.
        String adsize= AdUtils.loadLockValue(activity,"adSize");
        if (adsize!=null){
            Gson gson = new Gson();
            sizeResult = gson.fromJson(adsize, AdSizeResult.class);
            selectSize();
        }else {
            AdUtils.logInfo("找不到广告尺寸");
        }
    }

    /**
     * Walks the list for this.type in order. The first entry whose range contains the DPI wins and
     * ends the scan with a return. Entries that match nothing still overwrite width and height, so
     * when no entry matches, the last entry scanned decides the result. A null list, dpi or size
     * throws a NullPointerException inside each try, which resets the size to 0 for types 1, 2, 4
     * and 6.
     */
    private void selectSize() {
        switch (this.type) {
            case 1:
                try {
                    List<AdSizeResult.BannerBean> banner = sizeResult.getBanner();
                    for (AdSizeResult.BannerBean bannerList : banner) {
                        int min = bannerList.getDpi().getMin();
                        int max = bannerList.getDpi().getMax();

                        // An entry with both bounds 0 sets the size to 0 and the scan continues,
                        // so a later entry can still replace it.
                        if (min==0&&max==0){
                            width = 0;
                            height = 0;
                        }else if (AdProvider.isTV){
                            if (min>max){
                                width = bannerList.getSize().getW();
                                height = bannerList.getSize().getH();
                            }
                        }else if (min==0&&screenWidth<max) {
                            width = bannerList.getSize().getW();
                            height = bannerList.getSize().getH();
                            return;
                        }else if (min<=screenWidth&&screenWidth<max){
                            width = bannerList.getSize().getW();
                            height = bannerList.getSize().getH();
                            return;
                        } else if (max==0&&screenWidth>=min){
                            width = bannerList.getSize().getW();
                            height = bannerList.getSize().getH();
                            return;
                        }else {
                            width = bannerList.getSize().getW();
                            height = bannerList.getSize().getH();
                        }

                    }
                } catch (Exception ignore) {
                    width = 0;
                    height = 0;
                }
                break;
            case 2:
                try {
                    List<AdSizeResult.InsertBean> insert= sizeResult.getInsert();
                    for (AdSizeResult.InsertBean insertList : insert) {
                        int min = insertList.getDpi().getMin();
                        int max = insertList.getDpi().getMax();

                        if (min==0&&max==0){
                            width = 0;
                            height = 0;
                        }else if (AdProvider.isTV){
                            if (min>max){
                                width = insertList.getSize().getW();
                                height = insertList.getSize().getH();
                            }
                        }else if (min==0&&screenWidth<max) {
                            width = insertList.getSize().getW();
                            height = insertList.getSize().getH();
                            return;
                        }else if (min<=screenWidth&&screenWidth<max){
                            width = insertList.getSize().getW();
                            height = insertList.getSize().getH();
                            return;
                        } else if (max==0&&screenWidth>=min){
                            width = insertList.getSize().getW();
                            height = insertList.getSize().getH();
                            return;
                        }else {
                            width = insertList.getSize().getW();
                            height = insertList.getSize().getH();
                        }

                    }
                } catch (Exception ignore) {
                    width = 0;
                    height = 0;
                }
                break;
            case 4:
                try {
                    List<AdSizeResult.FullBean> full = sizeResult.getFull();
                    // Full-screen entries return early only when the chosen size is taller than
                    // wide and LayoutBuilder.isPortrait reports true. In landscape no branch
                    // returns, so the last entry in the list always decides the size.
                    boolean isRotation=LayoutBuilder.isPortrait();
                    AdUtils.logInfo("isRotation"+isRotation);
                    for (AdSizeResult.FullBean fullList : full) {
                        int min = fullList.getDpi().getMin();
                        int max = fullList.getDpi().getMax();

                        if (min==0&&max==0){
                            width = 0;
                            height = 0;
                        }else if (min==0&&screenWidth<max) {
                            width = fullList.getSize().getW();
                            height = fullList.getSize().getH();
                            if (width < height&&isRotation) {
                                return;
                            }
                        }else if (min<=screenWidth&&screenWidth<max){
                            width = fullList.getSize().getW();
                            height = fullList.getSize().getH();
                            if (width < height&&isRotation) {
                                return;
                            }
                        } else if (max==0&&screenWidth>=min){
                            width = fullList.getSize().getW();
                            height = fullList.getSize().getH();
                            if (width < height&&isRotation) {
                                return;
                            }
                        }else {
                            width = fullList.getSize().getW();
                            height = fullList.getSize().getH();
                        }

                    }
                } catch (Exception ignore) {
                    width = 0;
                    height = 0;
                }
                break;
            case 6:
                try {
                    List<AdSizeResult.VideoBean> video = sizeResult.getVideo();

                    for (AdSizeResult.VideoBean videoList : video) {
                        int min = videoList.getDpi().getMin();
                        int max = videoList.getDpi().getMax();
                        // Unlike banner and insert, video entries with both bounds 0 keep their
                        // real size instead of 0, and the scan continues.
                        if (min==0&&max==0){
                            width = videoList.getSize().getW();
                            height = videoList.getSize().getH();
                        }else if (min==0&&screenWidth<max) {
                            width = videoList.getSize().getW();
                            height = videoList.getSize().getH();
                            return;
                        }else if (min<=screenWidth&&screenWidth<max){
                            width = videoList.getSize().getW();
                            height = videoList.getSize().getH();
                            return;
                        } else if (max==0&&screenWidth>=min){
                            width = videoList.getSize().getW();
                            height = videoList.getSize().getH();
                            return;
                        }else {
                            width = videoList.getSize().getW();
                            height = videoList.getSize().getH();
                        }
                    }
                } catch (Exception ignore) {
                    width = 0;
                    height = 0;
                }
                break;
            case 7:
                try {
                    List<AdSizeResult.TvFullBean> tv_full = sizeResult.getTv_full();
                    for (AdSizeResult.TvFullBean tvFullList : tv_full) {
                        int min = tvFullList.getDpi().getMin();
                        int max = tvFullList.getDpi().getMax();
                        // TV types take only entries with both bounds 0 or with min above max, and
                        // the last such entry wins. An exception here is swallowed without
                        // resetting, so the size keeps whatever was written before it.
                        if (min==0&&max==0){
                            width = tvFullList.getSize().getW();
                            height = tvFullList.getSize().getH();
                        }else if (min>max){
                            width = tvFullList.getSize().getW();
                            height = tvFullList.getSize().getH();
                        }
                }
                } catch (Exception ignore) {
                }
                break;
            case 8:
                try {
                    List<AdSizeResult.TvVideoBean> tv_video = sizeResult.getTv_video();
                    for (AdSizeResult.TvVideoBean tvVideoList : tv_video) {
                        int min = tvVideoList.getDpi().getMin();
                        int max = tvVideoList.getDpi().getMax();
                        if (min==0&&max==0){
                            width = tvVideoList.getSize().getW();
                            height = tvVideoList.getSize().getH();
                        }else if (min>max){
                            width = tvVideoList.getSize().getW();
                            height = tvVideoList.getSize().getH();
                        }
                    }
                } catch (Exception ignore) {
                }
                break;
            // Unknown type codes, including 3 and 5, give a 0 by 0 size.
            default:
                width = 0;
                height = 0;
                break;
        }
        // Runs only when no case returned early. For types 1 and 2 with isTV set, no branch
        // returns, so the flag is always cleared there.
        if (AdProvider.isTV) {
            AdProvider.isTV=false;
        }
    }

    /**
     * 获取广告宽度
     * @return 广告宽度
     */

    public int getWidth() {
        return width;
    }

    /**
     * 获取广告高度
     * @return 广告高度
     */

    public int getHeight() {
        return height;
    }
}
