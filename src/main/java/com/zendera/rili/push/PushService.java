/*
 * Empty subclass of JPush's JCommonService that inherits all its behaviour.
 */
package com.zendera.rili.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
