package cn.ee.zms.baiduAI.recog;

/**
 * 语音识别的状态值，实现该接口的页面可以直接使用这些常量
 */
public interface IStatus {
    /**
     * 空闲
     */
    int STATUS_NONE = 2;
    /**
     * 引擎就绪，可以说话
     */
    int STATUS_READY = 3;
    /**
     * 检测到说话
     */
    int STATUS_SPEAKING = 4;
    /**
     * 说话结束，识别中
     */
    int STATUS_RECOGNITION = 5;
    /**
     * 识别结束
     */
    int STATUS_FINISHED = 6;
    /**
     * 已停止
     */
    int STATUS_STOPPED = 10;
}
