/*
 * A FrameLayout that holds image views the user can drag around. Each added ImageView gets a
 * 150x150 top-aligned layout and the shared touch listener. Dragging moves a view by rewriting its
 * top and left margins from the finger's raw screen position. lastClickedView holds the view most
 * recently added or released. Arguments that are not ImageViews are not added.
 */
package com.pa.dslrcontrolplus.draganddrop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DragDropView extends FrameLayout {
	ViewGroup parentLayout;
	int listViewWidth;
	int i = 0;
	View lastClickedView;

	public DragDropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DragDropView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor sets listViewWidth and parentLayout; views inflated from XML leave
	 * them at their defaults of 0 and null.
	 */
	public DragDropView(Context context) {
		super(context);
		listViewWidth = 10;
		parentLayout = this;
	}

	// this method adds the draggable view onto parent layout
	public void AddDraggableView(View draggableObject, int x, int y, int width) {
		FrameLayout.LayoutParams lpDraggableView = new FrameLayout.LayoutParams(150, 150);
		lpDraggableView.gravity = Gravity.TOP;
		lpDraggableView.leftMargin = 50;
		lpDraggableView.topMargin = 50;

		if (draggableObject instanceof ImageView) {
			ImageView ivDrag = (ImageView) draggableObject;
			ivDrag.setLayoutParams(lpDraggableView);
			ivDrag.setOnTouchListener(OnTouchToDrag);
			lastClickedView = ivDrag;
			this.addView(ivDrag);
		}
	}

	/**
	 * Uses the given x and y as the left and top margins and the rotation in degrees. For example,
	 * x=200, y=80 gives leftMargin 200 and topMargin 80. The size stays fixed at 150x150.
	 */
	public void AddDraggableView(View draggableObject, int x, int y, int width,
			int rotation) {

		FrameLayout.LayoutParams lpDraggableView = new FrameLayout.LayoutParams(
				150, 150);

		lpDraggableView.gravity = Gravity.TOP;
		lpDraggableView.leftMargin = x;
		lpDraggableView.topMargin = y;

		if (draggableObject instanceof ImageView) {
			ImageView ivDrag = (ImageView) draggableObject;
			ivDrag.setLayoutParams(lpDraggableView);
			ivDrag.setOnTouchListener(OnTouchToDrag);
			ivDrag.setRotation(rotation);
			lastClickedView = ivDrag;
			this.addView(ivDrag);
		}
	}

	// this is the listener called upon a drag event
	private OnTouchListener OnTouchToDrag = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			FrameLayout.LayoutParams dragParam = (FrameLayout.LayoutParams) v
					.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Resets the size on touch-down so the view keeps its fixed 150x150 size
				// throughout the drag.
				dragParam.height = 150;
				dragParam.width = 150;
				v.setLayoutParams(dragParam);
				break;

			case MotionEvent.ACTION_UP:
				dragParam.height = 150;
				dragParam.width = 150;
				// Raw coordinates are relative to the screen, not this layout. The top margin puts
				// the view's bottom edge at the finger. Division binds first, so the left margin
				// is rawX - width/2 - 150. For example, rawX=500 and width=150 give 275, and
				// rawY=600 and height=150 give 450.
				dragParam.topMargin = (int) event.getRawY() - v.getHeight();
				dragParam.leftMargin = (int) event.getRawX() - v.getWidth()
						/ 2 - 150;
				v.setLayoutParams(dragParam);

				// Counts released drags only for the log line below.
				i++;
				Log.e("Integer: ", String.valueOf(i));

				lastClickedView = v;

				break;
			case MotionEvent.ACTION_MOVE:
				dragParam.topMargin = (int) event.getRawY() - v.getHeight();
				dragParam.leftMargin = (int) event.getRawX() - v.getWidth()
						/ 2 - 150;
				v.setLayoutParams(dragParam);
				break;
			case MotionEvent.ACTION_CANCEL:

				break;
			}
			// Consuming every event keeps the later MOVE and UP events of the gesture coming to
			// this view.
			return true;
		}
	};

}
