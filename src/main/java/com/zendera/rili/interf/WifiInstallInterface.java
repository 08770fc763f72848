/*
 * Callback that reports an installation status as a plain int.
 */
package com.zendera.rili.interf;

public interface WifiInstallInterface {

    void installStatus(int status);
}
