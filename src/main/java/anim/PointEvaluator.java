package anim;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * Position between two path points: a straight line, a cubic Bezier curve (using the end point's
 * control points) or, for a MOVE, a jump to the end point.
 */
public class PointEvaluator implements TypeEvaluator<PointValue> {

	@Override
	public PointValue evaluate(float t, PointValue start, PointValue end) {
		float x;
		float y;
		if (end.operation == PointValue.CURVE) {
			float u = 1 - t;
			float uu = u * u;
			float tt = t * t;
			x = uu * u * start.x + 3 * uu * t * end.control0X + 3 * u * tt * end.control1X + tt * t * end.x;
			y = uu * u * start.y + 3 * uu * t * end.control0Y + 3 * u * tt * end.control1Y + tt * t * end.y;
		} else if (end.operation == PointValue.LINE) {
			x = start.x + t * (end.x - start.x);
			y = start.y + t * (end.y - start.y);
		} else {
			x = end.x;
			y = end.y;
		}
		return new PointValue(PointValue.MOVE, x, y);
	}
}
