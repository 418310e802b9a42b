// Stand-in for com.maning.imagebrowserlibrary.model.ImageBrowserConfig (MNImageBrowser, not served
// here): only the orientation type the app passes.
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {
    public enum ScreenOrientationType {
        ScreenOrientation_Portrait
    }
}
