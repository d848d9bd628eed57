package com.fenlevex.ecloud.widget;

/**
 * <b>File</b>：com.fenlevex.ecloud.widget.CloudIPageControl.java<br>
 * <b>Desc</b>：页码控制接口<br>
 */
public interface CloudIPageControl {

	//页码改变
	public void setPageIndex(int index);
	//当前页码
	public int getCurrentPageIndex();
	//总页码
	public int getPageSize();
	//总页码变更
	public void setPageSize(int pagesize);

}
