/*
 * A no-op resize callback; subclasses override OnResize to receive changes.
 */
package epr.selectiontool.components.widgets.listeners;

public class MyOnResizeListener {

	public void OnResize(int id, int xNew, int yNew,int xOld, int yOld) {
	}
}
