package com.evdano.games.moves.stackball;

//客户端初始化成功之后，回传的信息
public interface SDKCallbackListener {


    //初始化成功之后 回传的状态信息
    void OnInit();

    //广告请求
    void OnADRequest();

    //广告 加载完成
    void OnAdLoaded();

    //广告 加载失败
    void onAdError(int code, String errorMsg);

    //广告 展示
    void OnAdShow();

    //广告 视频播放开始
    void OnVideoPlayStart();

    //广告 点击
    void OnAdClick();

    //广告 关闭
    void OnAdClose();

    //广告 视频完成
    void OnVideoReward();

    //广告是否加载完成
    void ADIsLoaded();
}
