/*
 * Describes how ad channels are configured: a faker flag, a flow switch, raw maps of methods and
 * enables, an integer sort list, a list of ChannelInfo entries and two timeout values kept as
 * strings. ChannelInfo gives each channel's settings: platform type as an int, review and select
 * flags, the network placement id, a timeout string and its own faker flag. Both classes are
 * Serializable and validate nothing.
 */
package com.ab.ads.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class ChannelConfig implements Serializable {
    private boolean faker;
    private boolean flow_switch;
    /**
     * A raw LinkedHashMap with no type parameters, so keys and values come out as Objects that
     * callers must cast; iteration follows insertion order.
     */
    private LinkedHashMap methods;
    /**
     * An integer list; nothing here ties its entries to channels or checks it for duplicates.
     */
    private List<Integer> sort;
    private LinkedHashMap enables;
    private List<ChannelInfo> channels;
    /**
     * Both timeouts are Strings, so a caller that needs a number must parse them and handle text
     * that is not numeric.
     */
    private String total_time_out_sd;
    private String time_out_sd;

    public boolean isFlow_switch() {
        return flow_switch;
    }

    public void setFlow_switch(boolean flow_switch) {
        this.flow_switch = flow_switch;
    }

    public LinkedHashMap getMethods() {
        return methods;
    }

    public void setMethods(LinkedHashMap methods) {
        this.methods = methods;
    }

    public List<Integer> getSort() {
        return sort;
    }

    public void setSort(List<Integer> sort) {
        this.sort = sort;
    }

    public LinkedHashMap getEnables() {
        return enables;
    }

    public void setEnables(LinkedHashMap enables) {
        this.enables = enables;
    }

    public List<ChannelInfo> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelInfo> channels) {
        this.channels = channels;
    }

    public String getTotal_time_out_sd() {
        return total_time_out_sd;
    }

    public void setTotal_time_out_sd(String total_time_out_sd) {
        this.total_time_out_sd = total_time_out_sd;
    }

    public String getTime_out_sd() {
        return time_out_sd;
    }

    public void setTime_out_sd(String time_out_sd) {
        this.time_out_sd = time_out_sd;
    }

    public boolean isFaker() {
        return faker;
    }

    public void setFaker(boolean faker) {
        this.faker = faker;
    }


    /**
     * 指定渠道的内容
     */
    public static class ChannelInfo implements Serializable {
        /**
         * An int here, while ABReportData and AdResultInfo keep platform type as a String, so
         * values that pass between them need converting.
         */
        private int platform_type;
        private boolean review_status;
        private boolean select;

        private String union_place_id;
        private String time_out_sd;

        /**
         * A per-channel faker flag, separate from the config-wide one above; this class does not
         * combine the two.
         */
        private boolean faker;


        public int getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(int platform_type) {
            this.platform_type = platform_type;
        }

        public boolean isReview_status() {
            return review_status;
        }

        public void setReview_status(boolean review_status) {
            this.review_status = review_status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getUnion_place_id() {
            return union_place_id;
        }

        public void setUnion_place_id(String union_place_id) {
            this.union_place_id = union_place_id;
        }

        public String getTime_out_sd() {
            return time_out_sd;
        }

        public void setTime_out_sd(String time_out_sd) {
            this.time_out_sd = time_out_sd;
        }

        public boolean isFaker() {
            return faker;
        }

        public void setFaker(boolean faker) {
            this.faker = faker;
        }
    }

}
