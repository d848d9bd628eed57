package com.fenlevex.ecloud.util;

import java.util.ArrayList;

/**
 * 기기타입별 모드정보와 상태 정보를 가져오기 위한 Class
 */
public class HomeDeviceData {
	public String deviceType;
	public int totalCount;
    public int totalDriveCount;
    public int totalStopCount;
    /**
     * Starts empty rather than null, so entries can be appended directly.
     */
    public ArrayList<ModeData> modeDataList = new ArrayList<ModeData>();
}
