/*
 * Carries a single public url field and has no behaviour of its own.
 */
package com.zendera.rili.push;

public class JPushNitifyEntity {
    public String url;
}
