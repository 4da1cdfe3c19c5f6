/*
 * Pairs an ad object from any network with its type code and entrance, and turns the type code
 * into boolean flags once, in the constructor. Callers read the flags or getAdtype to decide how
 * to treat the Object returned by getAd.
 */
package com.dorrovia.yuandu.adslibrary;

public class AdObject {
    /*广告类型*/
    private int adtype = 0;
    /*广告对象*/
    private Object ad = null;
    /*广告入口*/
    private int mEntrance = -1;

    /*是否是FB原生广告*/
    private boolean isFB = false;
    /*是否是admob Express广告*/
    private boolean isAdmobExpress = false;
    /*是否是admob内容广告*/
    private boolean isAdmobContent = false;
    /*是否是admob安装广告*/
    private boolean isAdmobInstall = false;
    /*是否是admob插屏广告*/
    private boolean isAdmobInterstitial = false;
    /**
     * All flags are reset first, and then the switch sets at most one of them; a type code not
     * listed leaves every flag false.
     */
    public AdObject(int adtype, Object ad,int entrance){
        this.adtype = adtype;
        // Held as Object, so the caller must cast it to the network's ad class that matches the
        // flags.
        this.ad = ad;
        this.mEntrance = entrance;
        this.isFB = false;
        this.isAdmobExpress = false;
        this.isAdmobContent = false;
        this.isAdmobInstall = false;
        this.isAdmobInterstitial = false;
        switch (adtype){
            case AdvertType.ADTYPE_FB: /*fb广告*/
                this.isFB = true;
                break;
            case AdvertType.ADTYPE_ADMOBE_NativeInstall: /*admob的安装广告*/
                this.isAdmobInstall = true;
                break;
            case AdvertType.ADTYPE_ADMOBE_NativeContent: /*admob的内容广告*/
                this.isAdmobContent = true;
                break;
            case AdvertType.ADTYPE_ADMOBE_Interstitial: /*admob的插屏广告*/
                this.isAdmobInterstitial = true;
                break;
        }
    }

    public int getAdtype() {
        return adtype;
    }

    public Object getAd() {
        return ad;
    }

    public int getEntrance() {
        return mEntrance;
    }

    /*是否是FB广告*/
    public boolean isFB() {
        return isFB;
    }

    /*是否是admob的Express广告*/
    public boolean isAdmobExpress() {
        return isAdmobExpress;
    }
    /*是否是admob的内容广告*/
    public boolean isAdmobContent() {
        return isAdmobContent;
    }

    /*是否是admob的安装广告*/
    public boolean isAdmobInstall() {
        return isAdmobInstall;
    }

    /*是否是admob的插屏广告*/
    public boolean isAdmobInterstitial() {
        return isAdmobInterstitial;
    }
}
