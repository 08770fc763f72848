package com.zendera.rili.entity;

/**
 * The ad message of AdvertEntity and of the advert calls in NetWorkConfig. No caller reads a field
 * of it.
 */
public class AdvertMessageEntity {
}
