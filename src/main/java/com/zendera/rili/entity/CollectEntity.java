package com.zendera.rili.entity;

/*
{  // notice: 成功的时候同时返回success和status
+    "code":200,
+    "success":true,
+    "data": {
+        "coin": 100000,
+        "recharge_coin": 100000,
+        "msg": "xxxx",//coin和recharge_coin同时出现时，msg显示：收藏获得的代币
+        "collection": 1
+    }
+}
 */
public class CollectEntity {

    /**
     * coin and recharge_coin are returned after a collect action, and collection is its resulting
     * state.
     */
    public int coin;
    public int recharge_coin;
    public String msg;
    public int collection;// 收藏状态
}
