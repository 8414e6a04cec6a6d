/*
 * Runs the drag steps that PlanDragController.onTouch posts to its Handler. What 3 is sent 100 ms
 * after a press, carrying the touched view; it builds the floating copy and marks a drag. What 4
 * is sent on release or cancel; it swaps photos or discards the copy, then clears the drag state.
 * The callback reads and writes the controller's package-level fields directly.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;

class DragHandlerCallback implements Handler.Callback {
    final PlanDragController controller;

    DragHandlerCallback(PlanDragController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {
                View view = (View) msg.obj;

                View v = view;
                if (v != null) {
                    View d = controller.createDragView(v, -1, controller.downPoint.x, controller.downPoint.y);
                    if (d != null) { // 设置一个标识位
                        controller.dragging = true;
                        // The touched view must carry an Integer under R.id.view_1; it becomes the
                        // source slot passed to moveItem.
                        controller.dragIndex = (int) v.getTag(R.id.view_1);
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        MobclickAgent.onEvent(controller.activity.getApplicationContext(), "400002");
                    }
                }
                break;
            }
            case 4: {
                int moveIndex = -1;
                if (controller.dragging && controller.dragIndex >= 0) {
                    int newIndex = controller.indexAt(controller.upPoint.x, controller.upPoint.y);
                    controller.moveItem(controller.dragIndex, newIndex);
                    moveIndex = newIndex;
                }
                controller.removeDragView(controller.highlightView);
                // moveIndex stays -1 when no drag ran or when the finger lifted outside every
                // slot; only the latter fades the copy out.
                if (controller.dragging && controller.dragIndex >= 0 && moveIndex == -1) {
                    controller.animateOut(controller.dragView, 2);
                } else {
                    controller.removeDragView(controller.dragView);
                }
                controller.dragging = false;
                controller.dragIndex = -1;
                break;
            }

            default:
                break;
        }
        return false;
    }
}
