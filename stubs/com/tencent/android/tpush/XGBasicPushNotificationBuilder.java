/* Stand-in for the XG push SDK (Tencent push service), which cannot be had here: it keeps what the app registers and hands on pushes given to deliver(). */
package com.tencent.android.tpush;

public class XGBasicPushNotificationBuilder extends XGPushNotificationBuilder {
}
