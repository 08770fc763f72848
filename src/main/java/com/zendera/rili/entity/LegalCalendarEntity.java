/*
 * Holds version and last_update numbers with items. The items carry a list of legal holiday
 * entries and a calendar map from string keys to string values.
 */
package com.zendera.rili.entity;

import java.util.HashMap;
import java.util.List;

public class LegalCalendarEntity {
    public long version;
    public long last_update;
    public LegalCalendarData items;

    public static class LegalCalendarData {
        public List<StatutoryHolidayEntity.DataBeanX> legal;
        /**
         * The field is declared as HashMap, not Map, so whatever fills it must supply that
         * concrete type.
         */
        public HashMap<String, String> calendar;
    }
}
