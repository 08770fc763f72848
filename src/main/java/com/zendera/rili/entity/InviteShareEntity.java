/*
 * Holds a single public share_img string and has no other state.
 */
package com.zendera.rili.entity;

public class InviteShareEntity {
    public String share_img;
}
