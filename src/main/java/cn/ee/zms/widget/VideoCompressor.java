/*
 * Compresses a video with FFmpeg through RxFFmpeg. compress reads the source's media info, turns
 * it into a MediaInfoBean to get the width, and picks a video bitrate from that width. It then
 * runs an ffmpeg command that re-encodes the video with libx264 at 30 fps into compressPath.
 * Progress, completion and errors come back to the caller's VideoCompressListener through
 * MyRxFFmpegSubscriber. The latest subscriber is kept in a static field that destory and cancel
 * act on.
 */
package cn.ee.zms.widget;

import android.content.Context;
import android.text.TextUtils;

import cn.ee.zms.interfaces.VideoCompressListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;

public class VideoCompressor {
    private static final String TAG = "VideoCompressor";
    /**
     * Overwritten on every compress call. After that, an earlier compression that is still running
     * can no longer be disposed through destory.
     */
    private static MyRxFFmpegSubscriber myRxFFmpegSubscriber;

    /**
     * Returns once the command has been started; the result arrives later through the listener.
     * Any exception before subscription, including an invalid width string, is reported once as
     * onFailure("视频压缩失败"). The listener is called on that path without a null check.
     */
    public static void compress(Context context, String videoPath, String compressPath, VideoCompressListener videoCompressListener) {
        try {
            // Media info comes back as one string of key=value pairs separated by semicolons. An
            // empty or null result skips parsing and leaves width at 0.
            String info = RxFFmpegInvoke.getInstance().getMediaInfo(videoPath);
            // Stays 0 when the info is missing or has no width, which selects the lower bitrate.
            int width = 0;
            if (!TextUtils.isEmpty(info)) {
                // 把 "key=value;key=value" 形式的媒体信息转成 JSON 再解析
                JsonObject json = new JsonObject();
                // Example: "videostream_codecpar_width=1920;duration=12" yields two properties,
                // width "1920" and duration "12".
                for (String pair : info.split(";")) {
                    // A limit of 2 splits only at the first '=', so a value that itself contains
                    // '=' stays whole.
                    String[] kv = pair.split("=", 2);
                    // Pieces without '=', such as an empty piece after a trailing ';', are
                    // dropped. A key that appears twice keeps its later value, because addProperty
                    // replaces the earlier one.
                    if (kv.length == 2) {
                        json.addProperty(kv[0], kv[1]);
                    }
                }
                // Gson matches JSON keys to MediaInfoBean field names exactly and ignores keys
                // with no matching field. Every value stays a string.
                MediaInfoBean mediaInfoBean = new Gson().fromJson(json, MediaInfoBean.class);
                if (mediaInfoBean != null) {
                    // parseInt throws NumberFormatException on non-integer text such as "1920.5",
                    // and the catch below turns that into onFailure.
                    if (!TextUtils.isEmpty(mediaInfoBean.getVideostream_codecpar_width())) {
                        width = Integer.parseInt(mediaInfoBean.getVideostream_codecpar_width());
                    }
                }
            }
            String bitrate;
            // Example: width 3840 gives "8000k"; 1920, or 0 when unknown, gives "5000k". A width
            // of exactly 3000 still gets 5000k.
            if (width > 3000) {
                bitrate = "8000k";//4k视频
            } else {
                bitrate = "5000k";
            }
            // Builds: ffmpeg -y -i <videoPath> -b:v <bitrate> -r 30 -vcodec libx264 -preset
            // superfast <compressPath>. -y overwrites an existing output file instead of
            // prompting, and the options between the input and compressPath apply to the output.
            RxFFmpegCommandList rxFFmpegCommandList = new RxFFmpegCommandList()
                    .append("-y")
                    .append("-i").append(videoPath)//视频文件位置
                    .append("-b:v").append(bitrate)//码率
                    .append("-r").append("30")//视频帧率
                    .append("-vcodec").append("libx264")
                    .append("-preset").append("superfast")
                    .append(compressPath);// 输出文件位置
            String[] commands = rxFFmpegCommandList.build();
            // The subscriber holds the context only weakly but holds the listener strongly.
            myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(context, videoCompressListener);
            // Starts the command; from here on, results reach the listener only through the
            // subscriber's callbacks.
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(myRxFFmpegSubscriber);
        } catch (Exception e) {
            e.printStackTrace();
            videoCompressListener.onFailure("视频压缩失败");
        }
    }

    /**
     * Disposes the latest subscriber so it stops receiving callbacks, and the listener then gets
     * no result. Does nothing if compress has never been called.
     */
    public static void destory() {
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }

    /**
     * Calls exit on the shared RxFFmpegInvoke instance, but only once compress has created a
     * subscriber. Any cancel callback that follows is ignored, because onCancel is empty.
     */
    public static void cancel() {
        if (myRxFFmpegSubscriber != null) {
            RxFFmpegInvoke.getInstance().exit();
        }
    }

