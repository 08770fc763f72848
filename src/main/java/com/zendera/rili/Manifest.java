/*
 * Holds the app's custom permission names as string constants, each prefixed with the package
 * name, so code can refer to them without retyping the literals.
 */
package com.zendera.rili;

public final class Manifest {
  /**
   * Each entry is a plain String name; nothing here grants or checks the permission.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.zendera.rili.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.zendera.rili.permission.JPUSH_MESSAGE";
    public static final String MESSAGE="com.zendera.rili.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.zendera.rili.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG="com.zendera.rili.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER="com.zendera.rili.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER="com.zendera.rili.permission.PUSH_WRITE_PROVIDER";
    public static final String TT_PANGOLIN="com.zendera.rili.openadsdk.permission.TT_PANGOLIN";
  }
}
