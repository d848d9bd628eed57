package com.fenlevex.ecloud.util;

public class ModeDataImage {

	/** 왼쪽 이미지. */
	public int mLeftImage = 0;
	
	/** 중간 이미지. */
	public int mCenterImage = 0;
	
	/** 오른쪽 이미지. */
	public int mRightImage= 0;
	
	/** 맨처음 보여지는 이미지. */
	public int mShowImage= 0;
	
	/** 전체 이미지 개수. */
	public int mMaxImage= 0;
	
	/**
	 * Stores all five values as given, with no check of range or order between them.
	 */
	public ModeDataImage(int pLeftImage, int pCenterImage, int pRightImage, int pShowImage, int pMaxImage) {
		mLeftImage = pLeftImage;
		mCenterImage = pCenterImage;
		mRightImage = pRightImage;
		mShowImage = pShowImage;
		mMaxImage = pMaxImage;
	}
	

}
