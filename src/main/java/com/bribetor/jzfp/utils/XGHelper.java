/*
 * Makes incoming push notifications show with a custom layout. Setting up clears the push
 * service's notification builders and registers a callback. For each notification that callback
 * receives, it passes the title and content to customBigNotification, which builds a RemoteViews
 * layout and a tap intent that opens MainActivity in a new task. It then posts the result under id
 * 1.
 */
package com.bribetor.jzfp.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.ui.MainActivity;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

/**
 * 根据 RemoteView实现自定义通知
 * 
 */
public class XGHelper {

	/**
	 * The callback keeps this context and uses it for every later notification, not just during
	 * this call.
	 */
	public static void showCustomNotification(final Context context) {
		 
		XGPushManager.setDefaultNotificationBuilder(context,null);
		
		XGPushManager.setPushNotificationBuilder(context, 1, null);
		
		XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
 
			@Override
			public void handleNotify(XGNotifaction notifaction) {
				// A null notification is ignored and nothing is posted.
				if (notifaction != null) {
					String title = StringHelper.convertToString(notifaction.getTitle());
					String content = StringHelper.convertToString(notifaction.getContent());
					Log.i("com.bribetor.jzfp", title);
					Log.i("com.bribetor.jzfp", content);
					customBigNotification(context, title, content);
				}


			}


		});
		 
	}


	/* 实现大通知 */
	private static void bigNotification(Context context, String str_title, String str_content) {
		Bitmap largeicon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);
		Notification bigtextNoti = new NotificationCompat.Builder(context)
				.setAutoCancel(true)
				.setContentTitle(str_title)
				.setContentText(str_content)
				.setDefaults( Notification.DEFAULT_ALL )
				.setLargeIcon(largeicon)
				.setSmallIcon(R.drawable.ic_launcher)
				.setStyle( new NotificationCompat.BigTextStyle().bigText(str_content))
				.build();

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService( Context.NOTIFICATION_SERVICE );
		// This uses the same id 1 as customBigNotification, so whichever is posted last replaces
		// the other.
		mNotificationManager.notify(1, bigtextNoti);

	}



	/* 
	 * 自定义通知 
	 * */
	private static void customBigNotification(Context context, String str_title, String str_content) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews remoteView = new RemoteViews(context.getPackageName(),
				R.layout.custom_notification);
		remoteView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
		remoteView.setTextViewText(R.id.title, str_title);
		remoteView.setTextViewText(R.id.text, str_content);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setPriority(Notification.PRIORITY_MAX).setAutoCancel(true)
				.setSmallIcon(R.drawable.ic_launcher);
		Notification notification = mBuilder.build();

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The request code comes from the uptime cast to int, so an uptime of 5000 ms gives code
		// 5000. FLAG_UPDATE_CURRENT only reuses a pending intent whose request code matches.
		int requestCode = (int) SystemClock.uptimeMillis();
		PendingIntent pIntent = PendingIntent.getActivity(context, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pIntent);
		// The notification above was built before the intent was set.
		notification.contentIntent = pIntent;

		// On API 16 and above, the notification is rebuilt so it takes the builder's content
		// intent, and the custom layout is also used as its expanded view.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = mBuilder.build();
			notification.bigContentView = remoteView;
		}

		// This is set after the possible rebuild, so the collapsed view keeps the custom layout on
		// every version.
		notification.contentView = remoteView;

		// With the fixed id 1, each new push replaces the one already shown instead of stacking.
		mNotificationManager.notify(1, notification);

	}

}
