/*
 * Animates the scroll position held in currX and currY for a PositionController. animationKind
 * selects the mode: an edge-overscroll step driven by the controller's flingScroller, a fling
 * driven by its scroller, or a linear or eased tween from start to end. needsUpdate works out a
 * snap-back target while idle and starts a kind 2 tween through startAnimation, and snapX and
 * snapY come from computeTarget.
 */
package com.tencent.gallery.ui.timeline;

import com.tencent.camera.tool.AppSystemUtilsExt;
import com.tencent.gallery.ui.Clock;
import com.tencent.gallery.ui.EaseUtils;

class ScrollAnimation extends BaseAnimation {
	final PositionController view;
	public int currY;
	public int currX;
	/**
	 * Snap position from computeTarget: a fling is pinned here when it crosses toward a side the
	 * controller won't scroll past.
	 */
	public int snapX;
	public int startY;
	public int startX;
	public int snapY;
	public int endY;
	/**
	 * Added to the scroller's X during a fling; startAnimation resets it to 0.
	 */
	public int offset;
	public int endX;

	ScrollAnimation(PositionController controller) {
		this.view = controller;
	}

	@Override
	protected boolean animate(float progress) {
		boolean finished;
		if (this.animationKind == 6) {
			finished = this.animateEdgeOverscroll(progress);
		} else if (this.animationKind == 7) {
			finished = this.animateFling(progress);
		} else {
			finished = this.animateTween(progress);
		}

		return finished;
	}

	public void computeTarget() {
		// Centres the focus rect in the view: centerX 700 in a 1080-wide view gives snapX 160.
		// Fixed mode keeps Y at 0, and a missing or empty rect gives 0,0.
		if (this.view.hasFocusRect && !this.view.focusRect.isEmpty()) {
			this.snapX = this.view.focusRect.centerX() - this.view.viewWidth / 2;
			int targetY;
			if (this.view.fixedMode) {
				targetY = 0;
			} else {
				targetY = this.view.focusRect.centerY() - this.view.viewHeight / 2;
			}

			this.snapY = targetY;
		} else {
			this.snapY = this.snapX = 0;
		}

	}

	private boolean animateEdgeOverscroll(float progress) {
		this.view.flingScroller.advance(progress);
		Box box = this.view.boxes.get(0);
		// Bounds are recalculated for the current scale before minX and maxX are compared. An
		// absorb fires only on the frame X first lands on a bound, with the velocity rounded and
		// negated at the min side.
		this.view.calculateBounds(box.currentScale);
		int lastX = this.currX;
		this.currX = this.view.flingScroller.getCurrX();
		int velocity;
		if (lastX > this.view.minX && this.currX == this.view.minX) {
			velocity = (int) (-this.view.flingScroller.getCurrVelocity() + 0.5F);
			this.view.edgeView.onAbsorb(velocity, 3);
		} else if (lastX < this.view.maxX && this.currX == this.view.maxX) {
			velocity = (int) (this.view.flingScroller.getCurrVelocity() + 0.5F);
			this.view.edgeView.onAbsorb(velocity, 1);
		}

		return progress >= 1.0F;
	}

	private boolean animateFling(float progress) {
		this.view.scroller.computeScrollOffset();
		this.currX = this.view.scroller.getCurrX() + this.offset;
		int direction;
		if (this.currX < this.snapX) {
			if (!this.view.canScrollBeyondMin) {
				direction = 3;
			} else {
				direction = -1;
			}
		} else if (this.currX > this.snapX && !this.view.canScrollBeyondMax) {
			direction = 1;
		} else {
			direction = -1;
		}

		// Crossing snapX toward a blocked side ends the scroller and pins X to snapX, so
		// isFinished reports true this frame.
		if (direction != -1) {
			this.view.scroller.forceFinished(true);
			this.currX = this.snapX;
		}

		return this.view.scroller.isFinished();
	}

	private boolean animateTween(float progress) {
		boolean finished = true;
		// Progress 1 lands exactly on the end; otherwise start 0 and end 100 at progress 0.25 give
		// 25, truncated. Kind 9 eases progress and never finishes early, while other kinds finish
		// once the truncated position reaches the end.
		if (progress >= 1.0F) {
			this.currX = this.endX;
			this.currY = this.endY;
		} else {
			if (this.animationKind == 9) {
				progress = EaseUtils.interpolate(progress);
			}

			this.currX = (int) (this.startX + (this.endX - this.startX) * progress);
			this.currY = (int) (this.startY + (this.endY - this.startY) * progress);
			if (this.animationKind == 9) {
				finished = false;
			} else if (this.currX != this.endX || this.currY != this.endY) {
				finished = false;
			}
		}

		return finished;
	}

	@Override
	public boolean needsUpdate() {
		boolean started;
		// There is no snap-back while an animation runs, while kind 0 has an active edge effect,
		// or while snap-back is disabled.
		if (this.startTime != -1L) {
			started = false;
		} else if (this.animationKind == 0 && (this.view.edgeView.isActive())) {
			started = false;
		} else if (this.view.snapBackDisabled) {
			started = false;
		} else {
			Box box = this.view.boxes.get(0);
			float minScale;
			// Overscale widens the range: min 1 and max 4 become 0.7 to 5.6, so a scale of 6
			// clamps to 5.6.
			if (this.view.allowOverScale) {
				minScale = box.minScale * 0.7F;
			} else {
				minScale = box.minScale;
			}

			float maxScale;
			if (this.view.allowOverScale) {
				maxScale = box.maxScale * 1.4F;
			} else {
				maxScale = box.maxScale;
			}

			float scale = AppSystemUtilsExt.clamp(box.currentScale, minScale, maxScale);
			int x = this.currX;
			int targetY = this.snapY;
			int targetX;
			if (this.view.fixedMode) {
				targetX = this.snapX;
			} else {
				// applyScale runs before minX and maxX are read for the clamp. Content wider than
				// the view shifts X by (6 - 5.6) * pixelsPerScale 100 + 0.5, which is 40.
				this.view.applyScale(scale, PositionController.defaultFocus);
				targetX = x;
				if (!this.view.fitsWidth(scale)) {
					targetX = (int) ((box.currentScale - scale) * this.view.pixelsPerScale + 0.5F) + x;
				}
				targetX = AppSystemUtilsExt.clamp(targetX, this.view.minX, this.view.maxX);
			}
			if (this.currX == targetX && this.currY == targetY) {
				started = false;
			} else {
				started = this.startAnimation(targetX, targetY, 2);
			}
		}

		return started;
	}

	final boolean startAnimation(int targetX, int targetY, int kind) {
		boolean started;
		// Returns false without changing state when already at the target. Otherwise kind must
		// index ANIMATION_DURATIONS, and advanceAnimation applies the first frame at once.
		if (this.currX == targetX && this.currY == targetY) {
			started = false;
		} else {
			this.animationKind = kind;
			this.startX = this.currX;
			this.startY = this.currY;
			this.endX = targetX;
			this.endY = targetY;
			this.startTime = Clock.now();
			this.duration = PositionController.ANIMATION_DURATIONS[kind];
			this.offset = 0;
			this.advanceAnimation();
			started = true;
		}

		return started;
	}
}
