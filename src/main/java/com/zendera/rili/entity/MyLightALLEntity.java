/*
 * A Serializable page of lights with page numbers, an int more-pages flag and a list of
 * LightInfoEntity, which is Serializable too.
 */
package com.zendera.rili.entity;

import java.io.Serializable;
import java.util.List;

public class MyLightALLEntity implements Serializable {

    public int currentPage;
    public int nextPage;
    public int hasMorePages;
    public List<LightInfoEntity> list;
    
}
