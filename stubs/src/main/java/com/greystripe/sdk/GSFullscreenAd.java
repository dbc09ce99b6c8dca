// Stand-in for the Greystripe ad SDK (an ad service, not rebuilt here): see GSAd.
package com.greystripe.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class GSFullscreenAd extends GSAd {
	private boolean adReady = false;

	public GSFullscreenAd(Context context, String guid) {
		super(context, guid);
	}

	public void fetch() {
		adReady = fetchAd();
	}

	public boolean isAdReady() {
		return adReady;
	}

	/** Shows the ad as a placeholder dialog: a click on it is a clickthrough, closing it a dismissal. */
	public void display() {
		adReady = false;
		TextView placeholder = new TextView(context);
		placeholder.setText("Ad");
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(0, 90, 160));
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clickthrough();
			}
		});
		Dialog dialog = new Dialog(context);
		dialog.setContentView(placeholder);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialogInterface) {
				dismissal();
			}
		});
		dialog.show();
	}
}
