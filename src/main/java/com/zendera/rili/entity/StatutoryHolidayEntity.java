package com.zendera.rili.entity;

import java.util.List;

/**
 * The statutory holidays (ver, data), as stored and as in the bundled text_json string: data holds
 * one DataBeanX per year, each with its holidays.
 */
public class StatutoryHolidayEntity {
    private long ver;
    private List<DataBeanX> data;

    public long getVer() {
        return ver;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One year: its title and its holidays.
     */
    public static class DataBeanX {
        private String title;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One holiday: its name, its day, its first and last day off ("yyyy-MM-dd") and eData,
         * the list of make-up work days (a JSON array of "yyyy-MM-dd", or empty). yearTitle is
         * set by the lists that head each year.
         */
        public static class DataBean {
            private String name;
            private String holiday;
            private String hStart;
            private String hEnd;
            private Object eData;
            private String yearTitle;

            public String getName() {
                return name;
            }

            public String getHoliday() {
                return holiday;
            }

            public String getHStart() {
                return hStart;
            }

            public String getHEnd() {
                return hEnd;
            }

            public Object getEData() {
                return eData;
            }

            public String getYearTitle() {
                return yearTitle;
            }

            public void setYearTitle(String yearTitle) {
                this.yearTitle = yearTitle;
            }
        }
    }
}
