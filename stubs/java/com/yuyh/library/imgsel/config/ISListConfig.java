// Stand-in for com.yuyh.library.imgsel.config.ISListConfig (ImageSelector library, not served
// here): the picker's options. needCrop, needCamera and rememberSelected are kept but the
// stand-in picker offers no cropping, no camera and starts with nothing selected.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect;
    public boolean rememberSelected;
    public boolean needCrop;
    public boolean needCamera;
    public int maxNum = 9;
    public int btnBgColor;
    public int btnTextColor;
    public int statusBarColor;
    public int backResId;
    public String title;
    public int titleColor;
    public int titleBgColor;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean v) { config.multiSelect = v; return this; }

        public Builder rememberSelected(boolean v) { config.rememberSelected = v; return this; }

        public Builder btnBgColor(int v) { config.btnBgColor = v; return this; }

        public Builder btnTextColor(int v) { config.btnTextColor = v; return this; }

        public Builder statusBarColor(int v) { config.statusBarColor = v; return this; }

        public Builder backResId(int v) { config.backResId = v; return this; }

        public Builder title(String v) { config.title = v; return this; }

        public Builder titleColor(int v) { config.titleColor = v; return this; }

        public Builder titleBgColor(int v) { config.titleBgColor = v; return this; }

        public Builder needCrop(boolean v) { config.needCrop = v; return this; }

        public Builder needCamera(boolean v) { config.needCamera = v; return this; }

        public Builder maxNum(int v) { config.maxNum = v; return this; }

        public ISListConfig build() {
            return config;
        }
    }
}
