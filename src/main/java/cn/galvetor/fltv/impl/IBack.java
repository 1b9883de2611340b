/*
 * Abstract callback that receives one result object through goldData.
 */
package cn.galvetor.fltv.impl;

public abstract class IBack {
	public abstract void goldData(Object obj);
}
