// Stand-in for the yuyh image selector library: the settings of one image pick.
package com.yuyh.library.imgsel;

import java.io.Serializable;

public class ImgSelConfig implements Serializable {
    final String title;
    final boolean multiSelect;
    final int maxNum;
    final boolean needCrop;
    final boolean needCamera;

    private ImgSelConfig(Builder b) {
        title = b.title;
        multiSelect = b.multiSelect;
        maxNum = b.multiSelect ? Math.max(1, b.maxNum) : 1;
        needCrop = b.needCrop;
        needCamera = b.needCamera;
    }

    public static class Builder {
        private String title = "选择图片";
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean needCrop;
        private boolean needCamera = true;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        /** For a single pick: return a centred square copy of the picture. */
        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        /** Offer a "拍照" button that takes a new picture with the camera app. */
        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
