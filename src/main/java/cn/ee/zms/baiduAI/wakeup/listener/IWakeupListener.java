package cn.ee.zms.baiduAI.wakeup.listener;

import cn.ee.zms.baiduAI.wakeup.WakeUpResult;

/**
* 唤醒监听器接口
*
*/

public interface IWakeupListener {

    /**
     * 成功检测到语音指令，并返回
     * @param word 语音指令
     * @param errorResult 语音识别结果与语音机器日志
     */
    void onSuccess(String word, WakeUpResult errorResult);

    /**
     * 语音数据回调
     * @param rawData 语音数据
     * @param offset 偏移
     * @param length 数据长度
     */
    void onASrAudio(byte[] rawData, int offset, int length);


    /**
     * 语音功能错误
     * @param errorCode 错误码
     * @param errorMessge 错误信息
     * @param errorResult 错误识别结果与语音机器日志
     */
    void onError(int errorCode, String errorMessge, WakeUpResult errorResult);

    /**
     * 语音识别完成
     */
    void onStop();

}
