/*
 * Carries one city record in a public field set after construction.
 */
package com.zendera.rili.event;

import com.zendera.rili.sqlite.CityEntity;

public class AddCitySucessEvent {
    public CityEntity cityInfoBean;

}
