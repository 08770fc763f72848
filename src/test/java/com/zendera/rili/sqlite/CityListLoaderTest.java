/*
 * Walks the city list from provinces down to districts through the CityListLoader singleton, where
 * each level is fetched by passing an entity from the level above. It also checks two districts'
 * area codes and a search by name.
 */
package com.zendera.rili.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityListLoaderTest {
    /**
     * Linear search by area name that returns the first match, or null if none matches, so a
     * missing name surfaces at the caller's assertNotNull or at the next dereference.
     */
    private static CityEntity named(List<CityEntity> list, String name) {
        for (CityEntity city : list) {
            if (name.equals(city.getAreaName())) {
                return city;
            }
        }
        return null;
    }

    @Test
    public void provincesLeadToCitiesAndTheirWeatherIds() {
        CityListLoader loader = CityListLoader.getInstance();
        List<CityEntity> provinces = loader.getShengList();
        assertEquals(34, provinces.size());
        CityEntity guangzhou = named(loader.getShiList(named(provinces, "广东")), "广州");
        assertNotNull(guangzhou);
        // The 广州 city's district list holds an entry that is also named 广州, and it is that entry's
        // area code that is checked.
        assertEquals("CN101280101", named(loader.getQuList(guangzhou), "广州").getAreaCode());
        // A municipality has one city, so CityTwoActivity lists its districts at once.
        List<CityEntity> beijing = loader.getShiList(named(provinces, "北京"));
        assertEquals(1, beijing.size());
        assertEquals("CN101010200", named(loader.getQuList(beijing.get(0)), "海淀").getAreaCode());
        assertEquals("海淀", loader.quaryCityList("海淀").get(0).getAreaName());
    }
}
