/*
 * Gson target for the placement-material reply read by EntryLoader: code 0 means success, data
 * holds the image path and ids.
 */
package com.special.partner.model;

public class MaterialBean {

    public int code;
    public Data data;
    public String desc;

    public static class Data {

        public String title;
        public String subTitle;
        public String buttonTitle;
        public String materialPath;
        public String materialId;
        public String placeMaterialId;
    }
}
