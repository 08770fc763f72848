/*
 * Holds an account summary shaped like the sample above: a masked display name, two int coin
 * counts and two amounts kept as strings. toString prints every field.
 */
package com.zendera.rili.entity;

/*
  "show_name" : "12****34@mail.example",
    "coin" : 5,
    "total" : 29,
    "ketixian": 4.5,
    "totalConsume" :4.5
 */
public class AccountInfoEntity {
    public String show_name;
    public int coin;
    public int total;
    public String ketixian;
    public String totalConsume;

    @Override
    public String toString() {
        return "AccountInfoEntity{" +
                "show_name='" + show_name + '\'' +
                ", coin=" + coin +
                ", total=" + total +
                ", ketixian='" + ketixian + '\'' +
                ", totalConsume='" + totalConsume + '\'' +
                '}';
    }
}
