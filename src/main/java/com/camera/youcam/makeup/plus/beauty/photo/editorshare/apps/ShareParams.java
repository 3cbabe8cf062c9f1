/*
 * Holds what a share sends: title, content, link URL, remote image URL, local image path, local
 * video path and a picture size. The constructor is private, so instances come only from
 * ShareParamsBuilder's static factories. Each factory fills a different subset of fields and
 * leaves the others null. Afterwards only the content can change, through setShareContent.
 * Processors read the fields through getters; for example, the clipboard share reads the link and
 * the Meipai shares read the local image or video path.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

public class ShareParams {

    private String localImagePath;
    private String shareTitle;
    private String shareContent;
    private String linkUrl;
    private String imageUrl;
    /**
     * Set to 1280 by the constructor; no setter or factory changes it, so every instance reports
     * 1280.
     */
    private int sharePicSize;
    private String localVideoPath;

    private ShareParams() {
        sharePicSize = 1280;
    }


    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSharePicSize() {
        return sharePicSize;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    /**
     * Covers every field except localVideoPath, which never shows in this output.
     */
    @Override
    public String toString() {
        return "ShareParams{" +
                "mLocalImagePath='" + localImagePath + '\'' +
                ", mShareTitle='" + shareTitle + '\'' +
                ", mShareContent='" + shareContent + '\'' +
                ", mLinkUrl='" + linkUrl + '\'' +
                ", mImageUrl='" + imageUrl + '\'' +
                ", mSharePicSize=" + sharePicSize +
                '}';
    }

    public static class ShareParamsBuilder {

        /**
         * Title and link stay null.
         */
        public static ShareParams ofContentAndImage(String shareContent, String localPath) {
            ShareParams params = new ShareParams();
            params.shareContent = shareContent;
            params.localImagePath = localPath;
            return params;
        }

        /**
         * The third argument is stored as imageUrl, not localImagePath, so getLocalImagePath
         * returns null for these params.
         */
        public static ShareParams ofContentLinkUrl(String shareContent, String linkUrl, String localImagePath) {
            ShareParams params = new ShareParams();
            params.shareContent = shareContent;
            params.linkUrl = linkUrl;
            params.imageUrl = localImagePath;
            return params;
        }

        /**
         * As in ofContentLinkUrl, the last argument fills imageUrl and localImagePath stays null.
         */
        public static ShareParams ofTitleContentLinkUrl(String shareTitle, String shareContent, String linkUrl, String localImagePath) {
            ShareParams params = new ShareParams();
            params.shareTitle = shareTitle;
            params.shareContent = shareContent;
            params.linkUrl = linkUrl;
            params.imageUrl = localImagePath;
            return params;
        }

        /**
         * The second argument is stored as linkUrl; the third becomes the local image path.
         */
        public static ShareParams ofContentLinkImage(String shareContent, String ponyImagePath, String localImagePath) {
            ShareParams params = new ShareParams();
            params.shareContent = shareContent;
            params.linkUrl = ponyImagePath;
            params.localImagePath = localImagePath;
            return params;
        }

        public static ShareParams ofTitleContentImage(String shareTitle, String shareContent, String localPath) {
            ShareParams params = new ShareParams();
            params.shareTitle = shareTitle;
            params.shareContent = shareContent;
            params.localImagePath = localPath;
            return params;
        }

        public static ShareParams ofTitleContentLinkImage(String shareTitle, String shareContent, String linkUrl, String localImagePath) {
            ShareParams params = new ShareParams();
            params.shareTitle = shareTitle;
            params.shareContent = shareContent;
            params.linkUrl = linkUrl;
            params.localImagePath = localImagePath;
            return params;
        }

        /**
         * Only content and link are set, so both image fields are null.
         */
        public static ShareParams ofContentLink(String shareContent, String linkUrl) {
            ShareParams params = new ShareParams();
            params.shareContent = shareContent;
            params.linkUrl = linkUrl;
            return params;
        }

        /**
         * Only the video path is set; title, content, link and both image fields stay null.
         */
        public static ShareParams ofLocalVideo(String localPath) {
            ShareParams params = new ShareParams();
            params.localVideoPath = localPath;
            return params;
        }
    }
}
