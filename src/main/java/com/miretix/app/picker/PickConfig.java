/*
 * Lets a picker screen report its pick mode and the paths it filters by.
 */
package com.miretix.app.picker;

import java.util.List;

public interface PickConfig {
	int getPickMode();
	
	List<String> getFilterPathList();
}
