/*
 * Routes touch view events to its TiltTouchAction: each callback copies the view's tag into the
 * action, sends it to the filter and notifies a change.
 */
package com.tencent.PhotoEditor.actions;

class TiltTouchActionListener implements TiltTouchView.TouchViewListener{

	final TiltTouchAction action;
	
	TiltTouchActionListener(TiltTouchAction _action){
		action = _action;
	}
	
	@Override
	public void clearFilterResult() {
		action.getViewTag();
		// Zeroes strength before sending.
		action.mMyTag.strength = 0;
		
		action.filter.setTiltParams(action.mMyTag);
        action.notifyFilterChanged(action.filter, true);
	}

	@Override
	public void TouchFinished() {
		action.getViewTag();
    	
    	action.filter.setTiltParams(action.mMyTag);
        action.notifyFilterChanged(action.filter, true);
	}

}
