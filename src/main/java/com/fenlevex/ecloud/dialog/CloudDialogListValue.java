/*
 * Holds a list row's position and JSON item in final fields, used as view tags.
 */
package com.fenlevex.ecloud.dialog;

import org.json.JSONObject;

public class CloudDialogListValue {

	public final int mPosition;

	public final JSONObject mItem;

	public CloudDialogListValue(int pPosition, JSONObject pItem)

	{

		mPosition = pPosition;

		mItem = pItem;
	}

}
