/*
 * Groups public-field data holders as static nested classes; HomePageEntity has no fields.
 */
package com.zendera.rili.net;

public class NetReceiveData {


    public static class TestEntity{
        public int status;
        public String token;
    }

    public static class HomePageEntity{

    }
}
