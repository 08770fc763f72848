/*
 * One page of digest comments with its paging numbers; hasMore is an int, not a boolean.
 */
package com.zendera.rili.entity;

import java.util.List;

public class DigestCommentListEntity {

    public int currentPage;
    public int hasMore;
    public int nextPage;
    public List<DigestCommentEntity> list;

}
