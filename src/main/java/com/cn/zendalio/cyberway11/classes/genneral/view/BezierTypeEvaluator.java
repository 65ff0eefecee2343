/*
 * Maps the animation fraction t to (1−t)²·start + 2t(1−t)·control + t²·end, returning a new PointF
 * each call.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/** Points along a quadratic Bezier curve through a control point. */
public class BezierTypeEvaluator implements TypeEvaluator<PointF> {
    private final PointF control;

    public BezierTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        // Example: start (0,0), control (100,0), end (100,100) at t 0.5 give (75,25).
        float u = 1 - t;
        return new PointF(u * u * start.x + 2 * t * u * control.x + t * t * end.x,
                u * u * start.y + 2 * t * u * control.y + t * t * end.y);
    }
}
