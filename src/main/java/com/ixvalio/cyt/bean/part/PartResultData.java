/*
 * Maps the check service's reply for one strip, whose JSON keys are snake_case, which is why the
 * fields keep names like clinical_desc: Gson matches fields by name, so renaming one would leave
 * it null. The reply wraps everything in a data object, held by Data, with the overall clinical
 * and expert texts and a list of DetailData, one per measured item with its value, standard, unit
 * and status. Only DetailData is Serializable, so one item or an ArrayList of them can be put into
 * an Intent, while the outer objects cannot.
 */
package com.ixvalio.cyt.bean.part;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The analysis of one urine test strip from the check service: overall texts and one entry per
 * item (record_detail_status "0" normal, "1" abnormal).
 */
public class PartResultData {
    /**
     * data is null when the reply has no data key, so callers must check it before reading the
     * texts or the items.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String clinical_desc;
        private String expert_advice;
        /**
         * detail_data stays null, not empty, when the key is missing from the reply.
         */
        private ArrayList<DetailData> detail_data;

        public String getClinical_desc() {
            return clinical_desc;
        }

        public void setClinical_desc(String clinical_desc) {
            this.clinical_desc = clinical_desc;
        }

        public String getExpert_advice() {
            return expert_advice;
        }

        public void setExpert_advice(String expert_advice) {
            this.expert_advice = expert_advice;
        }

        public ArrayList<DetailData> getDetail_data() {
            return detail_data;
        }

        public void setDetail_data(ArrayList<DetailData> detail_data) {
            this.detail_data = detail_data;
        }

        public static class DetailData implements Serializable {
            private String category_desc;
            private String cname;
            private String detail_value_desc;
            /**
             * The status is text, so a test for abnormal compares it with "1" by equals; any other
             * value, null included, counts as not "1".
             */
            private String record_detail_status;
            private String record_detail_value;
            /**
             * standard_value and record_detail_value keep the text the service sent, with the unit
             * held apart, so they are shown or compared as strings.
             */
            private String standard_value;
            private String unit;

            public String getCategory_desc() {
                return category_desc;
            }

            public void setCategory_desc(String category_desc) {
                this.category_desc = category_desc;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getDetail_value_desc() {
                return detail_value_desc;
            }

            public void setDetail_value_desc(String detail_value_desc) {
                this.detail_value_desc = detail_value_desc;
            }

            public String getRecord_detail_status() {
                return record_detail_status;
            }

            public void setRecord_detail_status(String record_detail_status) {
                this.record_detail_status = record_detail_status;
            }

            public String getRecord_detail_value() {
                return record_detail_value;
            }

            public void setRecord_detail_value(String record_detail_value) {
                this.record_detail_value = record_detail_value;
            }

            public String getStandard_value() {
                return standard_value;
            }

            public void setStandard_value(String standard_value) {
                this.standard_value = standard_value;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
