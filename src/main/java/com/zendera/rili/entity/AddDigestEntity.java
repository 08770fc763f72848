package com.zendera.rili.entity;

/*
    "code":200,
    "message":"success",
    "success":true,
    "data": {
        "qingyanid" : "sdfsdfdffjwifwekfnsui"
    }
 */
public class AddDigestEntity {
    /**
     * Holds only the "data" object; code, message and success belong to the outer response.
     */
    public String qingyanid;
}
