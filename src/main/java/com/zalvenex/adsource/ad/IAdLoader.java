/*
 * Loader contract taking an ad source id, with an overload that also takes a count.
 */
package com.zalvenex.adsource.ad;

public interface IAdLoader {
    void load(int adsource);
    void load(int adsource, int count);
}
