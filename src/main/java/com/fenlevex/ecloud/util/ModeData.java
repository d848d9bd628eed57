package com.fenlevex.ecloud.util;

/**
 * Plain holder. The constructor stores both values as given, with no range check.
 */
public class ModeData {

	/** 맨처음 보여지는 이미지. */
	public int mMode = 0;
	
	/** 전체 이미지 개수. */
	public int mModeSize = 0;
	
	public ModeData(int pMode, int pModeSize) {
		mMode = pMode;
		mModeSize = pModeSize;
	}
	

}
