/*
 * Carries one integer field, enabled_personalized_recommendation, with no logic of its own.
 */
package com.zendera.rili.entity;

public class PersonalRecommendEntity {

    public int enabled_personalized_recommendation;

}
