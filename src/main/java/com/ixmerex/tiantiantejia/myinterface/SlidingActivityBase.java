package com.ixmerex.tiantiantejia.myinterface;

import android.view.View;
import android.view.ViewGroup;

import com.ixmerex.tiantiantejia.myview.SlidingMenu;

/**
 * Contract for an activity that hosts a SlidingMenu. The behind view lies under the above
 * (content) view. toggle, showMenu, showSecondaryMenu and showContent switch which one is visible.
 */
public interface SlidingActivityBase {
	/**
	 * 
	 * Set the Behind View Content from a layout resource. The resource will be
	 * inflated, adding all top-level views to the screen.
	 * 
	 * @param layoutResID
	 *            : Resource ID to be inflated.
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * 
	 * Set the Behind View Content to an explicit view.
	 * 
	 * @param v
	 *            : The desired content to display.
	 */
	public void setBehindContentView(View v);

	/**
	 * 
	 * Set the Behind View Content to an explicit view with the given layout
	 * parameters.
	 * 
	 * @param v
	 *            : The desired content to display.
	 * @param params
	 *            : Layout parameters for the view.
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * Gets the SlidingMenu associated with this activity.
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary (right) menu view.
	 */
	public void showSecondaryMenu();

	/**
	 * Control whether the ActionBar slides along with the Above View.
	 * 
	 * @param slidingActionBarEnabled
	 *            true if you wish the ActionBar to slide along, false otherwise.
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
