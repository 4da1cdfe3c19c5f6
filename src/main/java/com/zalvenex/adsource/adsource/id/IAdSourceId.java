/*
 * Maps an ad position and ad type to an ad source id string.
 */
package com.zalvenex.adsource.adsource.id;

import com.zalvenex.adsource.adsource.AdType;

public interface IAdSourceId {

    /**
     * 广告源id
     *
     * @param adPosition 广告位置
     */
    String getSourceId(int adPosition, AdType type);

}
