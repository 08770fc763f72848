/*
 * Describes one downloadable zip resource.
 */
package com.zendera.rili.entity;

public class ResourceZipEntity {

    public String url;//zip包的链接
    public String filename;//zip包名字
    public String md5code;//zip文件对应的md5code

    /**
     * True only when url and filename are both non-null and non-empty; md5code is not checked, so
     * "" or null there still passes.
     */
    public boolean checkDataValid() {
        return null != url && url.length() > 0 && null != filename && filename.length() > 0;
    }

}
