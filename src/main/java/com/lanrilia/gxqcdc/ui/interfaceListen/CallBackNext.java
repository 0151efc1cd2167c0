/*
 * One-method callback that passes a result object, possibly null, on to the next step.
 */
package com.lanrilia.gxqcdc.ui.interfaceListen;

public interface CallBackNext {

	public void callnext(Object obj);

}
