/*
 * Maps the video list reply into video records, each with an article id, cover, title, view and
 * like counts and author details, every value a string. The record mirrors
 * ThemeZoneResponse.ArticlesBean but adds author level and like count and has one title field
 * instead of two. The counts arrive as text, so sorting or adding them needs parsing first.
 */
package cn.ee.zms.model.response;

import java.util.List;

/**
 * 视频列表（get_videoList），data[0].videos
 */
public class VideoListRes {
    /**
     * Null when the reply omits the key; check it before iterating.
     */
    private List<VideosBean> videos;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public static class VideosBean {
        /**
         * Declared ahead of its accessors, with the other fields after; the order doesn't affect
         * binding, which goes by name.
         */
        private String artId; //文章id

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        private String imageSrc; //封面图
        private String shortTitle1; //标题
        private String visitCount; //浏览次数
        private String artNickName; //作者昵称
        private String artAvatarUrl; //作者头像
        private String artLevelShow; //作者等级
        /**
         * Text count; as strings "9" sorts after "10", so parse before ordering videos by likes.
         */
        private String likeCount; //点赞数

        public String getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public String getShortTitle1() {
            return shortTitle1;
        }

        public void setShortTitle1(String shortTitle1) {
            this.shortTitle1 = shortTitle1;
        }

        public String getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(String visitCount) {
            this.visitCount = visitCount;
        }

        public String getArtNickName() {
            return artNickName;
        }

        public void setArtNickName(String artNickName) {
            this.artNickName = artNickName;
        }

        public String getArtAvatarUrl() {
            return artAvatarUrl;
        }

        public void setArtAvatarUrl(String artAvatarUrl) {
            this.artAvatarUrl = artAvatarUrl;
        }

        public String getArtLevelShow() {
            return artLevelShow;
        }

        public void setArtLevelShow(String artLevelShow) {
            this.artLevelShow = artLevelShow;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }
    }
}
