/*
 * Resolves hostnames for OkHttp with the system resolver and reorders the result so IPv4 addresses
 * come before IPv6 ones, keeping the order within each family. A null hostname fails at once, and
 * a NullPointerException from the lookup is rethrown as an UnknownHostException with the original
 * as its cause, the exception type the interface declares.
 */
package com.zendera.rili.Manager;

import com.zendera.rili.utils.CustomLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class JxDNS implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException{
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            List<InetAddress> inetAddressList = new ArrayList<>();
            int ipv4Count = 0;
            // Throws UnknownHostException when the name can't be resolved, and that passes
            // straight to the caller, since only NullPointerException is caught.
            InetAddress[] inetAddressArr = InetAddress.getAllByName(hostname);
            CustomLog.e("当前系统DNS ="+ hostname + inetAddressArr.length);
            for(InetAddress addr:inetAddressArr ){
                if(addr instanceof Inet4Address){
                    CustomLog.e("当前系统DNS2 ="+ ((Inet4Address) addr).getHostAddress());
                    // Inserting after earlier IPv4 entries keeps the IPv4 order: [v4a, v6, v4b] becomes [v4a,
                    // v4b, v6].
                    inetAddressList.add(ipv4Count++,addr);//ipv4优先
                }else {
                    CustomLog.e("当前系统DNS3 ="+addr.getHostAddress());
                    inetAddressList.add(addr);
                }
            }
            return inetAddressList;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
