package com.tencent.operation;

/**
 * A banner that opens an app: an action name ("market" searches the store), or the package and
 * class of the activity to launch.
 */
public final class IntentTarget extends BannerData {

	private String actionName;
	private String packageName;
	private String className;

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String name) {
		actionName = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String name) {
		packageName = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String name) {
		className = name;
	}
}
