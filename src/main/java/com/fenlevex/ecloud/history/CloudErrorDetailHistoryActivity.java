package com.fenlevex.ecloud.history;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenlevex.ecloud.CloudBaseActivity;
import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.log.Log;
import com.fenlevex.ecloud.settings.Config;
import com.fenlevex.ecloud.util.CalendarUtil;
import com.fenlevex.ecloud.util.JsonUtils;
import com.fenlevex.ecloud.util.StringUtils;
import com.fenlevex.ecloud.util.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 관리 > 장애 이력 > 장애 상세
 * Shows the error chosen in CloudErrorHistoryActivity, handed over as the JSON text of its row in
 * the "errorHisList" extra, with the same wording as the list row.
 */
public class CloudErrorDetailHistoryActivity extends CloudBaseActivity {

	private final String TAG = CloudErrorDetailHistoryActivity.class.getName();

	private JSONObject mErrorHistory = new JSONObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloud_history_error_detail_history_activity);

		setTitleName(getResources().getString(R.string.history_error_detail_title));
		setTitleButton(1, 0);

		initIntentData();
		setErrorDetailData();
	}

	@Override
	protected int getContentViewId() {
		return R.id.Layout_Error_History_Detail_View;
	}

	private void initIntentData() {
		Intent data = getIntent();
		String strErrorHistory = (data == null) ? null : data.getStringExtra("errorHisList");
		if (strErrorHistory != null) {
			try {
				mErrorHistory = new JSONObject(strErrorHistory);
			} catch (JSONException e) {
				Log.e(TAG, "CloudErrorDetailHistoryActivity bad errorHisList: " + e);
			}
		}
	}

	private void setErrorDetailData() {
		// 발생 일시
		TextView error_date = (TextView) findViewById(R.id.history_detail_error_date_txt);
		error_date.setText(CalendarUtil.convertDateFormat(1, JsonUtils.getString(mErrorHistory, "error_date"), null));

		// 장비 종류
		TextView device_type = (TextView) findViewById(R.id.history_detail_device_type_txt);
		String unit_type = StringUtils.getDeviceType(JsonUtils.getString(mErrorHistory, "unit_type"),
				JsonUtils.getString(mErrorHistory, "detailType"));
		device_type.setText(ViewUtils.getErrorHistoryUnitTxt(unit_type));

		// 장비 주소: gateway name, "*", unit address, as in the list row
		TextView device_address = (TextView) findViewById(R.id.history_detail_device_address_txt);
		device_address.setText(Config.get("gw_name") + "*" + JsonUtils.getString(mErrorHistory, "unit_address"));

		// 에러 코드 CH003
		TextView error_code = (TextView) findViewById(R.id.history_detail_error_code_txt);
		error_code.setText(getErrorCodeText(JsonUtils.getString(mErrorHistory, "error_code")));

		// 에러 내용
		TextView error_content = (TextView) findViewById(R.id.history_detail_error_content_txt);
		error_content.setText(JsonUtils.getString(mErrorHistory, "error_brief"));

		// 등급: 1 low, 2 medium, 3 high
		TextView error_status = (TextView) findViewById(R.id.history_detail_error_status_txt);
		String error_level = JsonUtils.getString(mErrorHistory, "error_level");
		if (error_level.equals("1")) {
			error_status.setText(R.string.dialog_bottom);
		} else if (error_level.equals("2")) {
			error_status.setText(R.string.dialog_center);
		} else if (error_level.equals("3")) {
			error_status.setText(R.string.dialog_top);
		}

		// 처리 상태
		TextView dispose_state = (TextView) findViewById(R.id.history_detail_error_dispose_state_txt);
		String status = JsonUtils.getString(mErrorHistory, "status");
		if (status.equals("RECOVER")) {
			dispose_state.setText(R.string.history_text_error_completed);
		} else if (status.equals("UNCOMPLETED")) {
			dispose_state.setText(R.string.history_text_error_uncompleted);
		}
	}

	/**
	 * A numeric code is shown as the list shows it ("3" and "3.0" give CH003); any other text is
	 * shown as it came.
	 */
	private String getErrorCodeText(String error_code) {
		try {
			return String.format("CH%03d", (int) Double.parseDouble(error_code));
		} catch (NumberFormatException e) {
			return error_code;
		}
	}
}
