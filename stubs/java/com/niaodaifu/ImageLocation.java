// Stand-in for com.niaodaifu.ImageLocation (the urine-strip SDK; a device SDK not served here):
// only the strip types.
package com.niaodaifu;

public class ImageLocation {
    public enum PaperType {
        Type_11i, Type_14i, Type_Ovulation_Green, Type_Early_Pregnancy, Type_Mau
    }
}
