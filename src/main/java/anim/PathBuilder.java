package anim;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the points of an animation path: a start (moveTo), then straight lines and cubic Bezier
 * curves. build() gives the points, to be animated with a PointEvaluator.
 */
public class PathBuilder {

	private final ArrayList<PointValue> points = new ArrayList<PointValue>();

	public PathBuilder moveTo(float x, float y) {
		points.add(new PointValue(PointValue.MOVE, x, y));
		return this;
	}

	public PathBuilder lineTo(float x, float y) {
		points.add(new PointValue(PointValue.LINE, x, y));
		return this;
	}

	/**
	 * Cubic Bezier curve from the last point to (x, y) with control points (c0X, c0Y) and (c1X, c1Y).
	 */
	public PathBuilder curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
		points.add(PointValue.curveTo(c0X, c0Y, c1X, c1Y, x, y));
		return this;
	}

	public List<PointValue> build() {
		return new ArrayList<PointValue>(points);
	}
}
