/*
 * Shows a short, centred toast whose view is inflated from a custom layout, with the app font
 * applied to its text.
 */
package com.fenlevex.ecloud.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.util.ViewUtils;

/**
 * <b>File</b>：com.fenlevex.ecloud.widget.CloudCustomToast.java<br>
 * <b>Desc</b>：自定义Toast<br>
 */
public class CloudCustomToast {

	/**
	 * 显示自定义Toast内容
	 * @param pContext context
	 * @param pMessage 显示内容
	 */
	public static void showToast(Context pContext, String pMessage) {
		// Null, empty or whitespace-only messages show nothing; otherwise every call builds a new
		// Toast and a new layout.
		if (pMessage != null && pMessage.trim().length() > 0) {
			Toast lToast = new Toast(pContext);
			LayoutInflater inflater = LayoutInflater.from(pContext);
			View toastLayout = inflater.inflate(R.layout.custom_toast, null);
			TextView text = (TextView) toastLayout
					.findViewById(R.id.TextViewCustomToastTitle);
			ViewUtils.setFont(pContext, text, false);
			text.setText(pMessage);
			lToast.setView(toastLayout);
			lToast.setGravity(Gravity.CENTER, 0, 0);
			lToast.setDuration(Toast.LENGTH_SHORT);
			lToast.show();
		}
	}
	
}