    /**
     * Forwards RxFFmpeg callbacks to a VideoCompressListener. Each forwarding callback first
     * checks the weakly held Context and drops the callback once it has been collected; the
     * context is not used otherwise.
     */
    public static class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private VideoCompressListener compressListener;
        /**
         * Weak, so a running compression does not keep the caller's context reachable.
         */
        private WeakReference<Context> mWeakReference;

        public MyRxFFmpegSubscriber(Context context, VideoCompressListener compressListener) {
            this.compressListener = compressListener;
            mWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void onFinish() {
            // onProgress and onError use the same guard: once the context has been collected,
            // nothing is reported.
            Context context = mWeakReference.get();
            if (context == null) {
                return;
            }
            if (compressListener != null) {
                compressListener.onSuccess("视频压缩成功");
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            Context context = mWeakReference.get();
            if (context == null) {
                return;
            }
            // Progress is forwarded unchanged, and it is logged only when a listener exists.
            if (compressListener != null) {
                Logger.d(TAG + ":压缩进度-----：" + progress);
                compressListener.onProgress(progress);
            }
        }

        /**
         * Nothing is forwarded on cancellation.
         */
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(String message) {
            Context context = mWeakReference.get();
            if (context == null) {
                return;
            }
            if (compressListener != null) {
                // Example: an error message "x" reaches the listener as "视频压缩失败:x".
                compressListener.onFailure("视频压缩失败" + ":" + message);
            }
        }
    }

    /**
     * Target type for Gson in compress. Each field name equals a key in the media info string, so
     * renaming a field stops that key from being filled. compress reads only the width.
     */
    public class MediaInfoBean {

        /**
         * Fields without a videostream_ or audiostream_ prefix. All are strings, including
         * numeric-looking ones such as bit_rate and duration, so callers must parse them.
         */
        private String major_brand;
        private String minor_version;
        private String compatible_brands;
        private String encoder;
        private String url;
        private String iformat_name;
        private String iformat_long_name;
        private String bit_rate;
        private String duration;
        private String filesize;
        private String protocol_whitelist;
        private String protocol_blacklist;
        private String max_ts_probe;
        private String max_interleave_delta;
        private String max_picture_buffer;
        /**
         * Fields with the videostream_ prefix, with pix_fmt_name and the display_aspect_ratio pair
         * placed among them.
         */
        private String videostream_codecpar_codec_type;
        private String videostream_avcodocname;
        private String videostream_profilestring;
        private String videostream_codec_fourcc;
        private String pix_fmt_name;
        private String videostream_nb_frames;
        private String videostream_codecpar_width;
        private String videostream_codecpar_height;
        private String videostream_sample_aspect_ratio_num;
        private String videostream_sample_aspect_ratio_den;
        private String display_aspect_ratio_num;
        private String display_aspect_ratio_den;
        private String videostream_r_frame_rate;
        private String videostream_avg_frame_rate;
        private String videostream_codecpar_bits_per_raw_sample;
        private String videostream_codecpar_bits_per_coded_sample;
        private String videostream_codecpar_bit_rate;
        private String videostream_time_base_num;
        private String videostream_time_base_den;
        private String videostream_time_base;
        private String videostream_duration;
        private String videostream_codec_time_base;
        private String videostream_size;
        /**
         * Fields with the audiostream_ prefix. A key absent from the info string leaves its field
         * null.
         */
        private String audiostream_codecpar_codec_type;
        private String audiostream_size;
        private String audiostream_duration;
        private String audiostream_codecpar_bit_rate;
        private String audiostream_codecpar_sample_rate;
        private String audiostream_codecpar_channels;
        private String audiostream_avcodocname;
        private String audiostream_profilestring;
        private String audiostream_codec_fourcc;

        /**
         * The getters and setters below are plain field access. Gson fills the fields directly by
         * reflection, so the setters play no part in parsing.
         */
        public String getMajor_brand() {
            return major_brand;
        }

        public void setMajor_brand(String major_brand) {
            this.major_brand = major_brand;
        }

        public String getMinor_version() {
            return minor_version;
        }

        public void setMinor_version(String minor_version) {
            this.minor_version = minor_version;
        }

        public String getCompatible_brands() {
            return compatible_brands;
        }

        public void setCompatible_brands(String compatible_brands) {
            this.compatible_brands = compatible_brands;
        }

        public String getEncoder() {
            return encoder;
        }

        public void setEncoder(String encoder) {
            this.encoder = encoder;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIformat_name() {
            return iformat_name;
        }

        public void setIformat_name(String iformat_name) {
            this.iformat_name = iformat_name;
        }

        public String getIformat_long_name() {
            return iformat_long_name;
        }

        public void setIformat_long_name(String iformat_long_name) {
            this.iformat_long_name = iformat_long_name;
        }

        public String getBit_rate() {
            return bit_rate;
        }

        public void setBit_rate(String bit_rate) {
            this.bit_rate = bit_rate;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public String getProtocol_whitelist() {
            return protocol_whitelist;
        }

        public void setProtocol_whitelist(String protocol_whitelist) {
            this.protocol_whitelist = protocol_whitelist;
        }

        public String getProtocol_blacklist() {
            return protocol_blacklist;
        }

        public void setProtocol_blacklist(String protocol_blacklist) {
            this.protocol_blacklist = protocol_blacklist;
        }

        public String getMax_ts_probe() {
            return max_ts_probe;
        }

        public void setMax_ts_probe(String max_ts_probe) {
            this.max_ts_probe = max_ts_probe;
        }

        public String getMax_interleave_delta() {
            return max_interleave_delta;
        }

        public void setMax_interleave_delta(String max_interleave_delta) {
            this.max_interleave_delta = max_interleave_delta;
        }

        public String getMax_picture_buffer() {
            return max_picture_buffer;
        }

        public void setMax_picture_buffer(String max_picture_buffer) {
            this.max_picture_buffer = max_picture_buffer;
        }

        public String getVideostream_codecpar_codec_type() {
            return videostream_codecpar_codec_type;
        }

        public void setVideostream_codecpar_codec_type(String videostream_codecpar_codec_type) {
            this.videostream_codecpar_codec_type = videostream_codecpar_codec_type;
        }

        public String getVideostream_avcodocname() {
            return videostream_avcodocname;
        }

        public void setVideostream_avcodocname(String videostream_avcodocname) {
            this.videostream_avcodocname = videostream_avcodocname;
        }

        public String getVideostream_profilestring() {
            return videostream_profilestring;
        }

        public void setVideostream_profilestring(String videostream_profilestring) {
            this.videostream_profilestring = videostream_profilestring;
        }

        public String getVideostream_codec_fourcc() {
            return videostream_codec_fourcc;
        }

        public void setVideostream_codec_fourcc(String videostream_codec_fourcc) {
            this.videostream_codec_fourcc = videostream_codec_fourcc;
        }

        public String getPix_fmt_name() {
            return pix_fmt_name;
        }

        public void setPix_fmt_name(String pix_fmt_name) {
            this.pix_fmt_name = pix_fmt_name;
        }

        public String getVideostream_nb_frames() {
            return videostream_nb_frames;
        }

        public void setVideostream_nb_frames(String videostream_nb_frames) {
            this.videostream_nb_frames = videostream_nb_frames;
        }

        /**
         * The only accessor compress calls. It returns the raw text, which compress checks for
         * emptiness before parsing it as an int.
         */
        public String getVideostream_codecpar_width() {
            return videostream_codecpar_width;
        }

        /**
         * Setting a value here does not affect compress, which builds a fresh bean from the media
         * info on each call.
         */
        public void setVideostream_codecpar_width(String videostream_codecpar_width) {
            this.videostream_codecpar_width = videostream_codecpar_width;
        }

        public String getVideostream_codecpar_height() {
            return videostream_codecpar_height;
        }

        public void setVideostream_codecpar_height(String videostream_codecpar_height) {
            this.videostream_codecpar_height = videostream_codecpar_height;
        }

        public String getVideostream_sample_aspect_ratio_num() {
            return videostream_sample_aspect_ratio_num;
        }

        public void setVideostream_sample_aspect_ratio_num(String videostream_sample_aspect_ratio_num) {
            this.videostream_sample_aspect_ratio_num = videostream_sample_aspect_ratio_num;
        }

        public String getVideostream_sample_aspect_ratio_den() {
            return videostream_sample_aspect_ratio_den;
        }

        public void setVideostream_sample_aspect_ratio_den(String videostream_sample_aspect_ratio_den) {
            this.videostream_sample_aspect_ratio_den = videostream_sample_aspect_ratio_den;
        }

        public String getDisplay_aspect_ratio_num() {
            return display_aspect_ratio_num;
        }

        public void setDisplay_aspect_ratio_num(String display_aspect_ratio_num) {
            this.display_aspect_ratio_num = display_aspect_ratio_num;
        }

        public String getDisplay_aspect_ratio_den() {
            return display_aspect_ratio_den;
        }

        public void setDisplay_aspect_ratio_den(String display_aspect_ratio_den) {
            this.display_aspect_ratio_den = display_aspect_ratio_den;
        }

        public String getVideostream_r_frame_rate() {
            return videostream_r_frame_rate;
        }

        public void setVideostream_r_frame_rate(String videostream_r_frame_rate) {
            this.videostream_r_frame_rate = videostream_r_frame_rate;
        }

        public String getVideostream_avg_frame_rate() {
            return videostream_avg_frame_rate;
        }

        public void setVideostream_avg_frame_rate(String videostream_avg_frame_rate) {
            this.videostream_avg_frame_rate = videostream_avg_frame_rate;
        }

        public String getVideostream_codecpar_bits_per_raw_sample() {
            return videostream_codecpar_bits_per_raw_sample;
        }

        public void setVideostream_codecpar_bits_per_raw_sample(String videostream_codecpar_bits_per_raw_sample) {
            this.videostream_codecpar_bits_per_raw_sample = videostream_codecpar_bits_per_raw_sample;
        }

        public String getVideostream_codecpar_bits_per_coded_sample() {
            return videostream_codecpar_bits_per_coded_sample;
        }

        public void setVideostream_codecpar_bits_per_coded_sample(String videostream_codecpar_bits_per_coded_sample) {
            this.videostream_codecpar_bits_per_coded_sample = videostream_codecpar_bits_per_coded_sample;
        }

        public String getVideostream_codecpar_bit_rate() {
            return videostream_codecpar_bit_rate;
        }

        public void setVideostream_codecpar_bit_rate(String videostream_codecpar_bit_rate) {
            this.videostream_codecpar_bit_rate = videostream_codecpar_bit_rate;
        }

        public String getVideostream_time_base_num() {
            return videostream_time_base_num;
        }

        public void setVideostream_time_base_num(String videostream_time_base_num) {
            this.videostream_time_base_num = videostream_time_base_num;
        }

        public String getVideostream_time_base_den() {
            return videostream_time_base_den;
        }

        public void setVideostream_time_base_den(String videostream_time_base_den) {
            this.videostream_time_base_den = videostream_time_base_den;
        }

        public String getVideostream_time_base() {
            return videostream_time_base;
        }

        public void setVideostream_time_base(String videostream_time_base) {
            this.videostream_time_base = videostream_time_base;
        }

        /**
         * Filled only from the videostream_duration key; the top-level duration field comes from
         * its own key.
         */
        public String getVideostream_duration() {
            return videostream_duration;
        }

        public void setVideostream_duration(String videostream_duration) {
            this.videostream_duration = videostream_duration;
        }

        public String getVideostream_codec_time_base() {
            return videostream_codec_time_base;
        }

        public void setVideostream_codec_time_base(String videostream_codec_time_base) {
            this.videostream_codec_time_base = videostream_codec_time_base;
        }

        public String getVideostream_size() {
            return videostream_size;
        }

        public void setVideostream_size(String videostream_size) {
            this.videostream_size = videostream_size;
        }

        public String getAudiostream_codecpar_codec_type() {
            return audiostream_codecpar_codec_type;
        }

        public void setAudiostream_codecpar_codec_type(String audiostream_codecpar_codec_type) {
            this.audiostream_codecpar_codec_type = audiostream_codecpar_codec_type;
        }

        public String getAudiostream_size() {
            return audiostream_size;
        }

        public void setAudiostream_size(String audiostream_size) {
            this.audiostream_size = audiostream_size;
        }

        public String getAudiostream_duration() {
            return audiostream_duration;
        }

        public void setAudiostream_duration(String audiostream_duration) {
            this.audiostream_duration = audiostream_duration;
        }

        public String getAudiostream_codecpar_bit_rate() {
            return audiostream_codecpar_bit_rate;
        }

        public void setAudiostream_codecpar_bit_rate(String audiostream_codecpar_bit_rate) {
            this.audiostream_codecpar_bit_rate = audiostream_codecpar_bit_rate;
        }

        public String getAudiostream_codecpar_sample_rate() {
            return audiostream_codecpar_sample_rate;
        }

        public void setAudiostream_codecpar_sample_rate(String audiostream_codecpar_sample_rate) {
            this.audiostream_codecpar_sample_rate = audiostream_codecpar_sample_rate;
        }

        public String getAudiostream_codecpar_channels() {
            return audiostream_codecpar_channels;
        }

        public void setAudiostream_codecpar_channels(String audiostream_codecpar_channels) {
            this.audiostream_codecpar_channels = audiostream_codecpar_channels;
        }

        public String getAudiostream_avcodocname() {
            return audiostream_avcodocname;
        }

        public void setAudiostream_avcodocname(String audiostream_avcodocname) {
            this.audiostream_avcodocname = audiostream_avcodocname;
        }

        public String getAudiostream_profilestring() {
            return audiostream_profilestring;
        }

        public void setAudiostream_profilestring(String audiostream_profilestring) {
            this.audiostream_profilestring = audiostream_profilestring;
        }

        public String getAudiostream_codec_fourcc() {
            return audiostream_codec_fourcc;
        }

        public void setAudiostream_codec_fourcc(String audiostream_codec_fourcc) {
            this.audiostream_codec_fourcc = audiostream_codec_fourcc;
        }
    }
}
