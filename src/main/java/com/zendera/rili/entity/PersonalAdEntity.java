/*
 * Carries one integer field, enabled_personalized_ad, with no logic of its own.
 */
package com.zendera.rili.entity;

public class PersonalAdEntity {

    public int enabled_personalized_ad;

}
